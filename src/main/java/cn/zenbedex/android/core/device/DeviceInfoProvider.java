package cn.zenbedex.android.core.device;

import cn.zenbedex.android.core.device.function.Loader;

public final class DeviceInfoProvider implements Loader {
    public static DeviceInfoProvider INSTANCE = new DeviceInfoProvider();

    public static DeviceInfoProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public Object load() {
        return DeviceDataSource.getDeviceInfo();
    }
}
