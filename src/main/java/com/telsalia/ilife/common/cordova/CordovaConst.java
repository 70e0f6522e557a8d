/*
 * Defines the fixed web addresses the Cordova screens open: feedback, privacy, licence and the
 * three order-list views, which share one base list URL and differ only in the queryType value (0,
 * 1 or 2).
 */
package com.telsalia.ilife.common.cordova;

import com.telsalia.ilife.common.constant.UrlStatic;

import unnamed.DebugFlags;

public class CordovaConst {

    /**
     * The flag is copied once when this class is first loaded, so later changes to DebugFlags do
     * not reach it; being public and non-final, any code can overwrite it.
     */
    public static boolean mUseTestServer = DebugFlags.useTestServer;

    /**
     * 客服的反馈地址
     */
    public static final String FEEDBACK_LINK = "https://support.qq.com/product/PRODUCT_ID";

    /**
     * 隐私
     */
    public static final String PRIVACY_LINK = "https://static.example/doc/privacy.html";

    /**
     * 软件许可及服务协议
     */
    public static final String LISENCE_LINK = "https://static.example/doc/aggrement.html";

    // 我的订单全部
    public static final String URL_MY_ORDER_ALL = UrlStatic.URL_ORDER_LIST + "?queryType=0";

    // 待付款
    public static final String URL_MY_ORDER_NO_PAY = UrlStatic.URL_ORDER_LIST + "?queryType=1";

    // 已预定
    public static final String URL_MY_ORDER_TO_BE_TRAVEL = UrlStatic.URL_ORDER_LIST + "?queryType=2";

}
