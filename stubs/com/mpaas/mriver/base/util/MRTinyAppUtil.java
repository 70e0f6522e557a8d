// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.base.util, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.base.util;

public class MRTinyAppUtil {
    public static final Object dslJs = null;
    public static Object generateKey(int p0) {
        return null;
    }
    public static Object isCloseCheckDsl() {
        return null;
    }
    public static boolean isPauseCheckDsl() {
        return false;
    }
    public static void putStartData(java.util.Map<String,String> p0, android.os.Bundle p1) {
        
    }
}
