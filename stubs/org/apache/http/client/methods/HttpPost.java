// Stand-in for Android's legacy Apache HTTP client (org.apache.http, not in android-all): the POST method.
package org.apache.http.client.methods;

public class HttpPost extends HttpEntityEnclosingRequestBase {
    public HttpPost(String uri) {
        super(uri);
    }

    @Override
    public String getMethod() {
        return "POST";
    }
}
