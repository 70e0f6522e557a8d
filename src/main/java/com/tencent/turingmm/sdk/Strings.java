package com.tencent.turingmm.sdk;

import java.nio.charset.StandardCharsets;

/**
 * Fixed strings of the environment check, kept as hex text and decoded on use.
 */
public final class Strings {
    /** Marker of a hooking framework's library in a memory map line. */
    public static final int LIB_MARKER = 0;
    /** Package name of the hooking framework's installer app. */
    public static final int TARGET_PACKAGE = 1;
    /** File listing the libraries mapped into this process. */
    public static final int SCANNED_FILE_PATH = 2;

    private static final String[] HEX = {
            // "XposedBridge"
            "58706F736564427269646765",
            // "de.robv.android.xposed.installer"
            "64652E726F62762E616E64726F69642E78706F7365642E696E7374616C6C6572",
            // "/proc/self/maps"
            "2F70726F632F73656C662F6D617073",
    };

    private Strings() {
    }

    public static String get(int id) {
        if (id < 0 || id >= HEX.length) {
            return "";
        }
        return new String(StringCodec.decode(HEX[id]), StandardCharsets.UTF_8);
    }
}
