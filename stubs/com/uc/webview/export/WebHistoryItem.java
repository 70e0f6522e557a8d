// Stand-in for the UC U4 web engine (com.uc.webview.export, not served here): one history entry, over the framework entry.
package com.uc.webview.export;

public class WebHistoryItem {
    private final android.webkit.WebHistoryItem mItem;

    WebHistoryItem(android.webkit.WebHistoryItem item) {
        mItem = item;
    }

    static WebHistoryItem of(android.webkit.WebHistoryItem item) {
        return item == null ? null : new WebHistoryItem(item);
    }

    public String getUrl() {
        return mItem.getUrl();
    }
    public String getOriginalUrl() {
        return mItem.getOriginalUrl();
    }
    public String getTitle() {
        return mItem.getTitle();
    }
    public android.graphics.Bitmap getFavicon() {
        return mItem.getFavicon();
    }
}
