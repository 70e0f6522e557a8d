// Stand-in for vendor mini-program container SDK (com.uc.webview.export.extension, host runtime, not rebuilt): the members the integration layer uses.
package com.uc.webview.export.extension;

public class UCCore {
    public static void clearPrecacheResources(String[] p0) {
        
    }
    public static Object extractWebCoreLibraryIfNeeded(android.content.Context p0, String p1, String p2, boolean p3) {
        return null;
    }
    public static Object getResponseByUrl(String p0) {
        return null;
    }
    public static Object getTraffic() {
        return null;
    }
    public static Long notifyCoreEvent(int p0, Object p1) {
        return null;
    }
    public static void notifyCoreEvent(int p0, java.util.HashMap<String,String> p1, Object p2) {
        
    }
    public static void precacheResources(java.util.Map p0, java.util.Map p1) {
        
    }
    public static com.uc.webview.export.utility.SetupTask setup(String p0, android.content.Context p1) {
        return null;
    }
    public static void setGlobalOption(String p0, Object p1) {
        
    }
}
