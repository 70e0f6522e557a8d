/*
 * Sets bit paramInt2 of paramInt1 when the flag is true; for example, setBit(4, true, 0) gives 5.
 */
package com.tencent.turingmm.sdk;

public class BitUtil {
    public static int setBit(int paramInt1, boolean paramBoolean, int paramInt2) {
        return paramBoolean ? paramInt1 | 1 << paramInt2 : paramInt1;
    }
}
