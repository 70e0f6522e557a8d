// Stand-in for the ad SDK (not served here): the click-handling types its native-ad handlers build on; the SDK never has an ad.
package xyz.calretra.ad;

/** A view of an ad that takes clicks. */
public interface InteractiveView {
}
