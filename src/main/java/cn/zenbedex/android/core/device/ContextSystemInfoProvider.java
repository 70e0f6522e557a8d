/*
 * Wraps a Context so the context-based system-info lookup can be run through the Loader interface;
 * each load call asks DeviceDataSource.getContextSystemInfo again rather than keeping a result.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.function.Loader;

public final class ContextSystemInfoProvider implements Loader {
    public final Context context;

    public ContextSystemInfoProvider(Context context) {
        this.context = context;
    }

    public static ContextSystemInfoProvider create(Context context) {
        return new ContextSystemInfoProvider(context);
    }

    @Override
    public Object load() {
        return DeviceDataSource.getContextSystemInfo(context);
    }
}
