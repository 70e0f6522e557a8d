// Stand-in for Android's legacy Apache HTTP client (org.apache.http, not in android-all): the common part of the request methods.
package org.apache.http.client.methods;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.Closeable;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class HttpRequestBase implements HttpUriRequest {
    private final List<Header> headers = new ArrayList<>();
    private URI uri;
    private volatile boolean aborted;
    private volatile Closeable connection;

    protected HttpRequestBase(String uri) {
        this.uri = URI.create(uri);
    }

    @Override
    public URI getURI() {
        return uri;
    }

    public void setURI(URI uri) {
        this.uri = uri;
    }

    @Override
    public synchronized boolean containsHeader(String name) {
        for (Header h : headers) {
            if (h.getName().equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized Header[] getAllHeaders() {
        return headers.toArray(new Header[0]);
    }

    @Override
    public synchronized void addHeader(String name, String value) {
        headers.add(new BasicHeader(name, value));
    }

    @Override
    public synchronized void setHeader(String name, String value) {
        for (Iterator<Header> it = headers.iterator(); it.hasNext(); ) {
            if (it.next().getName().equalsIgnoreCase(name)) {
                it.remove();
            }
        }
        headers.add(new BasicHeader(name, value));
    }

    /** Used by the client while the request is on the wire, so that abort() can close it. */
    public void setConnection(Closeable connection) {
        this.connection = connection;
        if (aborted && connection != null) {
            closeQuietly(connection);
        }
    }

    @Override
    public void abort() {
        aborted = true;
        Closeable c = connection;
        if (c != null) {
            closeQuietly(c);
        }
    }

    @Override
    public boolean isAborted() {
        return aborted;
    }

    private static void closeQuietly(Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
