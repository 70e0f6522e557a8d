// Stand-in for the UC U4 web engine (com.uc.webview.export, not served here): a resource request, over the framework request.
package com.uc.webview.export;

import android.net.Uri;

import java.util.Map;

public class WebResourceRequest {
    private final android.webkit.WebResourceRequest mRequest;

    public WebResourceRequest(android.webkit.WebResourceRequest request) {
        mRequest = request;
    }

    public Uri getUrl() {
        return mRequest.getUrl();
    }
    public String getMethod() {
        return mRequest.getMethod();
    }
    public Map<String, String> getRequestHeaders() {
        return mRequest.getRequestHeaders();
    }
    public boolean isForMainFrame() {
        return mRequest.isForMainFrame();
    }
}
