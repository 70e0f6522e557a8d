package com.telsalia.android.location.internal.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reverse geocoding for the system location source, which gives coordinates only. Lookups run on
 * the device's Geocoder on one background thread; results are delivered on the main thread. A fix
 * within REUSE_DISTANCE_M of the last looked-up point reuses that result instead of a new lookup.
 */
public final class TiandituGeocoder {

    public interface AddressCallback {
        void onResult(TiandituAddress address);
    }

    /** Points closer than this share one address. */
    public static final double REUSE_DISTANCE_M = 200;

    private static Context sContext;
    private static boolean sUseTestServer;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "reverse-geocoder");
        t.setDaemon(true);
        return t;
    });

    private static double sLastLat = Double.NaN;
    private static double sLastLng = Double.NaN;
    private static TiandituAddress sLastAddress;

    private TiandituGeocoder() {
    }

    public static void init(Context context) {
        init(context, false);
    }

    public static synchronized void init(Context context, boolean useTestServer) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sUseTestServer = useTestServer;
    }

    public static boolean isUseTestServer() {
        return sUseTestServer;
    }

    public static void reverseIfNeeded(final double lat, final double lng, final AddressCallback callback) {
        if (callback == null) {
            return;
        }
        TiandituAddress cached = cachedFor(lat, lng);
        if (cached != null) {
            deliver(callback, cached);
            return;
        }
        final Context context;
        synchronized (TiandituGeocoder.class) {
            context = sContext;
        }
        if (context == null || !Geocoder.isPresent()) {
            deliver(callback, TiandituAddress.error(context == null ? "geocoder not initialised" : "no geocoder on device"));
            return;
        }
        EXECUTOR.execute(() -> {
            TiandituAddress result;
            try {
                List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(lat, lng, 1);
                if (list == null || list.isEmpty()) {
                    result = TiandituAddress.error("no address");
                } else {
                    result = toAddress(list.get(0));
                    remember(lat, lng, result);
                }
            } catch (Exception e) {
                result = TiandituAddress.error(e.getMessage());
            }
            deliver(callback, result);
        });
    }

    private static TiandituAddress toAddress(Address a) {
        TiandituAddress r = new TiandituAddress();
        r.nation = a.getCountryName();
        r.province = a.getAdminArea();
        r.city = a.getLocality() != null ? a.getLocality() : a.getSubAdminArea();
        r.district = a.getSubLocality();
        r.town = a.getSubLocality() != null && a.getLocality() == null ? a.getSubLocality() : null;
        r.street = a.getThoroughfare();
        r.cityCode = a.getPostalCode();
        r.name = a.getFeatureName();
        StringBuilder line = new StringBuilder();
        for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
            if (a.getAddressLine(i) != null) {
                line.append(a.getAddressLine(i));
            }
        }
        r.address = line.length() > 0 ? line.toString() : null;
        return r;
    }

    private static synchronized TiandituAddress cachedFor(double lat, double lng) {
        if (sLastAddress == null || Double.isNaN(sLastLat)) {
            return null;
        }
        float[] dist = new float[1];
        android.location.Location.distanceBetween(lat, lng, sLastLat, sLastLng, dist);
        return dist[0] <= REUSE_DISTANCE_M ? sLastAddress : null;
    }

    private static synchronized void remember(double lat, double lng, TiandituAddress address) {
        sLastLat = lat;
        sLastLng = lng;
        sLastAddress = address;
    }

    private static void deliver(AddressCallback callback, TiandituAddress address) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onResult(address);
        } else {
            MAIN.post(() -> callback.onResult(address));
        }
    }
}
