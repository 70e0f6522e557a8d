// Stand-in for the SE map SDK's file cache (not served here): writes an object as JSON into the app cache dir.
package com.se.semapsdk.utils;

import com.google.gson.Gson;
import com.se.semapsdk.LKMap;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

public class FileCacheUtils {
    public static boolean cache(String fileName, String dir, Object data) {
        try {
            if (LKMap.getApplicationContext() == null || data == null) return false;
            File base = new File(LKMap.getApplicationContext().getCacheDir(), dir == null ? "" : dir);
            if (!base.exists() && !base.mkdirs()) return false;
            try (FileOutputStream out = new FileOutputStream(new File(base, fileName))) {
                String json = data instanceof String ? (String) data : new Gson().toJson(data);
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
