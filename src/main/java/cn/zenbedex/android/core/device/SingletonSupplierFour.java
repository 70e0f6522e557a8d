package cn.zenbedex.android.core.device;

import cn.zenbedex.android.core.device.Collector;

public final class SingletonSupplierFour implements Collector {
    public static SingletonSupplierFour INSTANCE = new SingletonSupplierFour();

    public static SingletonSupplierFour getInstance() {
        return INSTANCE;
    }

    @Override
    public Object load() {
        return DeviceCollector.getKernelInfo();
    }
}
