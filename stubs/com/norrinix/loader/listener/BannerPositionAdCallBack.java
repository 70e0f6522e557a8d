// Stand-in for the norrinix (Reaper) ad loader SDK (not served here): the members this app calls; it never has an ad.
package com.norrinix.loader.listener;

import android.view.View;

/** Handle of a loaded banner; none is ever loaded, so it holds no view. */
public class BannerPositionAdCallBack {
    private View expressAdView;
    private boolean destroyed;

    public View getExpressAdView() {
        return destroyed ? null : expressAdView;
    }

    public void render() {
    }

    public void resumeVideo() {
    }

    public void destroy() {
        destroyed = true;
        expressAdView = null;
    }
}
