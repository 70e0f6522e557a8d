/*
 * Supplies the fixed set of eight BasePackage instances, creating new objects on every call.
 */
package com.telsalia.android.rn.internal.taro;

import java.util.Arrays;
import java.util.List;

import unnamed.ModulePackage;
import unnamed.BasePackage;
import unnamed.CommonPackage;
import unnamed.UtilPackage;
import unnamed.ServicePackage;
import unnamed.SensorsPackage;
import unnamed.CorePackage;
import unnamed.ExtendPackage;
import unnamed.ComponentPackage;

public class TaroBasePackageList {
    public List<BasePackage> getPackageList() {
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove entries.
        // Callers see the packages in the order written here.
        return Arrays.asList(
            new CorePackage(),
            new CommonPackage(),
            new ServicePackage(),
            new ExtendPackage(),
            new ComponentPackage(),
            new ModulePackage(),
            new UtilPackage(),
            new SensorsPackage()
        );
    }
}
