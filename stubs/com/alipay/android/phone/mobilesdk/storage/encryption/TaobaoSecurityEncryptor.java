// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilesdk.storage.encryption, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilesdk.storage.encryption;

public class TaobaoSecurityEncryptor {
    public static Object decrypt(android.content.ContextWrapper p0, String p1) {
        return null;
    }
    public static Object decrypt(android.content.ContextWrapper p0, byte[] p1) {
        return null;
    }
    public static Object decrypt(android.content.ContextWrapper p0, byte[] p1, String p2) {
        return null;
    }
    public static Object encrypt(android.content.ContextWrapper p0, String p1) {
        return null;
    }
    public static Object encrypt(android.content.ContextWrapper p0, byte[] p1) {
        return null;
    }
    public static Object encrypt(android.content.ContextWrapper p0, byte[] p1, String p2) {
        return null;
    }
}
