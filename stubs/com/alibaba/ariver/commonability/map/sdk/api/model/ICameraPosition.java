// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.sdk.api.model, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.sdk.api.model;

public class ICameraPosition {
    public Object getSDKNode() {
        return null;
    }
}
