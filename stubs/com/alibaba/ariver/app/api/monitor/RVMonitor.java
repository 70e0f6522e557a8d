// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.monitor, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.monitor;

public class RVMonitor {
    public void markSpmBehavor(String p0, java.util.Map<String,String> p1) {
        
    }
    public void markSpmExpose(android.content.Context p0, String p1, java.util.Map<String,String> p2) {
        
    }
}
