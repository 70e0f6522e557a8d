// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.zebra, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.zebra;

public class ZebraLoader {
    public static class OnLoadImageCallback {
    public void onComplete(android.graphics.Bitmap p0) {
        
    }
    }
}
