// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimedia.api;

public class APMToolService {
    public String decodeToPath(String p0) {
        return null;
    }
    public String encodeToLocalId(String p0) {
        return null;
    }
    public void saveIdWithPath(String p0, String p1) {
        
    }
}
