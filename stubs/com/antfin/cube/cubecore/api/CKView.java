// Stand-in for vendor mini-program container SDK (com.antfin.cube.cubecore.api, host runtime, not rebuilt): the members the integration layer uses.
package com.antfin.cube.cubecore.api;

public class CKView {
    public void bind(String p0, android.os.Bundle p1) {
        
    }
    public String getAppInstanceId() {
        return null;
    }
    public String getPageInstanceId() {
        return null;
    }
    public Object getScrollDistance() {
        return null;
    }
    public int getVisibility() {
        return android.view.View.VISIBLE;
    }
    public void load() {
        
    }
    public void onCreate() {
        
    }
    public void onDestroy() {
        
    }
    public void onPause() {
        
    }
    public void onResume() {
        
    }
    public void setVisibility(int p0) {
        
    }
    public static class CKScrollListener {
    public void onScroll(int p0, int p1, int p2, int p3) {
        
    }
    }
    public com.alibaba.fastjson.JSONObject callJsBridge(String p0, com.alibaba.fastjson.JSONObject p1) {
        return null;
    }
    public Object setScrollListener(Object p0) {
        return null;
    }
}
