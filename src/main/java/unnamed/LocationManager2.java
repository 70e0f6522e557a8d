package unnamed;

import android.app.Activity;
import android.content.Context;

import com.telsalia.ilife.common.location.LocationInfo;
import com.telsalia.ilife.common.location.LocationManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Location requests with a {@link Listener} that receives {@link LocationInfo2}; the fixes come
 * from the app's {@link LocationManager}.
 */
public class LocationManager2 {

    public interface Listener {
        void onLocationUpdate(LocationInfo2 locationInfo);

        void onFailed(int code);
    }

    private static final LocationManager2 INSTANCE = new LocationManager2();

    private final Map<Listener, LocationManager.ILocationListener> adapters = new ConcurrentHashMap<>();

    public static LocationManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * Sets up the location source. With an Activity and a listener a first request is started
     * (autoStop: one fix only).
     */
    public void init(Context context, boolean autoStop, Listener listener) {
        LocationManager.getInstance().init(context.getApplicationContext());
        if (listener != null && context instanceof Activity) {
            requestLocation((Activity) context, autoStop, listener);
        }
    }

    /** The last known fix, or null. */
    public LocationInfo2 getLocation() {
        return LocationInfo2.from(LocationManager.getInstance().getLocationInfo());
    }

    public void requestLocation(Activity activity, boolean autoStop, final Listener listener) {
        LocationManager manager = LocationManager.getInstance();
        manager.init(activity.getApplicationContext());
        LocationManager.ILocationListener adapter = null;
        if (listener != null) {
            adapter = new LocationManager.ILocationListener() {
                @Override
                public void onFailed(int errorCode) {
                    listener.onFailed(errorCode);
                }

                @Override
                public void onPermissionStart() {
                }

                @Override
                public void onSuccess(LocationInfo locationInfo) {
                    listener.onLocationUpdate(LocationInfo2.from(locationInfo));
                }
            };
            adapters.put(listener, adapter);
        }
        manager.startLocation(activity, autoStop, adapter);
    }

    public void removeListener(Listener listener) {
        if (listener == null) {
            return;
        }
        LocationManager.ILocationListener adapter = adapters.remove(listener);
        if (adapter != null) {
            LocationManager.getInstance().removeListener(adapter);
        }
    }
}
