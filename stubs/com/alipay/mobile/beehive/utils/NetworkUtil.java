// Stand-in for Beehive NetworkUtil (vendor SDK, not served here): network type lookup and change listeners.
package com.alipay.mobile.beehive.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkUtil {
    /** Order matters: callers treat ordinals from NETWORK_MOBILE_FAST up to NETWORK_NONE as mobile. */
    public enum Network {
        NETWORK_WIFI, NETWORK_MOBILE_FAST, NETWORK_MOBILE_MIDDLE, NETWORK_MOBILE_SLOW, NETWORK_NONE
    }

    public static class NetworkListener {
        public void onNetworkChanged(Network oldNetwork, Network newNetwork) {
        }
    }

    private static final NetworkUtil INSTANCE = new NetworkUtil();
    private static final List<NetworkListener> listeners = new CopyOnWriteArrayList<>();
    private static Context appContext;
    private static Network lastNetwork;
    private static boolean watching;

    public static NetworkUtil getInstance() {
        return INSTANCE;
    }

    /** Makes sure the shared instance exists. */
    public static void a() {
        getInstance();
    }

    /** Starts watching connectivity so listeners hear of changes. */
    public static synchronized void a(Context context) {
        if (watching || context == null) {
            return;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }
        lastNetwork = getNetworkType(appContext);
        try {
            cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(android.net.Network network) {
                    check();
                }

                @Override
                public void onLost(android.net.Network network) {
                    check();
                }

                @Override
                public void onCapabilitiesChanged(android.net.Network network, NetworkCapabilities caps) {
                    check();
                }
            });
            watching = true;
        } catch (RuntimeException ignored) {
            // no permission to watch; type lookups still work
        }
    }

    private static void check() {
        Network now = getNetworkType(appContext);
        Network old = lastNetwork;
        lastNetwork = now;
        if (old != now) {
            for (NetworkListener l : listeners) {
                l.onNetworkChanged(old, now);
            }
        }
    }

    public static Network getNetworkMode(Context context) {
        return getNetworkType(context);
    }

    public static Network getNetworkType(Context context) {
        if (context == null) {
            return Network.NETWORK_NONE;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return Network.NETWORK_NONE;
        }
        try {
            NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (caps == null) {
                return Network.NETWORK_NONE;
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return Network.NETWORK_WIFI;
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                int kbps = caps.getLinkDownstreamBandwidthKbps();
                if (kbps >= 5000) {
                    return Network.NETWORK_MOBILE_FAST;
                }
                return kbps >= 500 ? Network.NETWORK_MOBILE_MIDDLE : Network.NETWORK_MOBILE_SLOW;
            }
            return Network.NETWORK_NONE;
        } catch (RuntimeException e) {
            return Network.NETWORK_NONE;
        }
    }

    public static void addListener(NetworkListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(NetworkListener listener) {
        listeners.remove(listener);
    }
}
