package cn.zenbedex.android.core.device;

import cn.zenbedex.android.core.device.Collector;

public final class SingletonSupplierFive implements Collector {
    public static SingletonSupplierFive INSTANCE = new SingletonSupplierFive();

    public static SingletonSupplierFive getInstance() {
        return INSTANCE;
    }

    @Override
    public Object load() throws Throwable {
        return DeviceCollector.getSystemProperties();
    }
}
