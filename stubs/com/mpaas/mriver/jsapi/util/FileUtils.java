// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.jsapi.util, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.jsapi.util;

public class FileUtils {
    /** True for an existing plain file. */
    public static boolean checkFile(String path) {
        return path != null && new java.io.File(path).isFile();
    }
    /** The file's bytes, or null when it cannot be read. */
    public static byte[] fileToByte(java.io.File file) {
        try {
            return java.nio.file.Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            return null;
        }
    }
    /** A raw device path ("/..."): mini programs name files by their resource URL or local id instead. */
    public static boolean isLocalPath(String path) {
        return path != null && path.startsWith("/");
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
