/*
 * Builds the payment endpoint URLs from one base that is chosen by CashierConfig.isTest().
 */
package com.telsalia.cashier.constant;

import com.telsalia.cashier.CashierConfig;

/**
 * <p>
 * 描述：支付接口url常量
 */
public class PayUrlConstants {

    /**
     * This is computed once at class initialization, so a later change to CashierConfig.sTest does
     * not switch the base URL.
     */
    public static final String URL_BASE = CashierConfig.isTest() ?
            "https://test-api.cashier.example/base-test" : "https://api.cashier.example/base";

    public static final String URL_UNIFIEDORDER = URL_BASE + "/trade-route/order/pay/unifiedorder";

    public static final String URL_PAY_STATE = URL_BASE + "/pay-center/order/pay_state";

    //微信支付分
    public static final String URL_WX_SCORE_PAY_STATE = URL_BASE + "/trade-route/wx-score/order/finish";

    public static final String URL_ORDER_DETAIL = URL_BASE + "/trade-route/cashier/config";
}
