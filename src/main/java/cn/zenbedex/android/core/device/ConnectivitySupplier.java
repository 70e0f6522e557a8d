package cn.zenbedex.android.core.device;

import android.content.Context;
import android.net.ConnectivityManager;

import cn.zenbedex.android.core.device.Collector;

public final class ConnectivitySupplier implements Collector {
    public final Context context;
    public final ConnectivityManager connectivityManager;

    public ConnectivitySupplier(Context context, ConnectivityManager connectivityManager) {
        this.context = context;
        this.connectivityManager = connectivityManager;
    }

    public static ConnectivitySupplier create(Context context, ConnectivityManager connectivityManager) {
        return new ConnectivitySupplier(context, connectivityManager);
    }

    @Override
    public Object load() {
        return DeviceCollector.getConnectivityInfo(context, connectivityManager);
    }
}
