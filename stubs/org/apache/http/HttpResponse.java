// Stand-in for Android's legacy Apache HTTP client (org.apache.http, not in android-all): a response: status, headers and body.
package org.apache.http;

public interface HttpResponse {
    StatusLine getStatusLine();

    HttpEntity getEntity();

    Header[] getAllHeaders();
}
