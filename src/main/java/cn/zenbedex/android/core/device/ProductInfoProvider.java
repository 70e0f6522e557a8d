/*
 * A shared, context-free Loader for product info; getInstance exposes it only as a Loader, and
 * load forwards to DeviceDataSource.getProductInfo.
 */
package cn.zenbedex.android.core.device;

import cn.zenbedex.android.core.device.function.Loader;

public final class ProductInfoProvider implements Loader {
    public static ProductInfoProvider INSTANCE = new ProductInfoProvider();

    public static Loader getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object load() {
        return DeviceDataSource.getProductInfo();
    }
}
