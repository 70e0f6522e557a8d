/*
 * Integer constants that identify the client platform: 0 for Android and 1 for iOS.
 */
package com.telsalia.ilife.framework.RemoteConfig;

/**
 * 平台
 */

public interface Platform {
    int ANDROID = 0;
    int IOS = 1;
}
