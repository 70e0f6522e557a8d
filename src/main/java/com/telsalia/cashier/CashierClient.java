/*
 * Builder-style holder for one cashier request: with(orderId) creates it, the chained setters fill
 * in the context and pay types, and start stores the callback, validates the fields and hands the
 * client to the CashierManager singleton, which reads it back through the getters.
 */
package com.telsalia.cashier;

import android.content.Context;
import android.text.TextUtils;

import com.telsalia.cashier.core.CashierCallBack;
import com.telsalia.cashier.core.CashierManager;
import com.telsalia.cashier.core.pay.PayType;
import com.telsalia.ilife.xlog.CRGTLog;

public class CashierClient {

    public static final String TAG = "CashierClient";
    public Context context;
    public String orderId;
    /**
     * This value is stored and returned as given; check does not validate it.
     */
    public String payType; //支付类型待定
    public PayType defaultPayType;
    public CashierCallBack callBack;

    public CashierClient(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Fails when the context is null or the orderId is empty, and otherwise defaults
     * defaultPayType to WXPAY when it is unset.
     */
    private boolean check() {
        if (context == null) {
            CRGTLog.e(TAG, "context=null");
            return false;
        }
        if (TextUtils.isEmpty(orderId)) {
            CRGTLog.e(TAG, "orderId=null");
            return false;
        }
        if (defaultPayType == null) {
            defaultPayType = PayType.WXPAY;
        }
        return true;
    }

    public static CashierClient with(String orderId) {
        return new CashierClient(orderId);
    }

    public CashierClient payType(String payType) {
        this.payType = payType;
        return this;
    }

    public CashierClient defaultPayType(PayType payType) {
        this.defaultPayType = payType;
        return this;
    }

    public CashierClient context(Context context) {
        this.context = context;
        return this;
    }

    public void start(CashierCallBack callBack) {
        this.callBack = callBack;
        // A failed check returns silently, so the callback stored above is never called.
        if (!check()) {
            return;
        }
        CashierManager.getInstance().openCashier(this);
    }

    public PayType getDefaultPayType() {
        return defaultPayType;
    }


    public CashierCallBack getCallBack() {
        return callBack;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayType() {
        return payType;
    }

    public Context getContext() {
        return context;
    }
}
