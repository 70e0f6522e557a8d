package cn.zenbedex.android.core.device;

import cn.zenbedex.android.core.device.Collector;

public final class SingletonSupplierSix implements Collector {
    public static SingletonSupplierSix INSTANCE = new SingletonSupplierSix();

    public static SingletonSupplierSix getInstance() {
        return INSTANCE;
    }

    @Override
    public Object load() throws Throwable {
        return DeviceCollector.getBuildProperties();
    }
}
