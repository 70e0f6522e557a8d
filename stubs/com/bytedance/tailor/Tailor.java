// Stand-in for the Bytedance Tailor heap-dump tool (not served here): dumps with Debug.dumpHprofData, crop copies.
package com.bytedance.tailor;

import android.os.Debug;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class Tailor {
    public static void dumpHprofData(String path, boolean gzip) throws IOException {
        Debug.dumpHprofData(path);
    }

    /** No hprof cropper here: the dump is copied as is. */
    public static void cropHprofData(String src, String dst, boolean gzip) throws IOException {
        try (FileInputStream in = new FileInputStream(src); FileOutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        }
    }
}
