// Stand-in for Alibaba's SecurityGuard SDK (a device security SDK, not served here): no security guard is installed, so no instance is had.
package com.alibaba.wireless.security.open;

import android.content.Context;

import com.alibaba.wireless.security.open.staticdataencrypt.IStaticDataEncryptComponent;

public class SecurityGuardManager {
    private SecurityGuardManager() {
    }

    /** Null: the SecurityGuard runtime is not on this device. */
    public static SecurityGuardManager getInstance(Context context) {
        return null;
    }

    public IStaticDataEncryptComponent getStaticDataEncryptComp() {
        return null;
    }
}
