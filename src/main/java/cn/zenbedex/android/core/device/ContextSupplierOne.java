package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.Collector;

public final class ContextSupplierOne implements Collector {
    public final Context context;

    public ContextSupplierOne(Context context) {
        this.context = context;
    }

    public static ContextSupplierOne create(Context context) {
        return new ContextSupplierOne(context);
    }

    @Override
    public Object load() {
        return DeviceCollector.getPackageInfo(context);
    }
}
