// Stand-in for vendor mini-program container SDK (com.alipay.blueshield, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.blueshield;

public class ISafeSignatureModule {
    public Object signString(int p0, Object p1, Object p2) {
        return null;
    }
}
