/*
 * Throttles requests to one exact URL string, query included. A shared map keeps a start time and
 * count per URL. Each repeat request is checked against that URL's HttpWarningStrategy: near the
 * limit a toast is shown, and at the limit the request fails with an IOException. Once the time
 * window has passed, the entry is dropped and counting starts again on the next request.
 */
package com.telsalia.android.http.interceptor;

import android.text.TextUtils;
import android.widget.Toast;

import com.telsalia.android.http.OkGo;
import com.telsalia.android.http.utils.OkLogger;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpWarningInterceptor implements Interceptor {
    public static final String TAG = "HttpWarning";

    /**
     * Static, so the counts are shared by every interceptor instance.
     */
    public final static ConcurrentHashMap<String, URLInfo> urls = new ConcurrentHashMap<>();

    public static class URLInfo {
        public volatile long startTime;
        public volatile int count;
        public volatile String url;

        private URLInfo() {}

        @Override
        public String toString() {
            return "URLInfo{, count=" + count + ", url='" + url + '\'' + '}';
        }
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        String urlStr = url.toString();

        if (!TextUtils.isEmpty(urlStr)) {
            // Locking the map makes the get, increment and put one atomic step, so concurrent
            // calls to the same URL are all counted.
            synchronized (urls) {
            URLInfo urlInfo = urls.get(urlStr);
            if (urlInfo != null) {
                urlInfo.count += 1;
                HttpWarningStrategy strategy = HttpWarningStrategy.getStrategy(urlStr);
                try {
                    handle(urlInfo, strategy);
                } catch (IllegalArgumentException e) {
                    // Wraps the limit error in an IOException, the type intercept is allowed to
                    // throw; chain.proceed is then never reached.
                    throw new IOException(e.getMessage(), e);
                }
            } else {
                urlInfo = new URLInfo();
                urlInfo.startTime = System.currentTimeMillis();
                urlInfo.url = urlStr;
                urlInfo.count += 1;
                urls.put(urlStr, urlInfo);
            }

            // Logged whether or not handle has just removed the entry.
            if (urlInfo.count > 5) {
                OkLogger.i(TAG, urlInfo.toString());
            }
            }
        }


        return chain.proceed(chain.request());
    }

    private void handle(URLInfo urlInfo, HttpWarningStrategy strategy) {
        // With the default 60000 ms and 15 requests, request counts 12 to 14 inside the window
        // show a toast, and 15 or more throw.
        if (System.currentTimeMillis() - urlInfo.startTime <= strategy.limitTime) {
            if (urlInfo.count >= strategy.limitCount) {
                throw new IllegalArgumentException("请求过于频繁 URL=" + urlInfo.url);

            } else if (urlInfo.count >= (strategy.limitCount - 3)) {
                showTip(urlInfo.url);
            }
        } else {
            // This request still proceeds, and the next one creates a fresh entry with count 1.
            urls.remove(urlInfo.url);
        }
    }

    private void showTip(final String url) {
        // Posted through OkGo's delivery so the Toast is created on the thread that delivery
        // targets, not the network thread.
        OkGo.getInstance().getDelivery().post(() -> Toast.makeText(OkGo.getContext(), "请求过于频繁 URL=" + url, Toast.LENGTH_LONG).show());
    }
}
