// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.base.util, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.base.util;

public class H5ImageUtil {
    public static Object base64ToBitmap(String p0) {
        return null;
    }
    public static Object base64ToInputStream(String p0) {
        return null;
    }
    public static Object getExtensionFromBase64(String p0) {
        return null;
    }
    public static boolean isImage(String p0) {
        return false;
    }
    public static Object loadImage(String p0, Object p1, com.mpaas.mriver.base.util.H5ImageListener p2) {
        return null;
    }
    public static void writeImage(android.graphics.Bitmap p0, Object p1, String p2) {
        
    }
}
