// Stand-in for Android's legacy Apache HTTP client (org.apache.http, not in android-all): the HEAD method.
package org.apache.http.client.methods;

public class HttpHead extends HttpRequestBase {
    public HttpHead(String uri) {
        super(uri);
    }

    @Override
    public String getMethod() {
        return "HEAD";
    }
}
