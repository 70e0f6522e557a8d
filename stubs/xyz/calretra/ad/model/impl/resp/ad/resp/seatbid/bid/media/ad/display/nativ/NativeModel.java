// Stand-in for the ad SDK (not served here): the click-handling types its native-ad handlers build on; the SDK never has an ad.
package xyz.calretra.ad.model.impl.resp.ad.resp.seatbid.bid.media.ad.display.nativ;

import xyz.calretra.ad.model.impl.resp.ad.resp.seatbid.bid.media.ad.display.nativ.link.LinkModel;

/** The native part of an ad response: here only its link. */
public class NativeModel {
    private LinkModel link;

    public LinkModel getLink() {
        return link;
    }
}
