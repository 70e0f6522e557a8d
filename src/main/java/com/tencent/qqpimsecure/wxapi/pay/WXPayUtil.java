package com.tencent.qqpimsecure.wxapi.pay;

import androidx.annotation.NonNull;

import com.telsalia.ilife.wxapi.WXCommon;

/**
 * WeChat pay helpers for the plugins: app id, auth code and pay-score requests, all sent through
 * WXCommon.
 */
public class WXPayUtil {

    public static String getWXAPPID() {
        return WXCommon.getWXAPPID();
    }

    /**
     * Asks WeChat for an auth code; false when WeChat could not be launched.
     */
    public static boolean requestAuthCode() {
        return WXCommon.requestAuthCode();
    }

    /**
     * Opens a WeChat pay-score business view, e.g. "wxpayScoreEnable" or "wxpayScoreDetail".
     */
    public static boolean launchWXScoreReq(String businessType, @NonNull String query) {
        return WXCommon.launchWXScoreReq(businessType, query);
    }
}
