// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.nebula.api.webview, host runtime, not rebuilt): a message posted to a page, with its ports.
package com.mpaas.mriver.nebula.api.webview;

public class APWebMessage {
    private final String mData;
    private final APWebMessagePort[] mPorts;

    public APWebMessage(String data, APWebMessagePort[] ports) {
        mData = data;
        mPorts = ports;
    }

    public String getData() {
        return mData;
    }
    public APWebMessagePort[] getPorts() {
        return mPorts;
    }
}
