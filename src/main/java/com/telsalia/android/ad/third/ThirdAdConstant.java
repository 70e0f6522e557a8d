/*
 * Fixed strings identifying the app to an in-house SDK, as app id, app name and token, and to a
 * second SDK, with separate app ids for test and release builds.
 */
package com.telsalia.android.ad.third;

public class ThirdAdConstant {
    /**
     * 自研sdk的appid
     */
    public static final String FISSION_SDK_APPID = "YOUR_FISSION_SDK_APPID";

    /**
     * 自研sdk的appname
     */
    public static final String FISSION_SDK_APPNAME = "\u793a\u4f8b\u5e94\u7528";

    /**
     * 自研sdk的token
     */
    public static final String FISSION_SDK_TOKEN = "YOUR_FISSION_SDK_TOKEN";
    /**
     * test平台的appid
     */
    public static final String BEIZI_SDK_APPID_TEST = "YOUR_BEIZI_SDK_APPID_TEST";
    /**
     * release平台的appid
     */
    public static final String BEIZI_SDK_APPID_RELEASE = "YOUR_BEIZI_SDK_APPID_RELEASE";
}
