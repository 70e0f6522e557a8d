/*
 * Stores a Context once and, on each get call, returns whatever DeviceLoader.loadC2 produces for
 * it. The LazySupplier contract lets callers defer that load until needed.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.function.LazySupplier;

public final class ContextSupplierC2 implements LazySupplier {
    public final Context context;

    public ContextSupplierC2(Context context) {
        this.context = context;
    }

    public static ContextSupplierC2 create(Context context) {
        return new ContextSupplierC2(context);
    }

    @Override
    public Object get() {
        return DeviceLoader.loadC2(this.context);
    }
}
