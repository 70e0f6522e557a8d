package cn.zenbedex.android.core.device;

import cn.zenbedex.android.core.lazy.function.Loader2;

public final class DefaultLoader implements Loader2 {

    public static DefaultLoader INSTANCE = new DefaultLoader();

    public static DefaultLoader getInstance() {
        return INSTANCE;
    }

    @Override
    public Object load() throws Throwable {
        return DeviceDataSource.collect();
    }
}
