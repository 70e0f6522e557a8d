// Stand-in for the mPaaS framework (host runtime, not served here): a running micro application, identified by its app id.
package com.alipay.mobile.framework.app;

import android.os.Bundle;

public class MicroApplication {
    private final String appId;
    private final Bundle params;

    public MicroApplication(String appId, Bundle params) {
        this.appId = appId;
        this.params = params == null ? new Bundle() : params;
    }

    public String getAppId() {
        return appId;
    }

    public Bundle getParams() {
        return params;
    }

    private boolean destroyed;

    /** Ends this application; the params describe why. */
    public void destroy(Bundle params) {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
