// Stand-in for Android's legacy Apache HTTP client (org.apache.http, not in android-all): a request with a method, a URI and headers.
package org.apache.http.client.methods;

import org.apache.http.Header;

import java.net.URI;

public interface HttpUriRequest {
    String getMethod();

    URI getURI();

    void abort() throws UnsupportedOperationException;

    boolean isAborted();

    boolean containsHeader(String name);

    Header[] getAllHeaders();

    void addHeader(String name, String value);

    void setHeader(String name, String value);
}
