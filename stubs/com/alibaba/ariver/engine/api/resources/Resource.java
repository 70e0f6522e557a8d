// Stand-in for the Ariver engine (host runtime, not rebuilt): one resource of a package (URL, bytes, type).
package com.alibaba.ariver.engine.api.resources;

public class Resource {
    protected String url;
    protected byte[] bytes;
    protected String mimeType;
    protected String encoding = "utf-8";

    public Resource() {
    }

    public Resource(String url, byte[] bytes) {
        this.url = url;
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
    public String getEncoding() {
        return encoding;
    }
    public String getMimeType() {
        return mimeType;
    }
    public Object getSourceType() {
        return null;
    }
    public java.io.InputStream getStream() {
        return bytes == null ? null : new java.io.ByteArrayInputStream(bytes);
    }
    public String getUrl() {
        return url;
    }
}
