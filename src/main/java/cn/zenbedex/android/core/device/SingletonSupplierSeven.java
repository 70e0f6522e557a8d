package cn.zenbedex.android.core.device;

import cn.zenbedex.android.core.device.Collector;

public final class SingletonSupplierSeven implements Collector {
    public static SingletonSupplierSeven INSTANCE = new SingletonSupplierSeven();

    public static SingletonSupplierSeven getInstance() {
        return INSTANCE;
    }

    @Override
    public Object load() {
        return DeviceCollector.getCpuInfo();
    }
}
