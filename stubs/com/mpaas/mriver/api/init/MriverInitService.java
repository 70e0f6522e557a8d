// Stand-in for the Mriver SDK (com.mpaas.mriver.api.init, not in the tree): the mPaaS component service the framework creates at start-up to boot the container.
package com.mpaas.mriver.api.init;

import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;

public abstract class MriverInitService {
    public MicroApplicationContext getMicroApplicationContext() {
        return LauncherApplicationAgent.getInstance().getMicroApplicationContext();
    }

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void onDestroy(Bundle savedInstanceState);
}
