// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.nebula.api.webview, host runtime, not rebuilt): which engine backs a web view.
package com.mpaas.mriver.nebula.api.webview;

public enum WebViewType {
    SYSTEM_BUILD_IN,
    THIRD_PARTY
}
