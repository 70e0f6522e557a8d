package com.tencent.turingmm.sdk;

/**
 * Timing constants.
 */
public final class Config {
    /** Milliseconds per timeout unit of Request2.Builder.setTimeout (1 to 12 units). */
    public static final long TIMEOUT_UNIT = 1000L;

    private Config() {
    }
}
