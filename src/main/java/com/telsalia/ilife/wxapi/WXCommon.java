/*
 * Connects the app to the WeChat Open SDK for payment, pay-score business views and login
 * authorization. createPreOrderAndLaunchWXPy posts an encrypted unified-order request, turns the
 * returned prepay data into a PayReq and hands it to sendReq, which gets a checked IWXAPI from
 * createWXAPI before sending. Results reach the rest of the app as local broadcasts: sendBroadcast
 * packs a code, a message and an optional auth code under the WX_* keys, and wxScoreResponse turns
 * WeChat replies for business views and authorization into those broadcasts.
 */
package com.telsalia.ilife.wxapi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.http.EncryptPostRequest;
import com.telsalia.ilife.framework.FrameworkConfg;
import com.telsalia.ilife.framework.R;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.framework.http.CrgtHttpConstant;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.ResUtil;

public class WXCommon {

    public static final String TAG = "WXCommon";
    public static final String WXAPPID = "WX_APP_ID_PLACEHOLDER";
    public static final String TEST_WXAPPID = "WX_TEST_APP_ID_PLACEHOLDER";
    /**
     * Actions sent through sendBroadcast: pay results from createPreOrderAndLaunchWXPy, and
     * pay-score, enable and auth-code results from wxScoreResponse.
     */
    public static final String ACTION_WX_PAY_BACK = "action_wx_pay_back";
    public static final String ACTION_WX_PAY_SCORE_BACK = "action_wx_pay_cridets_back";
    public static final String ACTION_WX_PAY_SCORE_ENABLE_BACK = "action_wx_pay_score_enable_back";
    public static final String ACTION_WX_AUTH_CODE_BACK = "action_wx_auth_code_back";
    /**
     * Extra keys written by sendBroadcast; auth_code is present only when a non-empty code was
     * passed.
     */
    public static final String WX_PAY_RET_CODE = "retCod";//键值
    public static final String WX_PAY_ERROR_MSG = "errMsg";//键值
    public static final String WX_AUTH_CODE = "auth_code";//键值
    public static final String URL_CHECKSTAND_BASE = CrgtHttpConstant.URL_BASE + "/trade-route"; //支付渠道服务——网关
    //统一下单
    public static final String URL_ORDER_PAY_UNIFIED_ORDER = URL_CHECKSTAND_BASE + "/order/pay/unifiedorder";
    //convert server BizPay to PayReq
    public static PayReq convert(OrderPayResponse.BizPay bizPay) {
        // Copies the server's prepay fields one to one; appId stays unset here and sendReq fills
        // it in just before sending.
        final PayReq request = new PayReq();
        request.partnerId = bizPay.partnerid;
        request.prepayId = bizPay.prepayid;
        request.packageValue = bizPay.packagex;
        request.nonceStr = bizPay.noncestr;
        request.timeStamp = bizPay.timestamp;
        request.sign = bizPay.sign;

        return request;
    }


    /**
     * onSuccess(true) means the order was already paid or WeChat accepted the pay request, and
     * onSuccess(false) means WeChat could not be launched; the payment outcome itself is not
     * reported through this callback.
     */
    public static void createPreOrderAndLaunchWXPy(final Context context, String orderId, final CreateWXPayOrderCallback callback) {

        final EncryptPostRequest request = new EncryptPostRequest<>(URL_ORDER_PAY_UNIFIED_ORDER);
        OrderPayUnifiedorderRequest unifiedorderRequest = new OrderPayUnifiedorderRequest();

        unifiedorderRequest.params.orderId = orderId;
        unifiedorderRequest.params.appId = getWXAPPID();
        unifiedorderRequest.params.payWay = "APP_PAYMENT";
        unifiedorderRequest.params.payType = "Wechat";

        request.upObject(unifiedorderRequest);
        request.execute(new EncryptJsonCallback<OrderPayResponse>() {

            @Override
            public void onSuccess(Response<OrderPayResponse> response) {


                final OrderPayResponse body = response.body();
                // A missing body, data or bizPay is reported as a failure with the local code
                // -123, and no broadcast is sent.
                if (null == body
                        || null == body.data
                        || null == body.data.bizPay) {
                    callback.onFailed(-123, "返回数据为空");
                    return;
                }

                final OrderPayResponse.BizPay bizPay = body.data.bizPay;
                // For an order the server marks as paid, WeChat is skipped: the caller gets
                // onSuccess(true) and listeners get ACTION_WX_PAY_BACK with code 0.
                if (bizPay.payed) {
                    callback.onSuccess(true);
                    sendBroadcast(context, ACTION_WX_PAY_BACK , 0,"","");
                    return;
                }

                final PayReq payReq = convert(bizPay);
                // isOk only says whether the request reached WeChat; on false a toast has usually
                // been shown already and no broadcast follows.
                boolean isOk = launchWXPayReq(payReq);
                callback.onSuccess(isOk);
            }

            @Override
            public void onError(int retCode, String reason) {
                // Server or network errors go to the callback first, then to listeners as
                // ACTION_WX_PAY_BACK with code -2.
                callback.onFailed(retCode,reason);
                //接口错误
                sendBroadcast(context, ACTION_WX_PAY_BACK , -2,"","");
            }
        });
    }

    /**
     * app内支付流程：调起微信支付
     * @param msg 后台服务给的预支付订单信息
     * （包含partnerId/prepayId/packageValue/nonceStr/timeStamp/sign）
     * @return 微信支付是否调用成功
     */
    public static boolean launchWXPayReq(final PayReq msg) {
        // A null message is rejected before any IWXAPI is created, so no toast appears.
        if (null == msg) {
            return false;
        }
        return sendReq(msg);
    }

    public static boolean launchWXScoreReq(String businessType, @NonNull String query) {
        // wxScoreResponse later sends ENABLE replies as ACTION_WX_PAY_SCORE_ENABLE_BACK and every
        // other businessType as ACTION_WX_PAY_SCORE_BACK.
        WXOpenBusinessView.Req req = new WXOpenBusinessView.Req();
        req.businessType = businessType;
        req.query = query;
        req.extInfo = "{\"miniProgramType\": 0}";

        return sendReq(req);
    }

    public static boolean requestAuthCode() {
        // wxScoreResponse turns the matching SendAuth.Resp into ACTION_WX_AUTH_CODE_BACK, with the
        // code under WX_AUTH_CODE.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";

        return sendReq(req);
    }

    public static boolean sendReq(BaseReq req) {
        String wxappId = getWXAPPID();
        // Null means a check in createWXAPI failed and its toast was already shown, so only a log
        // line is added here.
        IWXAPI wxApi = createWXAPI(wxappId, req);
        if (null == wxApi) {
            CRGTLog.i(TAG, "wxApi注册AppId失败，各种注册方式已完成，此处直接返回");
            return false;
        }

        final boolean sendReq;
        // A PayReq carries the app id on the request itself; other request types are sent
        // unchanged.
        if (req instanceof PayReq) {
            ((PayReq) req).appId = wxappId;
            sendReq = wxApi.sendReq(req);
        }else {
            sendReq = wxApi.sendReq(req);
        }

        CRGTLog.i(TAG, "wxApi微信支付调用请求已发送,是否成功 = " + sendReq);
        return sendReq;
    }

    public static IWXAPI createWXAPI(String appId,BaseReq req) {
        // A new IWXAPI is built on every call from the application context with signature checking
        // off; the checks below run in order, and each failure shows its own toast and returns
        // null.
        final IWXAPI wxApi = WXAPIFactory.createWXAPI(AppHolder.getContext(), appId, false);
        //error2 --> 未安装微信
        if (!wxApi.isWXAppInstalled()) {
            CRGTToastUtil.showToast(ResUtil.getString(R.string.wv_not_intalled));
            return null;
        }

        //error2 --> 微信版本过低
        if (wxApi.getWXAppSupportAPI() < 0x22000001) {
            CRGTToastUtil.showToast(ResUtil.getString(R.string.wv_wx_update));
            return null;
        }

        //微信版本不支持支付分及授权
        if ((wxApi.getWXAppSupportAPI() < 620889344)
                && (req instanceof WXOpenBusinessView.Req || req instanceof SendAuth.Req)) {
            CRGTToastUtil.showToast(ResUtil.getString(R.string.wx_score_update));
            return null;
        }

        if (!wxApi.registerApp(null)) {
            CRGTToastUtil.showToast(ResUtil.getString(R.string.wv_not_intalled));
            return null;
        }

        return wxApi;
    }

    public static String getWXAPPID() {
        String wxappId;
        // Read on each call, so changing FrameworkConfg.mUseTestServer at runtime affects every
        // later request.
        if (FrameworkConfg.mUseTestServer) {
            wxappId = TEST_WXAPPID;
        } else {
            wxappId = WXAPPID;
        }
        return wxappId;
    }

    /**
     * app内微信返回携带的信息接受；
     *
     * @param resp 微信给的返回信息
     */
    public static void wxScoreResponse(Context context, BaseResp resp) {
        int retCode;
        String errMsg;

        // 26: 打开业务视图的返回
        if (resp.getType() == 26 && resp instanceof WXOpenBusinessView.Resp) {
            retCode = resp.errCode;
            errMsg = resp.errStr;
            final String businessType = ((WXOpenBusinessView.Resp) resp).businessType;
            // TextUtils.equals accepts null, so a null or unknown businessType goes to
            // ACTION_WX_PAY_SCORE_BACK.
            final String action = TextUtils.equals(WXPayScore.ENABLE, businessType) ? ACTION_WX_PAY_SCORE_ENABLE_BACK : ACTION_WX_PAY_SCORE_BACK;
            sendBroadcast(context, action, retCode, errMsg, "");
        }
        // 1: 授权的返回
        if (resp.getType() == 1 && resp instanceof SendAuth.Resp) {
            retCode = resp.errCode;
            errMsg = resp.errStr;
            String authCode = ((SendAuth.Resp)resp).code;
            sendBroadcast(context, ACTION_WX_AUTH_CODE_BACK, retCode, errMsg, authCode);
        }

    }


    /**
     * 微信返回payback
     *
     * @param context
     * @param action
     * @param retCode
     * @param errMsg
     * @param wxCode
     */
    public static void sendBroadcast(Context context, String action, int retCode, String errMsg, String wxCode) {
        // LocalBroadcastManager delivers only to receivers in this process; pay broadcasts pass an
        // empty wxCode, so they carry just the code and the message.
        Intent intent = new Intent(action);
        intent.putExtra(WXCommon.WX_PAY_RET_CODE, retCode);
        intent.putExtra(WXCommon.WX_PAY_ERROR_MSG, errMsg);
        if (!TextUtils.isEmpty(wxCode)) {
            intent.putExtra(WXCommon.WX_AUTH_CODE, wxCode);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}
