package cn.zenbedex.android.core.device;

import cn.zenbedex.android.core.device.Collector;

public final class SingletonSupplierOne implements Collector {
    public static SingletonSupplierOne INSTANCE = new SingletonSupplierOne();

    public static SingletonSupplierOne getInstance() {
        return INSTANCE;
    }

    @Override
    public Object load() {
        return DeviceCollector.getSystemInfo();
    }
}
