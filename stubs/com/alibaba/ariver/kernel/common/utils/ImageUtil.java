// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.common.utils;

public class ImageUtil {
    public static android.graphics.Bitmap base64ToBitmap(String p0) {
        return null;
    }
    public static Object base64ToInputStream(String p0) {
        return null;
    }
    public static Object scaleBitmap(android.graphics.Bitmap p0, int p1, int p2) {
        return null;
    }
}
