/*
 * Holds a time window in milliseconds and a maximum request count. It resolves the limits for a
 * URL from OkGo's configured map by exact string, falling back to the shared default.
 */
package com.telsalia.android.http.interceptor;

import androidx.annotation.NonNull;

import com.telsalia.android.http.OkGo;

public class HttpWarningStrategy {


    /**
     * 60 seconds and 15 requests. The fields are public and mutable, so changing DEFAULT changes
     * the limits for every URL without its own entry.
     */
    public final static HttpWarningStrategy DEFAULT = new HttpWarningStrategy(60 * 1000, 15);

    public long limitTime;
    public int limitCount;

    public HttpWarningStrategy(long limitTime, int limitCount) {
        this.limitTime = limitTime;
        this.limitCount = limitCount;
    }

    @NonNull
    public static HttpWarningStrategy getStrategy(@NonNull String url) {
        if (OkGo.getInstance().getHttpWarningStrategyList() == null) {
            return DEFAULT;
        } else {
            // The lookup is by the full URL string, so a URL that differs only in its query
            // parameters falls back to DEFAULT.
            HttpWarningStrategy strategy = OkGo.getInstance().getHttpWarningStrategyList().get(url);
            return strategy == null ? DEFAULT : strategy;
        }
    }
}
