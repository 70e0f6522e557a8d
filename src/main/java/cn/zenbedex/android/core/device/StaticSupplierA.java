/*
 * One shared instance whose load call returns DeviceDataSource.readDeviceInfo, so a Loader2
 * consumer can trigger the read later.
 */
package cn.zenbedex.android.core.device;

import cn.zenbedex.android.core.device.Collector.Loader2;

public final class StaticSupplierA implements Loader2 {

    public static StaticSupplierA INSTANCE = new StaticSupplierA();

    public static StaticSupplierA getInstance() {
        return INSTANCE;
    }

    @Override
    public Object load() {
        return DeviceDataSource.readDeviceInfo();
    }

}
