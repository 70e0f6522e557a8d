package unnamed;

import android.location.Location;

/**
 * Quick check-in listener of FenceManager: a fix is checked against the fences, a failure ends
 * the quick path.
 */
public class DefaultFenceCallback extends FenceLocator.FenceCallback {
    public final FenceManager manager;

    public DefaultFenceCallback(FenceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLocation(Location location) {
        manager.handleLocation(location.getLongitude(), location.getLatitude());
    }

    @Override
    public void onFailure() {
        manager.fenceActive = false;
    }
}
