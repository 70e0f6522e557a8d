// Stand-in for the Nebula H5 container (host runtime, not served here): the settings of an APWebView.
package com.alipay.mobile.nebula.webview;

public interface APWebSettings {
    void setJavaScriptEnabled(boolean enabled);

    void setDomStorageEnabled(boolean enabled);

    void setMixedContentMode(int mode);
}
