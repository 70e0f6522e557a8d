/*
 * Keeps a final Context and defers DeviceDataSource.readSensorSnapshot for it until a Loader2
 * caller invokes load, returning that result unchanged.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.Collector.Loader2;

public final class ContextSupplierC implements Loader2 {

    public final Context context;

    public ContextSupplierC(Context context) {
        this.context = context;
    }

    public static ContextSupplierC create(Context context) {
        return new ContextSupplierC(context);
    }

    @Override
    public Object load() {
        return DeviceDataSource.readSensorSnapshot(context);
    }

}
