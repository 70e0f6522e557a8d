// Stand-in for vendor mini-program container SDK (com.uc.webview.export.extension, host runtime, not rebuilt): the members the integration layer uses.
package com.uc.webview.export.extension;

public class U4Engine {
    public static Object createInitializer() {
        return null;
    }
    public static java.io.File getInnerCompressedFilePath(android.content.Context p0) {
        return null;
    }
    public static boolean isInited() {
        return false;
    }
    public static class InitializerClient {
    public void onDexReady(Object p0) {
        
    }
    public void onExtractFinish(java.io.File p0) {
        
    }
    public boolean onExtractStart(java.io.File p0, java.io.File p1) {
        return false;
    }
    public void onFailed(com.uc.webview.export.extension.IRunningCoreInfo p0) {
        
    }
    public void onInitStart(com.uc.webview.export.extension.IRunningCoreInfo p0) {
        
    }
    public void onNativeReady(java.io.File p0) {
        
    }
    public void onSuccess(com.uc.webview.export.extension.IRunningCoreInfo p0) {
        
    }
    }
    public static void enableLog(boolean p0, Object p1) {
        
    }
    public static void enableLog(boolean p0, boolean p1) {
        
    }
    public static Object getExtractDir(android.content.Context p0, java.io.File p1) {
        return null;
    }
    public static java.io.File getRunningDir(android.content.Context p0, boolean p1) {
        return null;
    }
}
