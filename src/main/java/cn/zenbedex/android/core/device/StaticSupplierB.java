/*
 * One shared instance. load passes DeviceDataSource.readNetworkState through and may throw any
 * Throwable, which the Loader2 caller must handle.
 */
package cn.zenbedex.android.core.device;

import cn.zenbedex.android.core.device.Collector.Loader2;

public final class StaticSupplierB implements Loader2 {

    public static StaticSupplierB INSTANCE = new StaticSupplierB();

    public static StaticSupplierB getInstance() {
        return INSTANCE;
    }

    @Override
    public Object load() throws Throwable {
        return DeviceDataSource.readNetworkState();
    }

}
