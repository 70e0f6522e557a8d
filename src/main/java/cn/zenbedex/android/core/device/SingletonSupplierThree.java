package cn.zenbedex.android.core.device;

import cn.zenbedex.android.core.device.Collector;

public final class SingletonSupplierThree implements Collector {
    public static SingletonSupplierThree INSTANCE = new SingletonSupplierThree();

    public static SingletonSupplierThree getInstance() {
        return INSTANCE;
    }

    @Override
    public Object load() {
        return DeviceCollector.getStorageInfo();
    }
}
