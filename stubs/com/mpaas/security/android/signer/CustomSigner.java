// Stand-in for vendor mini-program container SDK (com.mpaas.security.android.signer, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.security.android.signer;

public class CustomSigner {
    public static String sign(Object p0) {
        return null;
    }
}
