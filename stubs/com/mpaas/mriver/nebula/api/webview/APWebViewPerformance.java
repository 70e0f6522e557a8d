// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.nebula.api.webview, host runtime, not rebuilt): start-up statistics of a web view.
package com.mpaas.mriver.nebula.api.webview;

public interface APWebViewPerformance {
    void getStartupPerformanceStatistics(android.webkit.ValueCallback<String> valueCallback);
}
