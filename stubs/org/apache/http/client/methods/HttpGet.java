// Stand-in for Android's legacy Apache HTTP client (org.apache.http, not in android-all): the GET method.
package org.apache.http.client.methods;

public class HttpGet extends HttpRequestBase {
    public HttpGet(String uri) {
        super(uri);
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
