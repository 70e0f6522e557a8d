// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.engine.cube.image, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.engine.cube.image;

public class NXLoadImageListener {
    public void onBitmapFailed(Exception p0) {
        
    }
    public void onBitmapLoaded(android.graphics.Bitmap p0) {
        
    }
}
