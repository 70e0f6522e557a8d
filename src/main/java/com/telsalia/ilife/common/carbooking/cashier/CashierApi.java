/*
 * Sends cashier and WeChat Pay score requests. Each method fills a request object, pairs it with a
 * fresh response instance of the expected type, and hands both to ApiHelper with the endpoint URL
 * and the caller's callback. Results arrive through ApiRequestCallback. getOrderDetail alone uses
 * commonHttpRunOnThread, and it and jumpWXPayDetail return without sending anything or invoking
 * the callback when a required id is empty. The class holds no state.
 */
package com.telsalia.ilife.common.carbooking.cashier;

import android.text.TextUtils;

import com.telsalia.ilife.common.carbooking.ApiRequestCallback;
import com.telsalia.ilife.common.carbooking.cashier.protocol.response.BooleanResultResponse;
import com.telsalia.ilife.common.carbooking.cashier.protocol.response.OrderDetailResponse;
import com.telsalia.ilife.common.carbooking.cashier.protocol.response.WXPayDetailResponse;
import com.telsalia.ilife.common.carbooking.cashier.protocol.response.WXScoreBindResponse;
import com.telsalia.ilife.common.carbooking.cashier.protocol.resquest.OrderCancelRequest;
import com.telsalia.ilife.common.carbooking.cashier.protocol.resquest.OrderCommonRequest;
import com.telsalia.ilife.common.carbooking.cashier.protocol.resquest.WXScoreBindRequest;
import com.telsalia.ilife.common.http.ApiHelper;
import com.telsalia.ilife.common.http.CRGTHttpApi;
import com.telsalia.ilife.protocol.usercenter.request.WxScoreAccreditChooseRequest;
import com.telsalia.ilife.protocol.usercenter.response.WxScoreAccreditChooseResponse;
import com.telsalia.ilife.protocol.usercenter.response.WxScoreAccreditStatusResponse;
import com.telsalia.ilife.wxapi.PayBaseRequest;

public class CashierApi {

    // 绑定微信支付分
    public void bindWXScore(String authCode,ApiRequestCallback<WXScoreBindResponse> callback){
        WXScoreBindRequest request=new WXScoreBindRequest();
        request.authCode=authCode;
        ApiHelper.commonHttp(CRGTHttpApi.URL_WX_SCORE_BIND, request, new WXScoreBindResponse(),callback);

    }
    /**
     * The boolean force is sent as forceType 1 for true and 0 for false.
     */
    public void cancelOrder(String orderId, String platform, boolean force, ApiRequestCallback<BooleanResultResponse> callback){
        OrderCancelRequest request=new OrderCancelRequest();
        request.orderId=orderId;
        request.platform=platform;
        request.forceType = force?1:0;
        ApiHelper.commonHttp(CashierConst.URL_ORDER_CANCEL, request, new BooleanResultResponse(),callback);
    }

    // 查询用户授权微信支付分状态
    public void checkWxScoreAccreditStatus(ApiRequestCallback<WxScoreAccreditStatusResponse> callback){
        // Takes no parameters, so a bare PayBaseRequest is sent.
        ApiHelper.commonHttp(CRGTHttpApi.URL_CHECK_WXSTORE_ACCREDIT, new PayBaseRequest(), new WxScoreAccreditStatusResponse(),callback);
    }

    //设定支持或设置免密授权
    public void wxScoreAccreditChoose(boolean choose,ApiRequestCallback<WxScoreAccreditChooseResponse> callback){
        WxScoreAccreditChooseRequest request=new WxScoreAccreditChooseRequest();
        // The caller's choice is passed unchanged to the authorisation-choice endpoint.
        request.choose=choose;
        ApiHelper.commonHttp(CRGTHttpApi.URL_WXSTORE_ACCREDIT_CHOOSE, request, new WxScoreAccreditChooseResponse(),callback);
    }

    /**
     * Sends the same OrderCommonRequest shape as getOrderDetail, but to the delete endpoint.
     */
    public void deleteOrder(String orderId,String platform,ApiRequestCallback<BooleanResultResponse> callback){
        OrderCommonRequest request = new OrderCommonRequest();
        request.orderId=orderId;
        request.platform=platform;
        ApiHelper.commonHttp(CashierConst.URL_ORDER_DELETE,request, new BooleanResultResponse(),callback);
    }

    public void getOrderDetail(String orderId, String platform, ApiRequestCallback<OrderDetailResponse> callback) {

        // Both ids are required; if either is null or empty, the callback is never called, so
        // callers get no success or fail notice.
        if(TextUtils.isEmpty(orderId) || TextUtils.isEmpty(platform)){
            return ;
        }
        OrderCommonRequest request = new OrderCommonRequest();
        request.orderId=orderId;
        request.platform=platform;
        // Unlike the other methods, this goes through ApiHelper.commonHttpRunOnThread.
        ApiHelper.commonHttpRunOnThread(CashierConst.URL_ORDER_DETAIL,request, new OrderDetailResponse(),callback);
    }

    /**
     * 跳转网约车微信支付详情
     * @param orderId 订单id
     * @param callback 返回结果
     */
    public void jumpWXPayDetail(String orderId,ApiRequestCallback<WXPayDetailResponse> callback){
        // An empty orderId returns silently without calling the callback; platform is not sent for
        // this request.
        if(TextUtils.isEmpty(orderId)){
            return ;
        }
        OrderCommonRequest request = new OrderCommonRequest();
        request.orderId=orderId;
        ApiHelper.commonHttp(CashierConst.URL_WX_SCORE_ORDER_DETAIL,request,new WXPayDetailResponse(),callback);
    }
}
