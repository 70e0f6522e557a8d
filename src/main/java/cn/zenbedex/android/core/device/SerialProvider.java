/*
 * Holds a Context and turns each load call into a fresh DeviceDataSource.getSerial lookup, so
 * serial retrieval fits the Loader interface.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.function.Loader;

public final class SerialProvider implements Loader {
    public final Context context;

    public SerialProvider(Context context) {
        this.context = context;
    }

    public static SerialProvider create(Context context) {
        return new SerialProvider(context);
    }

    @Override
    public Object load() {
        return DeviceDataSource.getSerial(context);
    }
}
