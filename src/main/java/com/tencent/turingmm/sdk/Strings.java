package com.tencent.turingmm.sdk;

/**
 * Ids of the environment check's hidden strings. Their text is not kept here: get(id) gives
 * back only the name of the id's constant.
 */
public final class Strings {
    public static final int LIB_MARKER = 0;
    public static final int TARGET_PACKAGE = 1;
    public static final int SCANNED_FILE_PATH = 2;

    private static final String[] NAMES = {"LIB_MARKER", "TARGET_PACKAGE", "SCANNED_FILE_PATH"};

    private Strings() {
    }

    public static String get(int id) {
        if (id < 0 || id >= NAMES.length) {
            return "";
        }
        return NAMES[id];
    }
}
