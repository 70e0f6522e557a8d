/*
 * Defers DeviceLoader.loadContext until get is called. The Context is captured at construction and
 * stays in a public, reassignable field, so the value present at call time is what gets used.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.function.LazySupplier;

public final class ContextSupplier implements LazySupplier {
    public Context context;

    public ContextSupplier(Context context) {
        this.context = context;
    }

    public static ContextSupplier create(Context context) {
        return new ContextSupplier(context);
    }

    @Override
    public Object get() {
        return DeviceLoader.loadContext(this.context);
    }
}
