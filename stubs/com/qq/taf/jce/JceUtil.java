// Stand-in for the TAF/JCE serialization library (not served here): value comparison helper used by struct equals().
package com.qq.taf.jce;

import java.util.Objects;

public final class JceUtil {
    private JceUtil() {
    }

    /** Null-safe equality; arrays compare by content. */
    public static boolean equals(Object a, Object b) {
        return Objects.deepEquals(a, b);
    }
}
