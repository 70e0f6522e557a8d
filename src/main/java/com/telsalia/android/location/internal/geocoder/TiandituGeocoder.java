package com.telsalia.android.location.internal.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telsalia.android.http.OkGo;

import org.json.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reverse geocoding for the system location source, which gives coordinates only. Lookups go to the
 * Tianditu web geocoder (its test server when so configured) through the app's HTTP client, on one
 * background thread; results are delivered on the main thread. A fix within REUSE_DISTANCE_M of the
 * last looked-up point reuses that result instead of a new lookup.
 */
public final class TiandituGeocoder {

    public interface AddressCallback {
        void onResult(TiandituAddress address);
    }

    static final String SERVER = "https://api.tianditu.gov.cn/geocoder";
    static final String TEST_SERVER = "https://api-test.tianditu.gov.cn/geocoder";
    /** The app's key for the Tianditu web services: not had here, so none is sent. */
    static final String TK = "";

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
        if (context == null) {
            deliver(callback, TiandituAddress.error("geocoder not initialised"));
            return;
        }
        EXECUTOR.execute(() -> {
            TiandituAddress result;
            try {
                result = lookup(lat, lng);
                if (result.error == null) {
                    remember(lat, lng, result);
                }
            } catch (Exception e) {
                result = TiandituAddress.error(e.getMessage());
            }
            deliver(callback, result);
        });
    }

    /** One reverse-geocode request: postStr {lon, lat, ver}, type geocode; the reply's result.addressComponent. */
    static TiandituAddress lookup(double lat, double lng) throws Exception {
        JSONObject post = new JSONObject();
        post.put("lon", lng);
        post.put("lat", lat);
        post.put("ver", 1);
        HttpUrl url = HttpUrl.get(isUseTestServer() ? TEST_SERVER : SERVER).newBuilder()
                .addQueryParameter("postStr", post.toString())
                .addQueryParameter("type", "geocode")
                .addQueryParameter("tk", TK)
                .build();
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return TiandituAddress.error("HTTP " + response.code());
            }
            JSONObject json = new JSONObject(response.body().string());
            JSONObject result = json.optJSONObject("result");
            if (!"0".equals(json.optString("status")) || result == null) {
                return TiandituAddress.error(json.optString("msg", "no address"));
            }
            JSONObject c = result.optJSONObject("addressComponent");
            if (c == null) {
                return TiandituAddress.error("no address");
            }
            TiandituAddress r = new TiandituAddress();
            r.nation = opt(c, "nation");
            r.province = opt(c, "province");
            r.city = opt(c, "city");
            r.cityCode = opt(c, "city_code");
            r.district = opt(c, "county");
            r.town = opt(c, "town");
            r.street = opt(c, "road");
            r.name = opt(c, "poi");
            r.address = opt(result, "formatted_address");
            return r;
        }
    }

    private static String opt(JSONObject o, String key) {
        String v = o.optString(key, "");
        return v.isEmpty() ? null : v;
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
