// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.base.proxy, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.base.proxy;

public class PrepareNotifyProxy {
    public void apmEvent(String p0, Object p1, Object p2, Object p3, String p4) {
        
    }
    public void apmEvent(String p0, Object p1, Object p2, String p3, Object p4) {
        
    }
}
