// Stand-in for vendor mini-program container SDK (com.uc.webview.export.extension, host runtime, not rebuilt): the members the integration layer uses.
package com.uc.webview.export.extension;

public class UCSettings {
    public static void setGlobalBoolValue(String p0, boolean p1) {
        
    }
    public static void setGlobalIntValue(String p0, int p1) {
        
    }
    public static void setGlobalStringValue(String p0, String p1) {
        
    }
    public static void updateBussinessInfo(int p0, int p1, String p2, String p3) {
        
    }
}
