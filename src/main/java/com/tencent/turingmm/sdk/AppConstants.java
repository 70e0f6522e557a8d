package com.tencent.turingmm.sdk;

/**
 * Names used in report items.
 */
public final class AppConstants {
    public static final String KEY_PREFIX = "turing_";
    public static final String KEY_SUFFIX = "env";

    private AppConstants() {
    }
}
