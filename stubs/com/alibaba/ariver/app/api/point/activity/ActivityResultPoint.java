// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.point.activity, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.point.activity;

public class ActivityResultPoint {
    public void onActivityResult(int p0, int p1, android.content.Intent p2) {
        
    }
}
