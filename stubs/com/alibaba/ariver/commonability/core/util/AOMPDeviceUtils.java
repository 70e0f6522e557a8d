// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.core.util, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.core.util;

public class AOMPDeviceUtils {
    /** Bytes as B, KB, MB or GB (1024 steps), two decimals above B. */
    public static String formatFileSize(long p0) {
        String[] units = {"KB", "MB", "GB"};
        if (p0 < 1024) {
            return p0 + "B";
        }
        double v = p0;
        int u = -1;
        while (v >= 1024 && u < units.length - 1) {
            v /= 1024;
            u++;
        }
        return String.format(java.util.Locale.US, "%.2f%s", v, units[u]);
    }
}
