/*
 * One shared instance. load passes DeviceDataSource.readSensorValues through and may throw any
 * Throwable, which the Loader2 caller must handle.
 */
package cn.zenbedex.android.core.device;

import cn.zenbedex.android.core.device.Collector.Loader2;

public final class StaticSupplierC implements Loader2 {

    public static StaticSupplierC INSTANCE = new StaticSupplierC();

    public static StaticSupplierC getInstance() {
        return INSTANCE;
    }

    @Override
    public Object load() throws Throwable {
        return DeviceDataSource.readSensorValues();
    }

}
