// Stand-in for the UC U4 web engine (com.uc.webview.export, not served here): a resource response: mime type, encoding, status, headers and body.
package com.uc.webview.export;

import java.io.InputStream;
import java.util.Map;

public class WebResourceResponse {
    private final String mMimeType;
    private final String mEncoding;
    private final InputStream mData;
    private int mStatusCode = 200;
    private String mReasonPhrase = "OK";
    private Map<String, String> mHeaders;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        mMimeType = mimeType;
        mEncoding = encoding;
        mData = data;
    }

    static WebResourceResponse of(android.webkit.WebResourceResponse r) {
        if (r == null) {
            return null;
        }
        WebResourceResponse w = new WebResourceResponse(r.getMimeType(), r.getEncoding(), r.getData());
        w.mStatusCode = r.getStatusCode();
        w.mReasonPhrase = r.getReasonPhrase();
        w.mHeaders = r.getResponseHeaders();
        return w;
    }

    android.webkit.WebResourceResponse toFramework() {
        android.webkit.WebResourceResponse r = new android.webkit.WebResourceResponse(mMimeType, mEncoding, mData);
        if (mHeaders != null) {
            r.setResponseHeaders(mHeaders);
        }
        return r;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
    public void setResponseHeaders(Map<String, String> headers) {
        mHeaders = headers;
    }
}
