// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api;

public class RVResourceUtils {
    /** Dotted versions compared part by part as numbers (a missing or non-numeric part counts 0): -1, 0 or 1. */
    public static int compareVersion(String p0, String p1) {
        String[] a = p0 == null ? new String[0] : p0.split("\\.");
        String[] b = p1 == null ? new String[0] : p1.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int c = Long.compare(part(a, i), part(b, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
    private static long part(String[] parts, int i) {
        try {
            return i < parts.length ? Long.parseLong(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
