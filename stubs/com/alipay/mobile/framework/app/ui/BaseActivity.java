// Stand-in for vendor mini-program container SDK (com.alipay.mobile.framework.app.ui, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.framework.app.ui;

public class BaseActivity {
    public void onActivityResult(int p0, int p1, android.content.Intent p2) {
        
    }
    public void onCreate(android.os.Bundle p0) {
        
    }
    public void onDestroy() {
        
    }
    public void onPause() {
        
    }
    public void onResume() {
        
    }
    public void onSaveInstanceState(android.os.Bundle p0) {
        
    }
}
