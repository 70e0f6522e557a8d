// Stand-in for the ad SDK (not served here): the click-handling types its native-ad handlers build on; the SDK never has an ad.
package xyz.calretra.ad;

import android.util.Log;

/** Reports an ad's events with the view they came from; the stand-in SDK has no listeners, so it logs them. */
public class AdEventDispatcher {
    public void dispatch(Enum<?> event, Object source) {
        Log.d("AdEventDispatcher", event + " from " + source);
    }
}
