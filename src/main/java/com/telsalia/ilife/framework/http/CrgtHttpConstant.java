/*
 * Picks test or production base URLs once, when the class is initialized, from
 * FrameworkConfg.mUseTestServer.
 */
package com.telsalia.ilife.framework.http;

import com.telsalia.ilife.framework.FrameworkConfg;

public class CrgtHttpConstant {
    /**
     * Public and not final, but the final URLs below are computed when the class loads, so
     * changing this flag later leaves them unchanged.
     */
    public static boolean mUseTestServer = FrameworkConfg.mUseTestServer;

    public static final String URL_TRIP_BASE = mUseTestServer ? "https://t-trip.service.example" : "https://trip.service.example";
    public static final String URL_H5_BASE = mUseTestServer ? "https://t-static.service.example" : "https://static.service.example";

    public static final String URL_TRIP_JAVA_BASE = mUseTestServer ? "https://t-apicloud.service.example/api-test" : "https://tripapi.service.example/api";
    /**
     * On the test server both Java bases share one host and path, so they are identical.
     */
    public static final String URL_CENTER_JAVA_BASE = mUseTestServer ? "https://t-apicloud.service.example/api-test" : "https://h5cloud.service.example/api";

    public static final String URL_BASE = mUseTestServer ? "https://t-apicloud.service.example/api-test": "https://apicloud.service.example/api";
    /**
     * Appends /user-center to whichever URL_BASE was chosen.
     */
    public static final String URL_USER_CENTER = URL_BASE + "/user-center";
}
