// Stand-in for the ad SDK (not served here): the click-handling types its native-ad handlers build on; the SDK never has an ad.
package xyz.calretra.ad;

import xyz.calretra.ad.model.impl.resp.ad.resp.seatbid.bid.media.ad.display.nativ.link.LinkModel;

/** Handles the clicks on a native ad view and on its links. */
public abstract class NativeAdActionHandler extends AdActionHandler {
    public abstract void onAdClick(NativeAdView nativeAdView, int rejectCode);

    public abstract void onLinkClick(LinkModel link, NativeAdView nativeAdView, int rejectCode);
}
