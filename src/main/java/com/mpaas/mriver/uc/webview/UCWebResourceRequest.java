package com.mpaas.mriver.uc.webview;

import android.net.Uri;

import com.mpaas.mriver.nebula.api.webview.APWebResourceRequest;
import com.uc.webview.export.WebResourceRequest;

import java.util.Map;

/**
 * Exposes a UC resource request as an APWebResourceRequest.
 */
public class UCWebResourceRequest implements APWebResourceRequest {
    public WebResourceRequest mRequest;

    public UCWebResourceRequest(WebResourceRequest request) {
        mRequest = request;
    }

    @Override
    public Uri getUrl() {
        return mRequest.getUrl();
    }

    @Override
    public String getMethod() {
        return mRequest.getMethod();
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        return mRequest.getRequestHeaders();
    }

    @Override
    public boolean isForMainFrame() {
        return mRequest.isForMainFrame();
    }
}
