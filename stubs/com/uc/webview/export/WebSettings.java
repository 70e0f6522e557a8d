// Stand-in for the UC U4 web engine (com.uc.webview.export, not served here): the settings of a web view, kept in the framework settings of its core.
package com.uc.webview.export;

public class WebSettings {
    private final android.webkit.WebSettings mSettings;
    private String mHighPriWpkBid;

    public WebSettings(android.webkit.WebSettings settings) {
        mSettings = settings;
    }

    public void setTextZoom(int textZoom) {
        mSettings.setTextZoom(textZoom);
    }

    /** Business id the engine tags its performance reports with. */
    public void setHighPriWpkBid(String bid) {
        mHighPriWpkBid = bid;
    }
}
