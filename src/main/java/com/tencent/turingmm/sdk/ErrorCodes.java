package com.tencent.turingmm.sdk;

/**
 * Error codes of the SDK. Codes already in one of the SDK's families are kept; other non-zero
 * codes (HTTP statuses and the like) are put into the transport family.
 */
public final class ErrorCodes {
    public static final int OK = 0;
    public static final int TRANSPORT_BASE = -21000000;
    public static final int NO_DATA = -21000005;
    public static final int BAD_RESPONSE = -21000400;
    public static final int TIMEOUT = -21050000;

    private ErrorCodes() {
    }

    public static int toErrorCode(int rc) {
        if (rc == 0) {
            return OK;
        }
        if (Math.abs((long) rc) >= 10000000L) {
            return rc;
        }
        return TRANSPORT_BASE - Math.abs(rc);
    }
}
