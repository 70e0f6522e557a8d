package com.telsalia.android.http.cache;

import java.io.Serializable;

import okhttp3.Headers;

/**
 * One cached response: the converted data with the headers it came with.
 */
public class CacheEntity<T> implements Serializable {
    public static final long serialVersionUID = -4337711009801627866L;

    /** never expires */
    public static final long CACHE_NEVER_EXPIRE = -1;

    public String key;
    /** when the entry was stored, ms */
    public long localExpire;
    public transient Headers responseHeaders;
    public T data;
    /** whether the entry has expired (set by the policy that read it) */
    public boolean isExpire;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Headers getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseHeaders(Headers responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public long getLocalExpire() {
        return localExpire;
    }

    public void setLocalExpire(long localExpire) {
        this.localExpire = localExpire;
    }

    /**
     * Expired when cacheTime (ms) has passed since the entry was stored, measured at baseTime.
     * A cacheTime of {@link #CACHE_NEVER_EXPIRE} never expires. DEFAULT mode never reads from
     * here without validation, so it counts as not expired.
     */
    public boolean checkExpire(CacheMode cacheMode, long cacheTime, long baseTime) {
        if (cacheMode == CacheMode.DEFAULT) {
            return false;
        }
        if (cacheTime == CACHE_NEVER_EXPIRE) {
            return false;
        }
        return localExpire + cacheTime < baseTime;
    }

    @Override
    public String toString() {
        return "CacheEntity{key='" + key + "', localExpire=" + localExpire + ", data=" + data + '}';
    }
}
