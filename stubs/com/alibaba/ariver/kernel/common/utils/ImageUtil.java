// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.common.utils;

public class ImageUtil {
    public static android.graphics.Bitmap base64ToBitmap(String p0) {
        java.io.InputStream in = base64ToInputStream(p0);
        return in == null ? null : android.graphics.BitmapFactory.decodeStream(in);
    }
    public static java.io.InputStream base64ToInputStream(String p0) {
        if (p0 == null) return null;
        int comma = p0.indexOf(',');
        String data = p0.startsWith("data:") && comma >= 0 ? p0.substring(comma + 1) : p0;
        try {
            return new java.io.ByteArrayInputStream(android.util.Base64.decode(data, android.util.Base64.DEFAULT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
    public static android.graphics.Bitmap scaleBitmap(android.graphics.Bitmap p0, int p1, int p2) {
        if (p0 == null || p1 <= 0 || p2 <= 0) return p0;
        return android.graphics.Bitmap.createScaledBitmap(p0, p1, p2, true);
    }
}
