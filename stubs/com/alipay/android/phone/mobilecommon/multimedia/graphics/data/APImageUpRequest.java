// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.graphics.data, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimedia.graphics.data;

public class APImageUpRequest {
    public Object callback;
    public Object fileData;
    public Object option;
    public Object path;
    public void setTimeout(int p0) {
        
    }
}
