// Stand-in for the SE map SDK's HTTP client holder (not served here): one shared OkHttpClient.
package com.se.semapsdk.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpRequestUtil {
    private static OkHttpClient client;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
        }
        return client;
    }
}
