package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.storage.db.model.UserTripModel;

/**
 * Stored trip state: the current, confirmed and canceled Wi-Fi trips (as JSON) and the time the
 * trip list was last refreshed.
 */
public class TripPrefs {

    private static final String FILE = "trip_prefs";
    private static final String CURRENT_WIFI = "current_wifi_trip";
    private static final String CONFIRMED_WIFI = "confirmed_wifi_trip";
    private static final String CANCELED_WIFI = "canceled_wifi_trip";
    private static final String CURRENT = "current_trip";
    private static final String CONFIRMED = "confirmed_trip";
    private static final String CANCELED = "canceled_trip";
    private static final String SUMMARY = "trip_summary";
    private static final String LAST_RESUME = "last_resume_time";

    private static volatile TripPrefs sInstance;
    private final Gson gson = new Gson();
    private SharedPreferences prefs;

    public static TripPrefs getInstance() {
        if (sInstance == null) {
            synchronized (TripPrefs.class) {
                if (sInstance == null) {
                    sInstance = new TripPrefs();
                }
            }
        }
        return sInstance;
    }

    private synchronized SharedPreferences sp() {
        if (prefs == null) {
            Context ctx = AppContextHolder.getAppContext();
            if (ctx == null) {
                throw new IllegalStateException("no application context yet");
            }
            prefs = ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    private UserTripModel read(String key) {
        String json = sp().getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, UserTripModel.class);
        } catch (RuntimeException e) {
            Logger.e("TripPrefs", "bad stored trip " + key, e);
            return null;
        }
    }

    private void write(String key, UserTripModel trip) {
        if (trip == null) {
            clear(key);
        } else {
            sp().edit().putString(key, gson.toJson(trip)).apply();
        }
    }

    private void clear(String key) {
        sp().edit().remove(key).apply();
    }

    public UserTripModel getCurrentWifiTrip() {
        return read(CURRENT_WIFI);
    }

    public void saveCurrentWifiTrip(UserTripModel trip) {
        write(CURRENT_WIFI, trip);
    }

    public void clearCurrentWifiTrip() {
        clear(CURRENT_WIFI);
    }

    public UserTripModel getConfirmedWifiTrip() {
        return read(CONFIRMED_WIFI);
    }

    public void saveConfirmedWifiTrip(UserTripModel trip) {
        write(CONFIRMED_WIFI, trip);
    }

    public void clearConfirmedWifiTrip() {
        clear(CONFIRMED_WIFI);
    }

    public UserTripModel getCanceledWifiTrip() {
        return read(CANCELED_WIFI);
    }

    public void saveCanceledWifiTrip(UserTripModel trip) {
        write(CANCELED_WIFI, trip);
    }

    public void clearCanceledWifiTrip() {
        clear(CANCELED_WIFI);
    }

    public void clearCurrentTrip() {
        clear(CURRENT);
    }

    public void clearConfirmedTrip() {
        clear(CONFIRMED);
    }

    public void clearCanceledTrip() {
        clear(CANCELED);
    }

    public void clearTripSummary() {
        clear(SUMMARY);
    }

    /** Time of the last trip list refresh, in milliseconds. */
    public long getLastResumeTime() {
        return sp().getLong(LAST_RESUME, 0L);
    }

    /** Records that the trip list was just refreshed. */
    public void onTripsRefreshed() {
        sp().edit().putLong(LAST_RESUME, System.currentTimeMillis()).apply();
    }
}
