package cn.zenbedex.android.core.device;

import android.content.Context;
import android.net.wifi.WifiManager;

import cn.zenbedex.android.core.device.function.Loader;

/**
 * Pairs a Context with a WifiManager so the Wi-Fi MAC lookup can be run as a Loader. Each load
 * hands both to DeviceDataSource.getWifiMac and returns its result unchanged. No value is cached
 * between calls.
 */
public final class WifiInfoProvider implements Loader {
    public final WifiManager wifiManager;
    public final Context context;

    public WifiInfoProvider(Context context, WifiManager wifiManager) {
        this.context = context;
        this.wifiManager = wifiManager;
    }

    public static WifiInfoProvider create(Context context, WifiManager wifiManager) {
        return new WifiInfoProvider(context, wifiManager);
    }

    @Override
    public Object load() {
        return DeviceDataSource.getWifiMac(context, wifiManager);
    }
}
