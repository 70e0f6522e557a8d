// Stand-in for the Alipay transport SDK (not served here): the members this app calls.
package com.alipay.mobile.common.transport.zhttpclient;

import java.util.LinkedHashMap;
import java.util.Map;

/** One HTTP GET with its headers, tags and timeout (ms). */
public class APHttpUrlRequest {
    private final String mUrl;
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private final Map<String, String> mTags = new LinkedHashMap<>();
    private int mTimeout;
    private boolean mCanceled;

    public APHttpUrlRequest(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setTimeout(int timeout) {
        mTimeout = timeout;
    }

    public int getTimeout() {
        return mTimeout;
    }

    public void addHeader(String name, String value) {
        mHeaders.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public void addTags(String key, String value) {
        mTags.put(key, value);
    }

    public void cancel() {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }
}
