// Stand-in for the Tencent X5 (smtt) WebView SDK (not served here): the members this app calls. There is no X5 core; pages run in a framework WebView.
package com.tencent.smtt.export.external.extension.interfaces;

import android.graphics.Canvas;

public interface IX5WebViewExtension {
    void snapshotWholePage(Canvas canvas, boolean invalidateContent, boolean keepScrollPosition);
}
