// Stand-in for Android's legacy Apache HTTP client (org.apache.http, not in android-all): a received body read from a stream.
package org.apache.http.entity;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.InputStream;

public class BasicHttpEntity implements HttpEntity {
    private InputStream content;
    private long length = -1;
    private Header contentType;
    private Header contentEncoding;

    public void setContent(InputStream content) {
        this.content = content;
    }

    public void setContentLength(long length) {
        this.length = length;
    }

    public void setContentType(Header contentType) {
        this.contentType = contentType;
    }

    public void setContentEncoding(Header contentEncoding) {
        this.contentEncoding = contentEncoding;
    }

    @Override
    public InputStream getContent() {
        if (content == null) {
            throw new IllegalStateException("Content has not been provided");
        }
        return content;
    }

    @Override
    public long getContentLength() {
        return length;
    }

    @Override
    public Header getContentType() {
        return contentType;
    }

    @Override
    public Header getContentEncoding() {
        return contentEncoding;
    }
}
