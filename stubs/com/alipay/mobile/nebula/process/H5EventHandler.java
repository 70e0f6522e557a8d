// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebula.process, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebula.process;

public class H5EventHandler {
    public void onUcInitAbandonedInLiteProcess() {
        
    }
    public void onUcReInitSuccessInLiteProcess() {
        
    }
}
