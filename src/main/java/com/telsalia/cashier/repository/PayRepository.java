/*
 * Sends each request model as an encrypted POST to a fixed endpoint and turns the parsed reply
 * into one callback call. Every method follows the same path: build the request, attach the model
 * with upObject, and run it with an encrypted JSON callback. On success the method unwraps the
 * body; on error it passes null, except order info, which also passes the code and message. The
 * class keeps no fields, so calls are independent of each other.
 */
package com.telsalia.cashier.repository;

import androidx.annotation.NonNull;

import com.telsalia.android.http.model.Response;
import com.telsalia.cashier.constant.PayUrlConstants;
import com.telsalia.cashier.repository.request.OrderDetailRequest;
import com.telsalia.cashier.repository.request.OrderPayUnifiedorderRequest;
import com.telsalia.cashier.repository.request.PayStateRequest;
import com.telsalia.cashier.repository.response.BankPayUnifiedorderResponse;
import com.telsalia.cashier.repository.response.OrderDetailResponse;
import com.telsalia.cashier.repository.response.OrderPayUnifiedorderResponse;
import com.telsalia.cashier.repository.response.PayStateResponse;
import com.telsalia.cashier.repository.response.WxScoreOrderResponse;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.http.EncryptPostRequest;

import org.jetbrains.annotations.NotNull;

public class PayRepository implements IPayRepository {

    @Override
    public void getOrderInfo(OrderDetailRequest request, OnOrderInfoCallBack onOrderInfoCallBack) {

        // The cast keeps the typed request, so the callback below receives the reply parsed as
        // OrderDetailResponse.
        EncryptPostRequest<OrderDetailResponse> setRequest1 = (EncryptPostRequest<OrderDetailResponse>)
                new EncryptPostRequest<OrderDetailResponse>(PayUrlConstants.URL_ORDER_DETAIL)
                        .upObject(request);

        setRequest1.execute(new EncryptJsonCallback<OrderDetailResponse>() {
            @Override
            public void onSuccess(Response<OrderDetailResponse> response) {
                // A missing body still reports code 0 with null data, so callers cannot tell it
                // apart from an empty order by the code alone.
                if (response.body() != null) {
                    onOrderInfoCallBack.callBack(response.body().data, 0, null);
                } else {
                    onOrderInfoCallBack.callBack(null, 0, null);
                }
            }

            @Override
            public void onError(int code, String message) {
                // Transport or server errors forward the code and message unchanged, with null
                // data.
                onOrderInfoCallBack.callBack(null, code, message);
            }
        });
    }

    @Override
    public void loadPayState(@NotNull PayStateRequest osdReq, @NotNull OnLoadPayStateCallBack callBack) {

        EncryptPostRequest<PayStateResponse> setRequest1 = (EncryptPostRequest<PayStateResponse>)
                new EncryptPostRequest<PayStateResponse>(PayUrlConstants.URL_PAY_STATE)
                        .upObject(osdReq);

        setRequest1.execute(new EncryptJsonCallback<PayStateResponse>() {
            @Override
            public void onSuccess(Response<PayStateResponse> response) {
                PayStateResponse responses = response.body();
                if (responses != null) {
                    // data is passed on as-is and may itself be null.
                    callBack.callBack(responses.data);
                }
            }

            @Override
            public void onError(int code, String message) {
                // Errors are reduced to null, so the caller cannot see the error code or message
                // here.
                callBack.callBack(null);
            }
        });
    }

    @Override
    public void unifiedBankOrder(@NonNull OrderPayUnifiedorderRequest request, @NonNull UnifiedBankOrderCallBack callBack) {

        // Posts to the same unified-order URL as unifiedOrder; only the response type it is parsed
        // into differs, which gives the bank pay fields.
        EncryptPostRequest<BankPayUnifiedorderResponse> setRequest1 = (EncryptPostRequest<BankPayUnifiedorderResponse>)
                new EncryptPostRequest<BankPayUnifiedorderResponse>(PayUrlConstants.URL_UNIFIEDORDER)
                        .upObject(request);

        setRequest1.execute(new EncryptJsonCallback<BankPayUnifiedorderResponse>() {
            @Override
            public void onSuccess(Response<BankPayUnifiedorderResponse> response) {
                BankPayUnifiedorderResponse cashierResponse = response.body();
                // Requires a body, a business code of 0 and a data block; anything else yields
                // null, e.g. code 1 still gives null even with data present.
                if (cashierResponse != null && cashierResponse.code == 0 && cashierResponse.data != null) {
                    // Only the nested bizPay object is handed on, and it may itself be null.
                    callBack.callBack(cashierResponse.data.bizPay);
                } else {
                    callBack.callBack(null);
                }
            }

            @Override
            public void onError(int code, String message) {
                callBack.callBack(null);
            }
        });
    }


    @Override
    public void unifiedOrder(@NonNull OrderPayUnifiedorderRequest request, @NonNull UnifiedOrderCallBack callBack) {

        // Same endpoint as unifiedBankOrder, but parsed as the app-pay response.
        EncryptPostRequest<OrderPayUnifiedorderResponse> setRequest1 = (EncryptPostRequest<OrderPayUnifiedorderResponse>)
                new EncryptPostRequest<OrderPayUnifiedorderResponse>(PayUrlConstants.URL_UNIFIEDORDER)
                        .upObject(request);

        setRequest1.execute(new EncryptJsonCallback<OrderPayUnifiedorderResponse>() {
            @Override
            public void onSuccess(Response<OrderPayUnifiedorderResponse> response) {
                OrderPayUnifiedorderResponse cashierResponse = response.body();
                // The same three checks as the bank order: a body, code 0 and non-null data,
                // otherwise null.
                if (cashierResponse != null && cashierResponse.code == 0 && cashierResponse.data != null) {
                    callBack.callBack(cashierResponse.data.bizPay);
                } else {
                    callBack.callBack(null);
                }
            }

            @Override
            public void onError(int code, String message) {
                callBack.callBack(null);
            }
        });
    }

    @Override
    public void wxScoreOrder(@NonNull OrderPayUnifiedorderRequest request, @NonNull wxScoreOrderrCallBack callBack) {

        EncryptPostRequest<WxScoreOrderResponse> setRequest1 = (EncryptPostRequest<WxScoreOrderResponse>)
                new EncryptPostRequest<WxScoreOrderResponse>(PayUrlConstants.URL_WX_SCORE_PAY_STATE)
                        .upObject(request);

        setRequest1.execute(new EncryptJsonCallback<WxScoreOrderResponse>() {
            @Override
            public void onSuccess(Response<WxScoreOrderResponse> response) {
                WxScoreOrderResponse orderResponse = response.body();
                // Unlike the unified orders, data is not checked here, so a code-0 reply with null
                // data still passes the whole response and callers must check data.
                if (orderResponse != null &&  orderResponse.code == 0) {
                    callBack.callBack(orderResponse);
                } else {
                    callBack.callBack(null);
                }
            }

            @Override
            public void onError(int code, String message) {
                callBack.callBack(null);
            }
        });
    }
}
