/*
 * Handles native ad taps. A click on the whole ad is dispatched as an AD_CLICK event. A click on a
 * link opens that link's URL through LinkHandler with no extra bundle.
 */
package xyz.calretra.ad;

import android.os.Bundle;
import android.text.TextUtils;

import xyz.calretra.ad.model.impl.resp.ad.resp.seatbid.bid.media.ad.display.nativ.link.LinkModel;

public class NativeAdEventHandler extends NativeAdActionHandler {

    @Override
    public void onAdClick(NativeAdView nativeAdView, int rejectCode) {
        eventDispatcher.dispatch(AdEvent.Type.AD_CLICK, nativeAdView);
    }

    @Override
    public void onLinkClick(LinkModel link, NativeAdView nativeAdView, int rejectCode) {
        // A missing link leaves the URL empty, and an empty or null URL opens nothing.
        String url = "";
        if (link != null) {
            url = link.getUrl();
        }

        if (!TextUtils.isEmpty(url)) {
            LinkHandler.open(nativeAdView.getContext(), url, (Bundle)null);
        }
    }
}
