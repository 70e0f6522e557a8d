// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.api.resources, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.engine.api.resources;

public class Resource {
    public byte[] getBytes() {
        return null;
    }
    public String getEncoding() {
        return null;
    }
    public String getMimeType() {
        return null;
    }
    public Object getSourceType() {
        return null;
    }
    public java.io.InputStream getStream() {
        return null;
    }
    public String getUrl() {
        return null;
    }
}
