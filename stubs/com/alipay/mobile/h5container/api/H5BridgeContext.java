// Stand-in for vendor mini-program container SDK (com.alipay.mobile.h5container.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.h5container.api;

public class H5BridgeContext {
    public android.app.Activity getActivity() {
        return null;
    }
    public void sendBridgeResult(com.alibaba.fastjson.JSONObject p0) {
        
    }
}
