// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.file, host runtime, not rebuilt): where a mini app's temporary files go (per app and user, under the app cache).
package com.alibaba.ariver.commonability.file;

import android.content.Context;

import java.io.File;
import java.security.MessageDigest;

public class FileCache {
    private final String appId;
    private final String userId;

    public FileCache(Context context, String appId, String userId) {
        this.appId = appId == null || appId.isEmpty() ? "app" : appId;
        this.userId = userId == null || userId.isEmpty() ? "anonymous" : userId;
    }

    /** <cache>/mriver/<app>/<user>/temp/<md5 of the source>.<extension>. */
    public String getTempPath(Context context, String source, String extension) {
        File dir = new File(context.getCacheDir(), "mriver/" + appId + "/" + userId + "/temp");
        String name = md5(source == null ? String.valueOf(System.nanoTime()) : source);
        return new File(dir, extension == null || extension.isEmpty() ? name : name + "." + extension).getPath();
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(s.hashCode());
        }
    }
}
