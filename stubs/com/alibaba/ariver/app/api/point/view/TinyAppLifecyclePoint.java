// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.point.view, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.point.view;

public class TinyAppLifecyclePoint {
    public static void onPageLoaded(com.alibaba.ariver.app.api.Page p0) {
        
    }
}
