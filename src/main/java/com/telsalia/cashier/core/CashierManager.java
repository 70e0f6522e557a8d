/*
 * A process-wide singleton that holds at most one active cashier session. openCashier stores the
 * client and launches CashierActivty. startPay picks an IPay through PayFactory and remembers the
 * pay callback, and setResult forwards a result to the client's callback. Only reset clears the
 * session; setResult does not, so reset must run before another openCashier call is accepted.
 */
package com.telsalia.cashier.core;

import android.app.Activity;
import android.content.Intent;

import com.telsalia.cashier.CashierClient;
import com.telsalia.cashier.CashierConfig;
import com.telsalia.cashier.core.pay.IPay;
import com.telsalia.cashier.core.pay.PayCallBack;
import com.telsalia.cashier.core.pay.PayFactory;
import com.telsalia.cashier.core.pay.PayInfo;
import com.telsalia.cashier.core.pay.PayType;
import com.telsalia.cashier.presentation.view.CashierActivty;
import com.telsalia.ilife.xlog.CRGTLog;

/**
 * 描述:收银对象 完成支付
 */
public class CashierManager {

    public CashierClient cashierClient;
    public PayCallBack payCallBack;
    public PayInfo payInfo;


    public PayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public static CashierManager getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * The holder class creates the instance lazily on first getInstance, and class loading makes
     * that creation thread-safe.
     */
    public static class SingletonHolder {
        public static final CashierManager sInstance = new CashierManager();
    }


    private CashierManager() {
    }

    /**
     * 第一步：打开收银台  依赖 {@link CashierClient}
     */
    public void openCashier(CashierClient cashierClient) {

        // While a client is held, new requests are dropped with only a log entry, and their
        // callback is never invoked.
        if (this.cashierClient != null) {
            CRGTLog.e(CashierConfig.TAG, "当前正在收银 不处理");
            return;
        }

        reset();
        this.cashierClient = cashierClient;
        Intent intent = new Intent(cashierClient.getContext(), CashierActivty.class);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(cashierClient.getContext() instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        cashierClient.getContext().startActivity(intent);
    }

    /**
     * 启动支付调用 PayFactory生产响应的支付启动
     *
     * @param payType 支付方式
     */
    public void startPay(PayType payType, PayCallBack payCallBack) {
        CRGTLog.i(CashierConfig.TAG, "startPay:" + payType.getValue());
        // Without an open session this does nothing, and the given callback is not stored.
        if (cashierClient == null) {
            //校验不合法 不处理
            return;
        }


        // Clears the pay info of any earlier attempt in the same session before the new payment
        // starts.
        this.payInfo = null;

        IPay iPay = PayFactory.getPay(payType);

        this.payCallBack = payCallBack;
        // If PayFactory returns null, no payment starts, but the callback stays stored.
        if (iPay != null) {
            //启动支付流程  统一下单--调起支付--支付回调---支付结果页
            iPay.pay(cashierClient);
        }

    }

    public CashierClient getCashierClient() {
        return cashierClient;
    }


    public PayCallBack getPayCallBack() {
        return payCallBack;
    }

    public void reset() {
        payInfo = null;
        payCallBack = null;
        cashierClient = null;
    }

    public void setResult(CashierResult cashierResult) {
        if (cashierClient != null && cashierClient.getCallBack() != null) {
            cashierClient.getCallBack().callBack(cashierResult);
        }
    }
}
