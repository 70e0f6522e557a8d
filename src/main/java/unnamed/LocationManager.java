package unnamed;

import android.app.Activity;
import android.content.Context;

import com.telsalia.ilife.common.location.LocationInfo;

import java.util.HashMap;
import java.util.Map;

/** Location requests of the lock screen, served by the app's location manager. */
public class LocationManager {
    private static final LocationManager INSTANCE = new LocationManager();
    private final Map<LocationListener, com.telsalia.ilife.common.location.LocationManager.ILocationListener> listeners = new HashMap<>();

    public interface LocationListener {
        void onSuccess(LocationInfo location);

        void onFailed(int errCode);
    }

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    /** Asks the app's location manager for fixes; autoStop ends the updates after the first. */
    public synchronized void requestLocation(Context context, boolean autoStop, final LocationListener listener) {
        com.telsalia.ilife.common.location.LocationManager.ILocationListener l =
                new com.telsalia.ilife.common.location.LocationManager.ILocationListener() {
            @Override
            public void onFailed(int errorCode) {
                listener.onFailed(errorCode);
            }

            @Override
            public void onPermissionStart() {
            }

            @Override
            public void onSuccess(LocationInfo info) {
                listener.onSuccess(info);
            }
        };
        listeners.put(listener, l);
        com.telsalia.ilife.common.location.LocationManager.getInstance().startLocation((Activity) context, autoStop, l);
    }

    public synchronized void removeListener(LocationListener listener) {
        com.telsalia.ilife.common.location.LocationManager.ILocationListener l = listeners.remove(listener);
        if (l != null) {
            com.telsalia.ilife.common.location.LocationManager.getInstance().removeListener(l);
        }
    }
}
