// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.api, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.resource.api;

public class MRResourceBizProxy {
    public com.alibaba.ariver.app.api.EntryInfo getEntryInfo(String p0) {
        return null;
    }
}
