/*
 * Holds a Context, a ConnectivityManager and a WifiManager, and forwards all three to
 * DeviceLoader.loadNetwork when get runs, so network details are gathered on demand. The fields
 * are public and non-final, so any of them can be replaced before get is called.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import cn.zenbedex.android.core.device.function.LazySupplier;

public final class NetworkSupplier implements LazySupplier {
    public Context context;
    public ConnectivityManager connectivityManager;
    public WifiManager wifiManager;

    public NetworkSupplier(Context context, ConnectivityManager connectivityManager, WifiManager wifiManager) {
        this.context = context;
        this.connectivityManager = connectivityManager;
        this.wifiManager = wifiManager;
    }

    public static NetworkSupplier create(Context context, ConnectivityManager connectivityManager, WifiManager wifiManager) {
        return new NetworkSupplier(context, connectivityManager, wifiManager);
    }

    @Override
    public Object get() {
        return DeviceLoader.loadNetwork(this.context, this.connectivityManager, this.wifiManager);
    }
}
