/*
 * Issues order requests to the cashier backend: each method fills a request model's params, picks
 * the endpoint from CashierConst by isTest, and sends an encrypted POST through CHttpUtils with a
 * token attached, delivering the typed result to the given callback. No state is kept between
 * calls, so one instance can serve any number of requests. The two detail lookups return silently
 * on empty input and never reach the callback, while cancel and delete send whatever values they
 * receive.
 */
package com.telsalia.android.tools.cashier;

import android.text.TextUtils;

import com.telsalia.android.tools.cashier.request.OrderCancelRequest;
import com.telsalia.android.tools.cashier.request.OrderCommonRequest;
import com.telsalia.android.tools.cashier.response.OrderCommonResponse;
import com.telsalia.android.tools.cashier.response.OrderDetailResponse;
import com.telsalia.android.tools.cashier.response.WXPayDetailResponse;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.http.EncryptPostRequest;
import com.telsalia.ilife.http.kit.CHttpUtils;

/**
 * 收银台
 *
 */
public class CashierApi {

    /**
     * 订单详情
     */
    public void getOrderDetail(final String orderId, final String platform, final boolean isTest, final EncryptJsonCallback<OrderDetailResponse> callback) {
        // A null or empty orderId or platform returns without a request and without calling
        // callback, so a caller waiting on the callback gets nothing.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(platform)) {
            return;
        }
        final OrderCommonRequest requestModel = new OrderCommonRequest();
        requestModel.params.orderId = orderId;
        requestModel.params.platform = platform;
        // The type argument must match the callback's, since the same response type is parsed and
        // delivered.
        CHttpUtils.<OrderDetailResponse>encryptPost(CashierConst.getOrderDetailUrl(isTest))
                .upObject(requestModel)
                .ignoreIsLogin()
                .withToken()
                .execute(callback);
    }

    /**
     * 获取微信支付分订单详情，用于跳转。
     */
    public void jumpWXPayDetail(final String orderId, final boolean isTest, final EncryptJsonCallback<WXPayDetailResponse> callback) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        // Only orderId is filled; platform stays null in this request.
        OrderCommonRequest requestModel = new OrderCommonRequest();
        requestModel.params.orderId = orderId;
        CHttpUtils.<WXPayDetailResponse>encryptPost(CashierConst.getWXScoreOrderDetailUrl(isTest)).upObject(requestModel).ignoreIsLogin().withToken()
                .execute(callback);
    }


    /**
     * 取消订单
     */
    public void cancelOrder(final String orderId, final String platform, final boolean forceType, final boolean isTest, final EncryptJsonCallback<OrderCommonResponse> callback) {
        // There is no emptiness check here, unlike the lookups; null ids are sent as they are.
        OrderCancelRequest requestModel = new OrderCancelRequest();
        requestModel.params.orderId = orderId;
        requestModel.params.platform = platform;
        // Maps the boolean to the integer flag the request carries: true sends 1, false sends 0.
        requestModel.params.forceType = forceType ? 1 : 0;
        CHttpUtils.<OrderCommonResponse>encryptPost(CashierConst.getOrderCancelUrl(isTest))
                .upObject(requestModel)
                .ignoreIsLogin()
                .withToken()
                .execute(callback);
    }

    /**
     * 删除订单
     */
    public void deleteOrder(final String orderId, final String platform, final boolean isTest, final EncryptJsonCallback<OrderCommonResponse> callback) {
        OrderCommonRequest requestModel = new OrderCommonRequest();
        requestModel.params.orderId = orderId;
        requestModel.params.platform = platform;
        CHttpUtils.<OrderCommonResponse>encryptPost(CashierConst.getOrderDeleteUrl(isTest))
                .upObject(requestModel)
                .ignoreIsLogin()
                .withToken()
                .execute(callback);
    }

}
