/*
 * Keeps a final Context and defers DeviceDataSource.readLocationFlag for it until a Loader2 caller
 * invokes load, returning that result unchanged.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.Collector.Loader2;

public final class ContextSupplierB implements Loader2 {

    public final Context context;

    public ContextSupplierB(Context context) {
        this.context = context;
    }

    public static ContextSupplierB create(Context context) {
        return new ContextSupplierB(context);
    }

    @Override
    public Object load() {
        return DeviceDataSource.readLocationFlag(context);
    }

}
