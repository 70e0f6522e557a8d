// Stand-in for Android's legacy Apache HTTP client (org.apache.http, not in android-all): the DELETE method.
package org.apache.http.client.methods;

public class HttpDelete extends HttpRequestBase {
    public HttpDelete(String uri) {
        super(uri);
    }

    @Override
    public String getMethod() {
        return "DELETE";
    }
}
