// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.engine.cube.image, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.engine.cube.image;

public interface NXImageLoader {
    void cancel(String p0);
    android.graphics.Bitmap getAhpBitmap(java.io.InputStream p0, int p1, int p2);
    android.graphics.Bitmap getCacheBitmap(String p0, int p1, int p2);
    String loadImage(String p0, int p1, int p2, java.util.Map<String, Object> p3, com.mpaas.mriver.engine.cube.image.NXLoadImageListener p4);
    String loadImage(com.mpaas.mriver.engine.cube.image.NXImageLoadParams p0, com.mpaas.mriver.engine.cube.image.NXLoadImageListener p1);
    void saveCacheBitmap(String p0, android.graphics.Bitmap p1, int p2, int p3);
}
