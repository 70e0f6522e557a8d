package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.function.Loader;

public final class DeviceIdProvider implements Loader {
    public final Context context;

    public DeviceIdProvider(Context context) {
        this.context = context;
    }

    public static DeviceIdProvider create(Context context) {
        return new DeviceIdProvider(context);
    }

    @Override
    public Object load() {
        return DeviceDataSource.getDeviceId(context);
    }
}
