/*
 * Wraps the static YouzanSDK and YouzanPreloader calls so that any Throwable they raise, including
 * Errors from the SDK itself, is caught and dropped. isReady returns false in that case, so
 * callers treat a failing SDK as not ready. init, isReady, sync and userLogout are synchronized on
 * the class; preloadHtml is not.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.youzan;

import android.content.Context;

import androidx.annotation.NonNull;

import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdkx5.YouZanSDKX5Adapter;
import com.youzan.androidsdkx5.YouzanPreloader;

public class YouzanSDKProtector {

    public static synchronized void init(@NonNull Context context, @NonNull String clientId) {
        try {
            YouzanSDK.init(context, clientId, new YouZanSDKX5Adapter());
        } catch (Throwable e) {
        }
    }

    public static synchronized boolean isReady() {
        try {
            return YouzanSDK.isReady();
        } catch (Throwable e) {
        }
        return false;
    }

    public static void preloadHtml(Context context, String url) {
        try {
            YouzanPreloader.preloadHtml(context, url);
        } catch (Throwable e) {
        }
    }

    public static synchronized void sync(@NonNull Context context, @NonNull YouzanToken token) {
        try {
            YouzanSDK.sync(context, token);
        } catch (Throwable e) {
        }
    }

    public static synchronized void userLogout(@NonNull Context context) {
        try {
            YouzanSDK.userLogout(context);
        } catch (Throwable e) {
        }
    }

}
