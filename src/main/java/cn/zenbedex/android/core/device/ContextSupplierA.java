/*
 * Keeps a Context and, on each load call, returns what DeviceDataSource.createSensorListener
 * builds from it. The field is not final, so it can be swapped before loading.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.Collector.Loader2;

public final class ContextSupplierA implements Loader2 {

    public Context context;

    public ContextSupplierA(Context context) {
        this.context = context;
    }

    public static ContextSupplierA create(Context context) {
        return new ContextSupplierA(context);
    }

    @Override
    public Object load() {
        return DeviceDataSource.createSensorListener(context);
    }

}
