// Stand-in for AndroidVideoCache's HTTP source (not served here): a URL whose open connection can be closed.
package com.danikula.videocache;

import java.net.HttpURLConnection;

public class HttpUrlSource {
    private final String url;
    private HttpURLConnection connection;

    public HttpUrlSource(String url) {
        this.url = url;
    }

    public String getUrl() { return url; }

    public void close() throws ProxyCacheException {
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (RuntimeException e) {
                throw new ProxyCacheException("Error disconnecting from " + url, e);
            } finally {
                connection = null;
            }
        }
    }

    @Override
    public String toString() { return "HttpUrlSource{url='" + url + "'}"; }
}
