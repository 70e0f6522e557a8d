// Stand-in for the UC U4 web engine (com.uc.webview.export, not served here): the history of a web view, over the framework list.
package com.uc.webview.export;

public class WebBackForwardList {
    private final android.webkit.WebBackForwardList mList;

    WebBackForwardList(android.webkit.WebBackForwardList list) {
        mList = list;
    }

    static WebBackForwardList of(android.webkit.WebBackForwardList list) {
        return list == null ? null : new WebBackForwardList(list);
    }

    public int getCurrentIndex() {
        return mList.getCurrentIndex();
    }
    public WebHistoryItem getCurrentItem() {
        return WebHistoryItem.of(mList.getCurrentItem());
    }
    public WebHistoryItem getItemAtIndex(int index) {
        return WebHistoryItem.of(mList.getItemAtIndex(index));
    }
    public int getSize() {
        return mList.getSize();
    }
}
