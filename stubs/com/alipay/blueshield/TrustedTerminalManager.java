// Stand-in for vendor mini-program container SDK (com.alipay.blueshield, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.blueshield;

public class TrustedTerminalManager {
    public static Object getInstance(android.content.Context p0, Object p1) {
        return null;
    }
    public static Object getInstance(android.content.Context p0, String p1) {
        return null;
    }
}
