// Stand-in for the ad SDK (not served here): the click-handling types its native-ad handlers build on; the SDK never has an ad.
package xyz.calretra.ad.model.impl.resp.ad.resp.seatbid.bid.media.ad.display.nativ.link;

/** The link of a native ad: the URL a click opens. */
public class LinkModel {
    private String url;

    public String getUrl() {
        return url;
    }
}
