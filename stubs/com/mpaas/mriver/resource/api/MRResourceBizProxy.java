// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.api, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.resource.api;

public class MRResourceBizProxy {
    public com.alibaba.ariver.app.api.EntryInfo getEntryInfo(String p0) {
        return null;
    }

    /** The version of an app preset with the host (null: none is preset, ask for the newest). */
    public String getWalletConfigVersion(String appId) {
        return null;
    }
}
