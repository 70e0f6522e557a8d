/*
 * Holds the process-wide test flag and WeChat app id, and init also initializes CCBWXPayAPI with
 * that id.
 */
package com.telsalia.cashier;

import android.content.Context;

import com.ccb.ccbnetpay.platform.CCBWXPayAPI;

/**
 * 描述:配置文件
 */
public class CashierConfig {

    //test
    public static boolean sTest = true;

    public static String sWXAPPID;

    public static final String TAG = "Cashier";

    public static boolean isTest() {
        return sTest;
    }

    public static String getWXAPPID() {
        return sWXAPPID;
    }

    public static void init(boolean test, String wxAppId,
                            Context context) {
        // PayUrlConstants reads isTest only once, when that class loads, so init must run before
        // that for the flag to pick the base URL.
        CashierConfig.sTest = test;
        CashierConfig.sWXAPPID = wxAppId;

        CCBWXPayAPI api = CCBWXPayAPI.getInstance();
        api.init(context, sWXAPPID);
    }
}
