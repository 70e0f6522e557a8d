package cn.zenbedex.android.core.device;

import cn.zenbedex.android.core.device.Collector;

public final class SingletonSupplierEight implements Collector {
    public static SingletonSupplierEight INSTANCE = new SingletonSupplierEight();

    public static SingletonSupplierEight getInstance() {
        return INSTANCE;
    }

    @Override
    public Object load() throws Throwable {
        return DeviceCollector.getRuntimeInfo();
    }
}
