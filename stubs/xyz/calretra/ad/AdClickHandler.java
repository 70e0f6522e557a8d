// Stand-in for the ad SDK (not served here): the click-handling types its native-ad handlers build on; the SDK never has an ad.
package xyz.calretra.ad;

import xyz.calretra.ad.model.impl.resp.ad.resp.seatbid.bid.media.ad.display.nativ.NativeModel;

/** Handles a click on an ad's view; holds the native model of the ad it serves, if any. */
public abstract class AdClickHandler extends AdActionHandler {
    protected NativeModel nativeModel;

    public abstract void handleClick(InteractiveView view, int event);
}
