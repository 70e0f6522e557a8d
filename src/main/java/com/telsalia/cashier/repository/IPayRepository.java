/*
 * Declares the asynchronous payment calls used by the cashier: order details, pay-state queries,
 * unified orders for app and bank payment, and a score order. Each method takes a request model
 * and a callback, and its result comes only through that callback. In PayRepository a failure
 * reaches the callback as null, so callers must null-check what they receive.
 */
package com.telsalia.cashier.repository;

import androidx.annotation.NonNull;

import com.telsalia.cashier.repository.request.OrderDetailRequest;
import com.telsalia.cashier.repository.request.OrderPayUnifiedorderRequest;
import com.telsalia.cashier.repository.request.PayStateRequest;
import com.telsalia.cashier.repository.response.BankPayUnifiedorderResponse;
import com.telsalia.cashier.repository.response.OrderDetailResponse;
import com.telsalia.cashier.repository.response.OrderPayUnifiedorderResponse;
import com.telsalia.cashier.repository.response.PayStateResponse;
import com.telsalia.cashier.repository.response.WxScoreOrderResponse;

public interface IPayRepository {

    /**
     * On error, code and message describe the failure and data is null; in PayRepository data can
     * also be null while code is 0.
     */
    void getOrderInfo(OrderDetailRequest request, OnOrderInfoCallBack onOrderInfoCallBack);

    /**
     * 订单状态查询
     */
    void loadPayState(@NonNull PayStateRequest osdReq, @NonNull OnLoadPayStateCallBack callBack);

    /**
     * Unlike the other callbacks, this one receives the whole response rather than its data field.
     */
    void wxScoreOrder(@NonNull OrderPayUnifiedorderRequest request, wxScoreOrderrCallBack callBack);

    void unifiedOrder(@NonNull OrderPayUnifiedorderRequest request, @NonNull UnifiedOrderCallBack callBack);

    void unifiedBankOrder(@NonNull OrderPayUnifiedorderRequest request, @NonNull UnifiedBankOrderCallBack callBack);

    interface OnLoadPayStateCallBack {
        void callBack(PayStateResponse.DataResponse data);
    }

    interface wxScoreOrderrCallBack {
        void callBack(WxScoreOrderResponse response);
    }

    interface UnifiedOrderCallBack {
        void callBack(OrderPayUnifiedorderResponse.WXAPPPayResponse result);
    }

    interface UnifiedBankOrderCallBack {
        void callBack(BankPayUnifiedorderResponse.BankPayResponse result);
    }

    /**
     * The only callback that also carries an error code and message alongside the data.
     */
    interface OnOrderInfoCallBack {
        void callBack(OrderDetailResponse.DataResponse data, int code, String messagr);
    }
}
