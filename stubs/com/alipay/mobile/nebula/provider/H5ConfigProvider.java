// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebula.provider, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebula.provider;

public class H5ConfigProvider {
    public com.alibaba.fastjson.JSON getConfigJSONArray(String p0) {
        return null;
    }
    public static class OnConfigChangeListener {
    public void onChange(String p0) {
        
    }
    }
    public String getConfigWithNotifyChange(String p0, Object p1) {
        return null;
    }
}
