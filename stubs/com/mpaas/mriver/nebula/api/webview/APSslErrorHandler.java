// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.nebula.api.webview, host runtime, not rebuilt): answers an SSL error.
package com.mpaas.mriver.nebula.api.webview;

public interface APSslErrorHandler {
    void cancel();
    void proceed();
}
