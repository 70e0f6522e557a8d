// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebula.appcenter, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebula.appcenter;

public class H5PresetPkg {
    public void setPreSetInfo(java.util.Map<String,com.alipay.mobile.nebula.appcenter.H5PresetInfo> p0) {
        
    }
    public void setPresetPath(String p0) {
        
    }
}
