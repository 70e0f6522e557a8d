/*
 * A shared Loader that needs no Context; load forwards to DeviceDataSource.getBuildInfo, and
 * getInstance returns whatever the static INSTANCE field holds at that moment.
 */
package cn.zenbedex.android.core.device;

import cn.zenbedex.android.core.device.function.Loader;

public final class BuildInfoProvider implements Loader {
    public static BuildInfoProvider INSTANCE = new BuildInfoProvider();

    public static BuildInfoProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public Object load() {
        return DeviceDataSource.getBuildInfo();
    }
}
