/*
 * Pays an order through the bank SDK. pay sends a unified bank order to the repository and stores
 * the returned ids in CashierManager. It then either reports PAYED at once or hands orderStr to
 * CcbPayPlatform. The SDK answers through listener. That outcome, like every earlier failure, goes
 * to whatever PayCallBack CashierManager holds at that moment.
 */
package com.telsalia.cashier.core.pay.bank;

import android.app.Activity;

import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.ccb.ccbnetpay.platform.CcbPayPlatform;
import com.ccb.ccbnetpay.platform.Platform;
import com.telsalia.cashier.CashierClient;
import com.telsalia.cashier.core.CashierManager;
import com.telsalia.cashier.core.pay.IPay;
import com.telsalia.cashier.core.pay.PayCallBack;
import com.telsalia.cashier.core.pay.PayInfo;
import com.telsalia.cashier.core.pay.PayType;
import com.telsalia.cashier.core.pay.util.WxUtils;
import com.telsalia.cashier.repository.IPayRepository;
import com.telsalia.cashier.repository.PayRepository;
import com.telsalia.cashier.repository.request.OrderPayUnifiedorderRequest;
import com.telsalia.ilife.xlog.CRGTLog;

import java.util.Map;

public class ConstructionBankPay implements IPay {

    public static final String TAG = "ConstructionBankPay";

    public IPayRepository payRepository = new PayRepository();


    /**
     * The callback is read when the result arrives, not when pay starts, so a callback replaced
     * mid-payment gets the result. With none registered, the result is only logged.
     */
    private void callBack(int result) {
        CRGTLog.i("Cashier", "BankPay callBack" + result);
        PayCallBack payCallBack = CashierManager.getInstance().getPayCallBack();
        if (payCallBack != null) {
            payCallBack.onPayFinish(result);
        }
    }


    @Override
    public void pay(CashierClient cashierClient) {
        CRGTLog.i("Cashier", "pay");
        OrderPayUnifiedorderRequest request = new OrderPayUnifiedorderRequest();
        request.params.orderId = cashierClient.getOrderId();
        request.params.payWay = "APP_PAYMENT";
        request.params.payType = PayType.CONSTRUCTIONBANK.getValue();
        request.params.apiVersion = "2";

        // appId comes from the manifest meta-data entry "longpay"; if the entry is absent, an
        // empty string is sent.
        String id = WxUtils.getAppMetaDataString(cashierClient.getContext(), "longpay", "");
        CRGTLog.d(TAG, "longpay:" + id);
        request.params.appId = id;
        payRepository.unifiedBankOrder(request, appPayInfo -> {
            CRGTLog.i("Cashier", "BankPay result appPayInfo:" + appPayInfo);
            // A null response means no order was created, so the client gets FAIL and no PayInfo
            // is stored.
            if (appPayInfo == null) {
                callBack(PayCallBack.FAIL);
                return;
            }
            PayInfo payInfo = new PayInfo();
            payInfo.setChannelOrderId(appPayInfo.channelOrderId);
            payInfo.setPayOrderId(appPayInfo.payOrderId);
            // This is stored before the payed check so the ids stay available even when no SDK
            // payment follows.
            CashierManager.getInstance().setPayInfo(payInfo);
            //已经支付 直接回调
            if (appPayInfo.payed) {
                callBack(PayCallBack.PAYED);
                return;
            }
            startBankPay(cashierClient, appPayInfo.orderStr);
        });
    }

    private void startBankPay(CashierClient cashierClient, String payInfo) {
        CRGTLog.i("Cashier", "BankPay startBankPay");
        CcbPayPlatform.Builder builder = new CcbPayPlatform.Builder();
        // The SDK needs an Activity, so a client built with any other Context gets a failure
        // callback here.
        if (!(cashierClient.getContext() instanceof Activity)) {
            callBack(PayCallBack.FAIL);
            return;
        }
        // Every SDK result for this payment flows through the single listener field and then
        // callBack.
        builder.setActivity((Activity) cashierClient.getContext()).
                setListener(listener).
                setParams(payInfo).
                setPayStyle(Platform.PayStyle.APP_OR_H5_PAY);
        CcbPayPlatform build = builder.build();
        build.pay(); //发起支付
    }

    public CcbPayResultListener listener = new CcbPayResultListener() {
        @Override
        public void onFailed(String errorMsg) {
            String msg = "接口请求失败 --" + errorMsg;
            callBack(PayCallBack.FAIL);
        }

        @Override
        public void onSuccess(Map<String, String> resultMap) {
            String msg = "接口请求成功 --" + resultMap;
            for (Map.Entry<String, String> entry : resultMap.entrySet()) {
                String key = entry.getKey(); //获取 key
                String values = "key --" + key + "  value --" + entry.getValue();
                if (entry.getKey().equals("SUCCESS")) {
                    String value = entry.getValue();
                    if (value != null) {
                        if (value.equals("Y")) {
                            callBack(PayCallBack.SUCCESS);
                        } else {
                            callBack(PayCallBack.FAIL);
                        }
                        return;
                    }
                }
            }
            callBack(PayCallBack.FAIL);
        }
    };
}
