// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.jsapi.util, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.jsapi.util;

public class FileUtils {
    public static boolean checkFile(String p0) {
        return false;
    }
    public static Object fileToByte(java.io.File p0) {
        return null;
    }
    public static boolean isLocalPath(String p0) {
        return false;
    }
    /** Maps a MIME type to the coarse file type used in local resource ids: image, video, audio or other; null for an empty type. */
    public static String getTypeFromMimeType(String mimeType) {
        if (mimeType == null || mimeType.isEmpty()) {
            return null;
        }
        String lower = mimeType.toLowerCase(java.util.Locale.ROOT);
        if (lower.startsWith("image/")) return "image";
        if (lower.startsWith("video/")) return "video";
        if (lower.startsWith("audio/")) return "audio";
        return "other";
    }
}
