// Stand-in for the Tencent X5 (smtt) WebView SDK (not served here): the members this app calls. There is no X5 core; pages run in a framework WebView.
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
