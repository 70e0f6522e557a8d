/*
 * Endpoint URLs for cashier order operations, each formed by appending a path to a trade-route
 * base that is itself derived from CRGTHttpApi.URL_BASE.
 */
package com.telsalia.ilife.common.carbooking.cashier;

import com.telsalia.ilife.common.http.CRGTHttpApi;

/**
 * @功能描述 : 收银台订单相关接口地址
 */
public class CashierConst {
    /**
     * Changing this base moves every endpoint below with it.
     */
    public static final String URL_CHECKSTAND_BASE = CRGTHttpApi.URL_BASE + "/trade-route";

    public static final String URL_ORDER_DELETE = URL_CHECKSTAND_BASE + "/order/delete";

    public static final String URL_ORDER_CANCEL = URL_CHECKSTAND_BASE + "/order/cancel";

    public static final String URL_ORDER_PAGE = URL_CHECKSTAND_BASE + "/order/page";

    public static final String URL_ORDER_DETAIL = URL_CHECKSTAND_BASE + "/order/detail";

    public static final String URL_WX_SCORE_ORDER_DETAIL= URL_CHECKSTAND_BASE + "/wx-score/order/detail";
}
