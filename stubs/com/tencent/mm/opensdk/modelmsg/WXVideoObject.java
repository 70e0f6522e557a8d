// Stand-in for the WeChat Open SDK (not served here): the members this app calls. WeChat is never installed here, so no request can be sent.
package com.tencent.mm.opensdk.modelmsg;

public class WXVideoObject implements WXMediaMessage.IMediaObject {
    public String videoUrl;
    public String videoLowBandUrl;

    @Override
    public int type() {
        return TYPE_VIDEO;
    }

    @Override
    public boolean checkArgs() {
        boolean hasUrl = videoUrl != null && !videoUrl.isEmpty();
        boolean hasLow = videoLowBandUrl != null && !videoLowBandUrl.isEmpty();
        return (hasUrl || hasLow) && (!hasUrl || videoUrl.length() <= 10240)
                && (!hasLow || videoLowBandUrl.length() <= 10240);
    }
}
