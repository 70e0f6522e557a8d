// Stand-in for mPaaS core init (not in the tree): remembers the init parameters and runs init once.
package com.mpaas.core.impl;

import android.app.Application;

import com.mpaas.core.MPInitParam;

public class MPInit {
    private static final MPInit sInstance = new MPInit();
    private volatile boolean initialized;

    public static MPInit getInstance() {
        return sInstance;
    }

    /** Parameters given to init (or found by MPInfo); the defaults when none were given yet. */
    public static MPInitParam getMPInitParam() {
        MPInitParam p = MPInfo.getParameters();
        return p != null ? p : MPInitParam.obtain();
    }

    public boolean hasInit() {
        return initialized;
    }

    public synchronized void init(Application application, MPInitParam param) {
        if (initialized) {
            return;
        }
        MPInfo.initParams(param, application);
        initialized = true;
    }
}
