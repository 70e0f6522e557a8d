// Stand-in for the UC U4 web engine (com.uc.webview.export, not served here): a message port over a framework port.
package com.uc.webview.export;

public class WebMessagePort {
    private final android.webkit.WebMessagePort mPort;

    public WebMessagePort(android.webkit.WebMessagePort port) {
        mPort = port;
    }

    android.webkit.WebMessagePort toFramework() {
        return mPort;
    }

    public void postMessage(WebMessage message) {
        mPort.postMessage(message.toFramework());
    }

    public void close() {
        mPort.close();
    }
}
