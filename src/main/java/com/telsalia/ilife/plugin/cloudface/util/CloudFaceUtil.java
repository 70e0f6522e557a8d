/*
 * Tells CordovaWebViewActivity the outcome of a face check or a door opening by relaunching it
 * with two int extras: "action" is 1 for face and 2 for door, and "retCode" is 0 for success and 1
 * for failure.
 */
package com.telsalia.ilife.plugin.cloudface.util;

import android.app.Activity;
import android.content.Intent;

import com.telsalia.ilife.common.cordova.activity.CordovaWebViewActivity;

public class CloudFaceUtil {
    /**
     * 通知Cordova人脸识别成功
     */
    public static void sendCloudFaceOk(Activity activity) {
        sendToCordova(activity, 1, 0);
    }

    /**
     * 通知Cordova人脸识别失败
     */
    public static void sendCloudFaceError(Activity activity) {
        sendToCordova(activity, 1, 1);
    }

    /**
     * 通知Cordova开门成功
     */
    public static void sendOpenDoorOk(Activity activity) {
        sendToCordova(activity, 2, 0);
    }

    /**
     * 通知Cordova开门失败
     */
    public static void sendOpenDoorError(Activity activity) {
        sendToCordova(activity, 2, 1);
    }

    public static void sendToCordova(Activity activity, int action, int retCode) {
        Intent intent = new Intent(activity, CordovaWebViewActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses a running instance in the task, closing the
        // activities above it and handing it this intent instead of starting a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("action", action);
        intent.putExtra("retCode", retCode);
        activity.startActivity(intent);
    }
}
