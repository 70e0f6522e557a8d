// Stand-in for vendor mini-program container SDK (com.mpaas.security.android.signer, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.security.android.signer;

public class ClientSigner {
    public static Object sign(com.alipay.mobile.common.netsdkextdependapi.security.SignRequest p0) {
        return null;
    }
}
