/*
 * Builds cashier endpoint URLs by appending a fixed path to a test or live base URL.
 */
package com.telsalia.android.tools.cashier;

public class CashierConst {


    /**
     * 微信支付分订单详情
     */
    public static String getWXScoreOrderDetailUrl(final boolean isTest) {
        return getBaseUrl(isTest) + "/wx-score/order/detail";
    }

    /**
     * 订单详情
     */
    public static String getOrderDetailUrl(final boolean isTest) {
        return getBaseUrl(isTest) + "/order/detail";
    }

    /**
     * 订单取消
     */
    public static String getOrderCancelUrl(final boolean isTest) {
        return getBaseUrl(isTest) + "/order/cancel";
    }

    /**
     * 订单删除
     */
    public static String getOrderDeleteUrl(final boolean isTest) {
        return getBaseUrl(isTest) + "/order/delete";
    }


    public static String getBaseUrl(boolean isTest) {
        return isTest ? "https://t-api.trade-portal.example/app-test/trade-route" :
                "https://api.trade-portal.example/app/trade-route";
    }

}
