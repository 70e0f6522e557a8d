package cn.zenbedex.android.core.device;

import android.content.Context;
import android.net.wifi.WifiManager;

import cn.zenbedex.android.core.device.Collector;

public final class WifiAddressSupplier implements Collector {
    public final Context context;
    public final WifiManager wifiManager;

    public WifiAddressSupplier(Context context, WifiManager wifiManager) {
        this.context = context;
        this.wifiManager = wifiManager;
    }

    public static WifiAddressSupplier create(Context context, WifiManager wifiManager) {
        return new WifiAddressSupplier(context, wifiManager);
    }

    @Override
    public Object load() {
        return DeviceCollector.getWifiAddress(context, wifiManager);
    }
}
