// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.app.core.controller, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.app.core.controller;

public class H5MapDebugToolsController {
    public void clearLogs() {
        
    }
    public java.util.List<android.os.Bundle> dumpLogs() {
        return null;
    }
    public Object getMapContainer() {
        return null;
    }
    public void onDebugPanelClose(Object p0) {
        
    }
    public void onDebugPanelShow(Object p0) {
        
    }
}
