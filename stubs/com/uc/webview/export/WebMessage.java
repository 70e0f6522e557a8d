// Stand-in for the UC U4 web engine (com.uc.webview.export, not served here): a message with data and ports.
package com.uc.webview.export;

public class WebMessage {
    private final String mData;
    private final WebMessagePort[] mPorts;

    public WebMessage(String data) {
        this(data, null);
    }

    public WebMessage(String data, WebMessagePort[] ports) {
        mData = data;
        mPorts = ports;
    }

    public String getData() {
        return mData;
    }

    public WebMessagePort[] getPorts() {
        return mPorts;
    }

    android.webkit.WebMessage toFramework() {
        if (mPorts == null) {
            return new android.webkit.WebMessage(mData);
        }
        android.webkit.WebMessagePort[] ports = new android.webkit.WebMessagePort[mPorts.length];
        for (int i = 0; i < mPorts.length; i++) {
            ports[i] = mPorts[i].toFramework();
        }
        return new android.webkit.WebMessage(mData, ports);
    }
}
