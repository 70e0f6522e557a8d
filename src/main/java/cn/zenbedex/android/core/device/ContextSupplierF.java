/*
 * Defers the single-Context DeviceLoader.load overload until get is called. The Context sits in a
 * public mutable field, so it can be replaced before the load runs.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.function.LazySupplier;

public final class ContextSupplierF implements LazySupplier {
    public Context context;

    public ContextSupplierF(Context context) {
        this.context = context;
    }

    public static ContextSupplierF create(Context context) {
        return new ContextSupplierF(context);
    }

    @Override
    public Object get() {
        return DeviceLoader.load(this.context);
    }
}
