// Stand-in for vendor mini-program container SDK (com.uc.webview.export.extension, host runtime, not rebuilt): the members the integration layer uses.
package com.uc.webview.export.extension;

public class GlobalSettings {
    public static void set(Object p0, Object p1) {
        
    }
    public static void set(Object p0, String p1) {
        
    }
    public static void set(Object p0, boolean p1) {
        
    }
    public static void set(Object p0, int p1) {
        
    }
}
