// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilesdk.storage.encryption, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilesdk.storage.encryption;

public class AlipaySecurityEncryptor {
    public static String encrypt(String p0) {
        return null;
    }
    public static String decryptString(Object p0) {
        return null;
    }
}
