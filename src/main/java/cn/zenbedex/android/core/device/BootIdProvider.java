/*
 * Adapts the boot-id lookup to the Loader interface: it keeps the Context it was built with and
 * passes it to DeviceDataSource.getBootId each time load is called.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.function.Loader;

public final class BootIdProvider implements Loader {
    public final Context context;

    public BootIdProvider(Context context) {
        this.context = context;
    }

    public static BootIdProvider create(Context context) {
        return new BootIdProvider(context);
    }

    @Override
    public Object load() {
        return DeviceDataSource.getBootId(context);
    }
}
