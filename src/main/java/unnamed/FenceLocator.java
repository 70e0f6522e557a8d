/*
 * Singleton that gathers location fixes for fence checks and passes each result, or null, to
 * FenceManager.onLocation. startLocating lazily obtains the LocationManager and one reusable
 * listener, picks a provider, registers for updates and posts a TimeoutTask on handler1. A
 * listener callback cancels the pending timeout. Both the callback and the timeout clear locating
 * and notify FenceManager, the timeout with null. When a fix repeats the previous coordinates, the
 * listener swaps in the resident scene's position. stopLocating and reset tear the state down so
 * the next start rebuilds it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorleza.geek.sdk.R;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 通用定位管理类
 */
public class FenceLocator {

    public LocationManager locationManager;
    public LocationListener locationListener;
    public String provider;
    public TimeoutTask timeoutTask;
    /**
     * Coordinates of the previous fix, compared against each new fix to detect a repeated
     * position; a null callback sets both to 0.
     */
    public double lastLongitude = 0;
    public double lastLatitude = 0;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile FenceLocator instance = null;
    public long lastUpdateTime;
    /**
     * Set by startLocating, and cleared by a listener callback, by the timeout or by a caught
     * start failure.
     */
    public boolean locating = false;

    public final Object lock = new Object();

    /**
     * A static synchronized method, so it locks FenceLocator.class like the inner block of
     * getInstance. It stops updates, cancels any pending timeout and drops the singleton, so the
     * next getInstance builds a fresh locator.
     */
    public synchronized static void reset()
    {
        if (instance != null)
        {
            instance.stopLocating();

            HandlerThreadPool.getInstance().getHandler1().removeCallbacks(instance.timeoutTask);
            instance.timeoutTask = null;
            instance.locationManager = null;
            instance.locationListener = null;
            instance.locating = false;

            instance = null;
        }
    }

    /**
     * The unsynchronized check avoids locking once the instance exists. The second check inside
     * the lock stops two racing threads from each creating one.
     */
    public static FenceLocator getInstance()
    {
        if (instance == null)
        {
            synchronized (FenceLocator.class)
            {
                if (instance == null)
                {
                    instance = new FenceLocator();
                }
            }
        }
        return instance;
    }

    /**
     * Starts or restarts updates with the given minimum distance in meters; the minimum time comes
     * from ConfigStore.locationMinTime. Any throwable is reported and clears locating.
     */
    @SuppressLint("MissingPermission")
    public void startLocating(final float distance, boolean preferGps)
    {
        try
        {
            locating = true;

            if (locationManager == null)
            {
                locationManager = (LocationManager) GeekSdkCore.getInstance().context.getSystemService(Context.LOCATION_SERVICE);
            }

            // The listener is built once and reused, so removeUpdates below can unregister the
            // instance that an earlier call registered.
            if (locationListener == null)
            {
                locationListener = new LocationListener()
                {
                    @Override
                    public void onLocationChanged(Location location)
                    {
                        // Once a callback arrives, the posted timeout is removed so it does not
                        // deliver a null afterwards.
                        lastUpdateTime = System.currentTimeMillis();
                        if (timeoutTask != null)
                        {
                            HandlerThreadPool.getInstance().getHandler1().removeCallbacks(timeoutTask);
                        }

                        try
                        {
                            if (location != null)
                            {
                                // An unchanged position is replaced by the coordinates of the resident scene
                                if (lastLongitude == location.getLongitude() && lastLatitude == location.getLatitude())
                                {
                                    SceneInfo scene = null;
                                    CellShopScanner geekdeedScanner = CellShopScanner.getInstance();

                                    // The scanner's previousScene wins if set. Otherwise the first
                                    // currentSceneMap entry whose flags are null or not excluded
                                    // is used. If every entry is excluded, scene ends null and the
                                    // fix is left as it is.
                                    if (geekdeedScanner.previousScene != null)
                                    {
                                        scene = geekdeedScanner.previousScene;
                                    }
                                    else if (geekdeedScanner.currentSceneMap != null && !geekdeedScanner.currentSceneMap.isEmpty())
                                    {
                                        for (String key : geekdeedScanner.currentSceneMap.keySet())
                                        {
                                            scene = geekdeedScanner.currentSceneMap.get(key);

                                            if (scene.flags == null || !scene.flags.excluded)
                                            {
                                                break;
                                            }
                                            else
                                            {
                                                scene = null;
                                            }
                                        }
                                    }
                                    if (scene != null)
                                    {
                                        // Scene coordinates are BD09 and are converted to WGS84;
                                        // index 0 is applied as longitude and index 1 as latitude.
                                        double[] latLngWGS84 = CacheUtils.bd09ToWgs84(Double.valueOf(scene.longitude), Double.valueOf(scene.latitude));

                                        GeekLogger.logMessage("经纬度更新成驻店场景卡经纬度(BD09)：" + scene.longitude + "," + scene.latitude + ",(WGS84):" + latLngWGS84[0] + "," + latLngWGS84[1]);

                                        location.setLongitude(latLngWGS84[0]);
                                        location.setLatitude(latLngWGS84[1]);

                                    }
                                }
                                // Stores the position after any substitution, so the next
                                // comparison uses the scene coordinates when a swap happened.
                                lastLongitude = location.getLongitude();
                                lastLatitude = location.getLatitude();
                            }
                            else
                            {
                                lastLongitude = 0;
                                lastLatitude = 0;
                            }
                        }
                        catch (Throwable t)
                        {
                            // A failure during substitution is reported, and FenceManager is still
                            // notified below.
                            ErrorReporter.getInstance().report(t);
                        }

                        locating = false;
                        GeekLogger.logResource(R.string.geek_sdk_log_fence_location_callback);

                        FenceManager.getInstance().onLocation(location);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras)
                    {
                    }

                    @Override
                    public void onProviderEnabled(String provider)
                    {
                    }

                    @Override
                    public void onProviderDisabled(String provider)
                    {
                    }
                };
            }

            if (locationManager != null)
            {
                List<String> providers = locationManager.getProviders(true);
                // Unregisters the shared listener first so that repeated starts do not stack
                // registrations.
                locationManager.removeUpdates(locationListener);

                boolean hasGps = providers.contains(LocationManager.GPS_PROVIDER);
                boolean hasNetwork = providers.contains(LocationManager.NETWORK_PROVIDER);
                // With both providers enabled, preferGps decides. Otherwise network is chosen over
                // GPS, and with neither enabled the provider is empty. Example: with only GPS
                // enabled and preferGps false, GPS is still used.
                if (hasGps && hasNetwork)
                {
                    provider = preferGps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
                }
                else if (hasNetwork)
                {
                    provider = LocationManager.NETWORK_PROVIDER;
                }
                else if (hasGps)
                {
                    provider = LocationManager.GPS_PROVIDER;
                }
                else
                {
                    provider = "";
                }

                if (!TextUtils.isEmpty(provider))
                {
                    locationManager.requestLocationUpdates(provider, ConfigStore.locationMinTime, distance, locationListener);
                    GeekLogger.logFormatResource(R.string.geek_sdk_log_stop_fence_location_param, ConfigStore.locationMinTime, distance, provider);

                }
                else
                {
                    // With no usable provider, the listener is called at once with null, which
                    // clears locating and reports null to FenceManager.
                    locationListener.onLocationChanged((Location) null);
                }
            }

            // The task is reused across starts and is removed by a callback or by reset.
            if (timeoutTask == null)
            {
                timeoutTask = new TimeoutTask(this);
            }

            // Nothing is posted when the provider is empty, because the null has already been
            // delivered. GPS waits 10000 ms and network 6000 ms, so preferGps true with both
            // providers enabled posts a 10-second timeout.
            if (!TextUtils.isEmpty(provider))
            {
                boolean useGps = provider.equals(LocationManager.GPS_PROVIDER);

                HandlerThreadPool.getInstance().getHandler1().postDelayed(timeoutTask, useGps ? 10000L : 6000L);
            }

        }
        catch (Throwable t)
        {
            locating = false;

            ErrorReporter.getInstance().report(t);
        }
    }

    public void stopLocating()
    {
        // Unregisters the listener and nulls both the manager and the listener, so the next
        // startLocating fetches and builds them again. Errors are swallowed, and a posted timeout
        // is left for a callback or reset to remove.
        synchronized (lock)
        {
            try
            {
                if (locationManager != null && locationListener != null)
                {
                    GeekLogger.logResource(R.string.geek_sdk_log_clear_fence_location);
                    locationManager.removeUpdates(locationListener);
                    locationManager = null;
                    locationListener = null;
                }
            }
            catch (Throwable t)
            {
            }
        }
    }

    /**
     * Runs when no callback arrived in time. It holds the locator through a SoftReference so the
     * queued task does not keep it strongly reachable, and does nothing if the locator has been
     * collected.
     */
    public static class TimeoutTask implements Runnable {

        public SoftReference<FenceLocator> owner;

        public TimeoutTask(FenceLocator aThis)
        {
            owner = new SoftReference<>(aThis);
        }

        @Override
        public void run()
        {
            FenceLocator fenceLocatorManager = owner.get();
            if (fenceLocatorManager != null)
            {
                fenceLocatorManager.locating = false;
                GeekLogger.logResource(R.string.geek_sdk_log_fence_location_callback);

                // The timeout reports null, the same signal as the no-provider case.
                FenceManager.getInstance().onLocation(null);
            }
        }
    }

    /**
     * Abstract callback shape that pairs a delivered Location with a failure notification.
     */
    public abstract static class FenceCallback {
        public abstract void onLocation(Location location);

        public abstract void onFailure();
    }
}
