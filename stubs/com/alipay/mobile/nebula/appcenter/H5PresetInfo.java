// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebula.appcenter, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebula.appcenter;

public class H5PresetInfo {
    public Object appId;
    public Object downloadUrl;
    public Object version;
}
