package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.Collector;

public final class ContextSupplierTwo implements Collector {
    public final Context context;

    public ContextSupplierTwo(Context context) {
        this.context = context;
    }

    public static ContextSupplierTwo create(Context context) {
        return new ContextSupplierTwo(context);
    }

    @Override
    public Object load() {
        return DeviceCollector.getDisplayInfo(context);
    }
}
