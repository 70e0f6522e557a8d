/*
 * Shared stateless LazySupplier whose get calls the no-argument DeviceLoader.load. Any Throwable
 * that call raises propagates to the caller.
 */
package cn.zenbedex.android.core.device;

import cn.zenbedex.android.core.device.function.LazySupplier;

public final class SingletonSupplier implements LazySupplier {
    public static SingletonSupplier INSTANCE = new SingletonSupplier();

    public static SingletonSupplier getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() throws Throwable {
        return DeviceLoader.load();
    }
}
