package cn.zenbedex.android.core.device;

import android.content.Context;
import android.net.wifi.WifiManager;

import cn.zenbedex.android.core.device.Collector;

public final class WifiInfoSupplier implements Collector {
    public final Context context;
    public final WifiManager wifiManager;

    public WifiInfoSupplier(Context context, WifiManager wifiManager) {
        this.wifiManager = wifiManager;
        this.context = context;
    }

    public static WifiInfoSupplier create(Context context, WifiManager wifiManager) {
        return new WifiInfoSupplier(context, wifiManager);
    }

    @Override
    public Object load() {
        return DeviceCollector.getWifiInfo(context, wifiManager);
    }
}
