// Stand-in for the ad SDK (not served here): the click-handling types its native-ad handlers build on; the SDK never has an ad.
package xyz.calretra.ad;

/** Events a native ad reports to its listeners. */
public final class AdEvent {
    public enum Type { AD_CLICK }

    private AdEvent() {
    }
}
