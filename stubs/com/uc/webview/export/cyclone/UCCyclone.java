// Stand-in for vendor mini-program container SDK (com.uc.webview.export.cyclone, host runtime, not rebuilt): the members the integration layer uses.
package com.uc.webview.export.cyclone;

public class UCCyclone {
    public static void recursiveDelete(java.io.File p0, boolean p1, Object p2) {
        
    }
    public static void recursiveDelete(java.io.File p0, boolean p1, java.io.File p2) {
        
    }
}
