/*
 * Keeps a Context and, on each load call, returns DeviceDataSource.readSettingsValue for it. The
 * field is not final, so it can be swapped before loading.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.Collector.Loader2;

public final class ContextSupplierD implements Loader2 {

    public Context context;

    public ContextSupplierD(Context context) {
        this.context = context;
    }

    public static ContextSupplierD create(Context context) {
        return new ContextSupplierD(context);
    }

    @Override
    public Object load() {
        return DeviceDataSource.readSettingsValue(context);
    }

}
