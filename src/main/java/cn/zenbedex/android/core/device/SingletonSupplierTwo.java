package cn.zenbedex.android.core.device;

import cn.zenbedex.android.core.device.Collector;

public final class SingletonSupplierTwo implements Collector {
    public static SingletonSupplierTwo INSTANCE = new SingletonSupplierTwo();

    public static SingletonSupplierTwo getInstance() {
        return INSTANCE;
    }

    @Override
    public Object load() {
        return DeviceCollector.getHardwareInfo();
    }
}
