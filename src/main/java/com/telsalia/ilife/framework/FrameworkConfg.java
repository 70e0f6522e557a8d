/*
 * Keeps framework-wide startup settings in static fields. init registers the application with
 * AppHolder, then stores the test-server flag, page listener and WeChat pay listener for later
 * reads.
 */
package com.telsalia.ilife.framework;

import android.app.Application;

import com.telsalia.ilife.framework.common.AppHolder;

public class FrameworkConfg {

    public static WxPayStateListener sWxPayStateListener;
    public static PageListener pageListener;
    public static boolean mUseTestServer;

    public static void init(Application application, boolean useTestServer, PageListener listener, WxPayStateListener wxPayStateListener) {
        AppHolder.init(application);
        mUseTestServer = useTestServer;
        pageListener = listener;
        sWxPayStateListener = wxPayStateListener;
    }

}
