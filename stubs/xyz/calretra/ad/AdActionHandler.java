// Stand-in for the ad SDK (not served here): the click-handling types its native-ad handlers build on; the SDK never has an ad.
package xyz.calretra.ad;

/** Base of the handlers an ad's user actions go to. */
public abstract class AdActionHandler {
    public enum Action { AD_CLICK }

    protected AdEventDispatcher eventDispatcher = new AdEventDispatcher();
}
