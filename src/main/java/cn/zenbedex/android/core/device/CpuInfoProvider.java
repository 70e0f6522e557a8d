/*
 * Binds a Context to the CPU-info lookup so it can be used as a Loader; nothing is cached, and
 * every load call goes back to DeviceDataSource.getCpuInfo.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.function.Loader;

public final class CpuInfoProvider implements Loader {
    public final Context context;

    public CpuInfoProvider(Context context) {
        this.context = context;
    }

    public static CpuInfoProvider create(Context context) {
        return new CpuInfoProvider(context);
    }

    @Override
    public Object load() {
        return DeviceDataSource.getCpuInfo(context);
    }
}
