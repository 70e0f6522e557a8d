// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.nebula.api.webview, host runtime, not rebuilt): a resource request a page makes.
package com.mpaas.mriver.nebula.api.webview;

public interface APWebResourceRequest {
    android.net.Uri getUrl();
    String getMethod();
    java.util.Map<String, String> getRequestHeaders();
    boolean isForMainFrame();
}
