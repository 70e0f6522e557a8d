/*
 * Handles location fixes for a LocationTracker: each fix is posted to a handler, recorded on the
 * tracker with its time, turned into an address name and encoded form, saved, passed to the
 * tracker's listeners, and then updates are stopped. The three provider callbacks do nothing.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.lorleza.geek.sdk.R;

import java.util.List;

public class LocationUpdateListener implements LocationListener
{
    public final LocationTracker locator;
    public final Context context;
    public final boolean forceUpdate;

    public LocationUpdateListener(LocationTracker locator, Context context, boolean forceUpdate) {
        this.locator = locator;
        this.context = context;
        this.forceUpdate = forceUpdate;
    }
    
    @Override
    public void onLocationChanged(final Location newLocation) {
        // Work runs later on the handler from getHandler3, so the callback returns at once.
        HandlerThreadPool.getInstance().getHandler3().post(new Runnable() {
            @Override
            public void run() {
                // A null fix is dropped with no log and no retry cancel.
                if (newLocation != null) {
                    final double longitude = newLocation.getLongitude();
                    final double latitude = newLocation.getLatitude();
                    GeekLogger.logFormatResource(R.string.geek_sdk_log_success_to_location, new Object[] { longitude, latitude });
                    ToastUtil.showFormat(R.string.geek_sdk_log_success_to_location, (Object)longitude, (Object)latitude);
                    locator.lastLocationTime = System.currentTimeMillis();
                    if (locator.retryTask != null) {
                        // removeCallbacks only clears the task from handler0's queue.
                        HandlerThreadPool.getInstance().getHandler0().removeCallbacks(locator.retryTask);
                    }
                    locator.longitude = newLocation.getLongitude();
                    locator.latitude = newLocation.getLatitude();
                    locator.accuracy = newLocation.getAccuracy();
                    final String s = locator.getAddressName(context, newLocation);
                    final String encode = locator.encodeString(s);
                    ToastUtil.showText("城市为 ： " + encode + " , 城市名 ： " + s);
                    // saveLocation and the steps before it sit outside the try, so only failures
                    // from saveString onward reach ErrorReporter.
                    locator.saveLocation(newLocation.getLatitude(), newLocation.getLongitude(), forceUpdate);
                    try {
                        locator.saveString(s, encode);
                        final List<StringCallback2> listeners = locator.listeners;
                        if (listeners != null) {
                            for (final StringCallback2 next : listeners) {
                                // The success log and toast repeat once per listener.
                                next.accept(encode);
                                GeekLogger.logResource(R.string.geek_sdk_log_success_location);
                                ToastUtil.show(R.string.geek_sdk_log_success_location);
                            }
                        }
                        // If saveString or a listener throws, the remaining listeners and this
                        // stop are skipped and the throwable is reported.
                        locator.stopLocationUpdates();
                    }
                    catch (Throwable t) {
                        ErrorReporter.getInstance().report(t);
                    }
                }
            }
        });
    }
    
    @Override
    public void onProviderDisabled(final String s) {
    }
    
    @Override
    public void onProviderEnabled(final String s) {
    }
    
    @Override
    public void onStatusChanged(final String s, final int n, final Bundle bundle) {
    }
}
