// Stand-in for the UC U4 web engine (com.uc.webview.export.extension, not served here): why a render process went away.
package com.uc.webview.export.extension;

public class RenderProcessGoneDetail {
    private final boolean mDidCrash;

    public RenderProcessGoneDetail(boolean didCrash) {
        mDidCrash = didCrash;
    }

    public boolean didCrash() {
        return mDidCrash;
    }
}
