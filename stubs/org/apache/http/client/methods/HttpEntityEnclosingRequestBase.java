// Stand-in for Android's legacy Apache HTTP client (org.apache.http, not in android-all): a request that carries a body.
package org.apache.http.client.methods;

import org.apache.http.HttpEntity;

public abstract class HttpEntityEnclosingRequestBase extends HttpRequestBase {
    private HttpEntity entity;

    protected HttpEntityEnclosingRequestBase(String uri) {
        super(uri);
    }

    public HttpEntity getEntity() {
        return entity;
    }

    public void setEntity(HttpEntity entity) {
        this.entity = entity;
    }
}
