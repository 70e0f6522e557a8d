/*
 * Opens the cashier for an order with the given pay type and reports the outcome to the hybrid
 * page through its callback.
 */
package com.telsalia.ilife.common.hybrid;

import com.telsalia.cashier.CashierClient;
import com.telsalia.ilife.common.context.IContextDelegate;
import com.telsalia.ilife.xlog.CRGTLog;

import org.json.JSONException;
import org.json.JSONObject;

public class HybridCashier extends AbstractHybridBridge {
    public void toCashier(IContextDelegate delegate, HybridCallback callback, String orderNum, String payType) {
        CashierClient.with(orderNum)
                .payType(payType)
                .context(delegate.getContext())
                .start(cashierResult -> {
                    JSONObject obj = new JSONObject();

                    try {
                        obj.put("type", 1);
                    } catch (JSONException e) {
                        CRGTLog.printErrStackTrace("Cashier", e);
                    }

                    // Every outcome carries the same payload {"type":1}; only the codes differ.
                    // Success gives 0, a cashier result code of -3 gives -3, and any other failure
                    // gives -1.
                    if (cashierResult.isSuccess()) {
                        callback.onSuccess(0, obj);
                    } else {
                        // -3 表示用户取消支付
                        if (cashierResult.getCashierResultCode() == -3) {
                            callback.onFailed(-3, "支付取消", obj);
                        } else {
                            callback.onFailed(-1, "支付失败", obj);
                        }
                    }
                });
    }
}
