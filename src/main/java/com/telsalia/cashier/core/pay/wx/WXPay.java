/*
 * Pays an order through WeChat. pay asks the repository for a unified order and stores the
 * returned ids as PayInfo in CashierManager. It then reports PAYED, routes to a mini-program page,
 * or sends a PayReq through IWXAPI. Outcomes decided here go to the PayCallBack CashierManager
 * holds at that moment. The applet route and a sent PayReq report nothing from this class.
 */
package com.telsalia.cashier.core.pay.wx;

import com.telsalia.cashier.CashierClient;
import com.telsalia.cashier.CashierConfig;
import com.telsalia.cashier.core.CashierManager;
import com.telsalia.cashier.core.pay.IPay;
import com.telsalia.cashier.core.pay.PayCallBack;
import com.telsalia.cashier.core.pay.PayInfo;
import com.telsalia.cashier.core.pay.PayType;
import com.telsalia.cashier.core.pay.util.WxUtils;
import com.telsalia.cashier.repository.IPayRepository;
import com.telsalia.cashier.repository.PayRepository;
import com.telsalia.cashier.repository.request.OrderPayUnifiedorderRequest;
import com.telsalia.cashier.repository.response.OrderPayUnifiedorderResponse;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.protocol.Protocol_2;
import com.telsalia.router.ParamBuilder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WXPay implements IPay {

    public IPayRepository payRepository = new PayRepository();


    private void callBack(int result) {
        CRGTLog.i("Cashier", "WXPay callBack");
        PayCallBack payCallBack = CashierManager.getInstance().getPayCallBack();
        if (payCallBack != null) {
            payCallBack.onPayFinish(result);
        }
    }


    /**
     * jumpType is compared against this value to choose the mini-program route.
     */
    public static String APPLET = "APPLET";

    @Override
    public void pay(CashierClient cashierClient) {
        OrderPayUnifiedorderRequest request = new OrderPayUnifiedorderRequest();
        request.params.orderId = cashierClient.getOrderId();
        // These are the same fixed request fields as the bank channel, with payType "Wechat" and
        // no appId.
        request.params.payWay = "APP_PAYMENT";
        request.params.payType = PayType.WXPAY.getValue();
        request.params.apiVersion = "2";
        payRepository.unifiedOrder(request, appPayInfo -> {
            CRGTLog.i("Cashier", "WXPay result appPayInfo:" + appPayInfo);
            if (appPayInfo == null) {
                callBack(PayCallBack.FAIL);
                return;
            }

            PayInfo payInfo = new PayInfo();
            payInfo.setChannelOrderId(appPayInfo.channelOrderId);
            payInfo.setPayOrderId(appPayInfo.payOrderId);
            // This is stored before the payed check, so the ids are kept even when the order was
            // already paid.
            CashierManager.getInstance().setPayInfo(payInfo);
            CRGTLog.i("Cashier", "WXPay payed:" + appPayInfo.payed);
            //已经支付 直接回调
            if (appPayInfo.payed) {
                callBack(PayCallBack.PAYED);
                return;
            }
            // The applet route needs jumpType "APPLET" and all of noncestr, sign, prepayId, path
            // and acc to be non-null. If any one is null, the order falls back to the in-app SDK
            // payment, even when jumpType is "APPLET".
            if (appPayInfo.jumpType != null && appPayInfo.jumpType.equals(APPLET) && appPayInfo.noncestr != null && appPayInfo.sign != null && appPayInfo.prepayId != null && appPayInfo.path != null && appPayInfo.acc != null) {
                ParamBuilder builder = new ParamBuilder();
                // Builds a single "path" value. For example, path "pages/pay" with noncestr "n",
                // sign "s", prepayid "p" and acc "a" becomes
                // "pages/pay?noncestr=n&sign=s&prepayid=p&acc=a".
                builder.withString("path", appPayInfo.path +
                        "?noncestr=" + appPayInfo.noncestr + "&sign=" + appPayInfo.sign
                        + "&prepayid=" + appPayInfo.prepayId + "&acc=" + appPayInfo.acc);
                Protocol_2.to(cashierClient.getContext(), "common/wxminiprogram", builder);
            } else {
                startWXPay(cashierClient, appPayInfo);
            }
        });
    }


    private void startWXPay(CashierClient cashierClient, OrderPayUnifiedorderResponse.WXAPPPayResponse response) {
        CRGTLog.i("Cashier", "WXPay startWXPay");
        // A null IWXAPI covers a missing app, a too-old version and a failed registration, and all
        // three are reported as UNINSTALLED.
        IWXAPI iwxapi = WxUtils.createWXAPI(cashierClient.getContext());
        if (iwxapi != null) {
            iwxapi.registerApp(response.appId);
            PayReq request = new PayReq();
            request.appId = CashierConfig.getWXAPPID();
            request.partnerId = response.partneId;
            request.prepayId = response.prepayId;
            request.packageValue = response.packageValue;
            request.nonceStr = response.noncestr;
            request.timeStamp = response.timestamp;
            request.sign = response.sign;
            // After sendReq returns, no result code is sent from this method; the payment outcome
            // arrives elsewhere.
            iwxapi.sendReq(request); //发送调起微信的请求
        } else {
            callBack(PayCallBack.UNINSTALLED);
        }
    }

}
