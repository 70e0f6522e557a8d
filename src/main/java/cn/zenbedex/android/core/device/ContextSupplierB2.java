/*
 * Lazy wrapper whose get passes its captured Context to DeviceLoader.loadB2. The Context field is
 * final, so each instance always loads with the Context it was built with.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.function.LazySupplier;

public final class ContextSupplierB2 implements LazySupplier {
    public final Context context;

    public ContextSupplierB2(Context context) {
        this.context = context;
    }

    public static ContextSupplierB2 create(Context context) {
        return new ContextSupplierB2(context);
    }

    @Override
    public Object get() {
        return DeviceLoader.loadB2(this.context);
    }
}
