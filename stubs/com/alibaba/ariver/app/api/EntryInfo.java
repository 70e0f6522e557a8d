// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api;

public class EntryInfo {
    public Object desc;
    public Object iconUrl;
    public Object slogan;
    public Object title;
}
