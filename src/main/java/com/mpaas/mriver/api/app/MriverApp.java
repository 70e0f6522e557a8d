/*
 * Static helpers that look up running mini-app instances through the AppManager that RVProxy
 * returns.
 */
package com.mpaas.mriver.api.app;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppManager;
import com.alibaba.ariver.kernel.common.RVProxy;

import java.util.Stack;

public final class MriverApp {

    public static volatile MriverApp sInstance;

    public static Stack getAppStack() {
        return RVProxy.get(AppManager.class).getAppStack();
    }

    public static App findAppByAppId(String appId) {
        try {
            return RVProxy.get(AppManager.class).findAppByAppId(appId);
        } catch (Exception e) {
            return null;
        }
    }
}
