// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.view, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.view;

public class EmbedViewHelper {
    public void onDestroy() {
        
    }
    public Object onKeyDown(int p0, android.view.KeyEvent p1) {
        return null;
    }
    public void onPause() {
        
    }
    public void onResume() {
        
    }
    public void onStop() {
        
    }
    public void onUserInteraction() {
        
    }
    public void onUserLeaveHint() {
        
    }
    public void renderView(String p0, android.os.Bundle p1, android.os.Bundle p2) {
        
    }
}
