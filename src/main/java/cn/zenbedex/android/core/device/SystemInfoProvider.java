/*
 * A shared, context-free Loader for system info; unlike the other providers, its load declares
 * throws Throwable, so callers must handle any error it passes on.
 */
package cn.zenbedex.android.core.device;

import cn.zenbedex.android.core.device.function.Loader;

public final class SystemInfoProvider implements Loader {
    public static SystemInfoProvider INSTANCE = new SystemInfoProvider();

    public static SystemInfoProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public Object load() throws Throwable {
        return DeviceDataSource.getSystemInfo();
    }
}
