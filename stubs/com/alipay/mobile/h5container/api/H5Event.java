// Stand-in for vendor mini-program container SDK (com.alipay.mobile.h5container.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.h5container.api;

public class H5Event {
    public static final Object Error = null;
    public boolean getAction() {
        return false;
    }
    public Object getActivity() {
        return null;
    }
    public com.alipay.mobile.h5container.api.H5Page getH5page() {
        return null;
    }
    public com.alibaba.fastjson.JSONObject getParam() {
        return null;
    }
    public com.alipay.mobile.h5container.api.H5Page getTarget() {
        return null;
    }
}
