/*
 * Holds a Context and turns each load call into a fresh DeviceDataSource.getSimId lookup, so
 * SIM-id retrieval fits the Loader interface.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.function.Loader;

public final class SimIdProvider implements Loader {
    public final Context context;

    public SimIdProvider(Context context) {
        this.context = context;
    }

    public static SimIdProvider create(Context context) {
        return new SimIdProvider(context);
    }

    @Override
    public Object load() {
        return DeviceDataSource.getSimId(context);
    }
}
