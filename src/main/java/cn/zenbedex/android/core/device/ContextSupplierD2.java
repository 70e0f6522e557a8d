/*
 * Holds a Context in a public, non-final field and forwards it to DeviceLoader.loadD2 only when
 * get runs. Create builds an instance without any extra setup.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.function.LazySupplier;

public final class ContextSupplierD2 implements LazySupplier {
    public Context context;

    public ContextSupplierD2(Context context) {
        this.context = context;
    }

    public static ContextSupplierD2 create(Context context) {
        return new ContextSupplierD2(context);
    }

    @Override
    public Object get() {
        return DeviceLoader.loadD2(this.context);
    }
}
