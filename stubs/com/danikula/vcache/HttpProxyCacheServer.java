// Stand-in for AndroidVideoCache's proxy server (not served here): no local proxy runs; URLs are played directly.
package com.danikula.vcache;

import android.content.Context;

public class HttpProxyCacheServer {
    private final Context context;

    public HttpProxyCacheServer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public String getProxyUrl(String url) {
        return url;
    }

    public void shutdown() {
    }
}
