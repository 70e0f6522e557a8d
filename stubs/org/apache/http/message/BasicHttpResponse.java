// Stand-in for Android's legacy Apache HTTP client (org.apache.http, not in android-all): a response built from what the server sent.
package org.apache.http.message;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;

import java.util.ArrayList;
import java.util.List;

public class BasicHttpResponse implements HttpResponse {
    private final StatusLine statusLine;
    private final List<Header> headers = new ArrayList<>();
    private HttpEntity entity;

    public BasicHttpResponse(StatusLine statusLine) {
        this.statusLine = statusLine;
    }

    public void addHeader(String name, String value) {
        headers.add(new BasicHeader(name, value));
    }

    public void setEntity(HttpEntity entity) {
        this.entity = entity;
    }

    @Override
    public StatusLine getStatusLine() {
        return statusLine;
    }

    @Override
    public HttpEntity getEntity() {
        return entity;
    }

    @Override
    public Header[] getAllHeaders() {
        return headers.toArray(new Header[0]);
    }
}
