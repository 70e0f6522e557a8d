package com.mpaas.mriver.uc.webview;

import com.mpaas.mriver.nebula.api.webview.APWebMessagePort;
import com.uc.webview.export.WebMessagePort;

/**
 * An APWebMessagePort that carries the UC port it came from, so it can be handed back to UC.
 */
public class UCWebMessagePort implements APWebMessagePort {
    public WebMessagePort mWebMessagePort;

    public UCWebMessagePort(WebMessagePort port) {
        mWebMessagePort = port;
    }

    public WebMessagePort getWebMessagePort() {
        return mWebMessagePort;
    }
}
