// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.activity, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.activity;

public class ActivityHelper {
    public ActivityHelper(android.app.Activity p0) {
    }
    public ActivityHelper() {
    }
    public void finish() {
        
    }
    public void finishAndRemoveTask() {
        
    }
    public com.alibaba.ariver.app.api.App getApp() {
        return null;
    }
    public void onActivityResult(int p0, int p1, android.content.Intent p2) {
        
    }
    public void onConfigurationChanged(android.content.res.Configuration p0) {
        
    }
    public void onCreate() {
        
    }
    public void onDestroy() {
        
    }
    public boolean onKeyDown(int p0, android.view.KeyEvent p1) {
        return false;
    }
    public void onNewIntent(android.content.Intent p0) {
        
    }
    public void onPause() {
        
    }
    public void onRequestPermissionResult(int p0, String[] p1, int[] p2) {
        
    }
    public void onResume() {
        
    }
    public void onStop() {
        
    }
    public void onUserInteraction() {
        
    }
    public void onUserLeaveHint() {
        
    }
    public void setupParams(android.content.Intent p0) {
        
    }
    public com.alibaba.ariver.app.api.AppContext createAppContext(com.alibaba.ariver.app.api.App p0, androidx.fragment.app.FragmentActivity p1) {
        return null;
    }
}
