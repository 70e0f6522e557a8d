// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.io, host runtime, not rebuilt): unpacks a zip file or stream into a folder.
package com.alibaba.ariver.kernel.common.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {
    public static boolean unZip(String p0, String p1) {
        try (InputStream in = new FileInputStream(p0)) {
            return unZip(in, p1);
        } catch (Exception e) {
            return false;
        }
    }

    /** False when the stream is no zip, holds no entry or an entry would leave the folder. */
    public static boolean unZip(InputStream p0, String p1) {
        File root = new File(p1);
        int count = 0;
        try (ZipInputStream zip = new ZipInputStream(p0)) {
            byte[] buf = new byte[8192];
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry(), count++) {
                File out = new File(root, e.getName());
                if (!out.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
                    return false;
                }
                if (e.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    for (int n; (n = zip.read(buf)) > 0; ) {
                        os.write(buf, 0, n);
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return count > 0;
    }
}
