// Stand-in for Android's legacy Apache HTTP client (org.apache.http, not in android-all): the PUT method.
package org.apache.http.client.methods;

public class HttpPut extends HttpEntityEnclosingRequestBase {
    public HttpPut(String uri) {
        super(uri);
    }

    @Override
    public String getMethod() {
        return "PUT";
    }
}
