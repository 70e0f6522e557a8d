// Stand-in for vendor mini-program container SDK (com.alipay.blueshield, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.blueshield;

public class IStaticCryptoModule {
    public Object decryptBase64(int p0, String p1, byte[] p2, String p3) {
        return null;
    }
    public Object decryptStringBase64(int p0, String p1, String p2, String p3) {
        return null;
    }
    public Object encryptBase64(int p0, String p1, byte[] p2, String p3) {
        return null;
    }
    public Object encryptStringBase64(int p0, String p1, String p2, String p3) {
        return null;
    }
}
