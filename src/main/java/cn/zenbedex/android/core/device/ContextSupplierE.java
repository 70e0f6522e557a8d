/*
 * Bridges LazySupplier to DeviceLoader.loadE. The final Context captured at construction is handed
 * over each time get is invoked, so no work happens before that.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.function.LazySupplier;

public final class ContextSupplierE implements LazySupplier {
    public final Context context;

    public ContextSupplierE(Context context) {
        this.context = context;
    }

    public static ContextSupplierE create(Context context) {
        return new ContextSupplierE(context);
    }

    @Override
    public Object get() {
        return DeviceLoader.loadE(this.context);
    }
}
