// Stand-in for the Ximalaya OpenSDK (not served here): notification colour switch.
package com.ximalaya.ting.android.opensdk.player.appnotification;

public class NotificationColorUtils {
    public static boolean isTargerSDKVersion24More = false;
}
