/*
 * Sends the two cancellation HTTP calls through ApiHelper, each parsed into a
 * BooleanResultResponse and passed to the caller's callback.
 */
package com.tencent.qqpimsecure.plugin.account.account.cacel;

import com.telsalia.ilife.common.carbooking.ApiRequestCallback;
import com.telsalia.ilife.common.carbooking.cashier.protocol.response.BooleanResultResponse;
import com.telsalia.ilife.common.http.ApiHelper;
import com.telsalia.ilife.common.http.CRGTHttpApi;

public class UserCancelQueryModel {

    public void getCancelVerifyCode(ApiRequestCallback<BooleanResultResponse> callback) {
        // The code request sends no body.
        ApiHelper.commonHttp(CRGTHttpApi.URL_USER_CANCEL_CODE, null, new BooleanResultResponse(), callback);
    }

    public void doUserCancel(String verifyCode, ApiRequestCallback<BooleanResultResponse> callback) {
        UserCancelRequest request = new UserCancelRequest();
        request.verifyCode = verifyCode;
        // The typed code goes in a request object so it is serialized under the key "verifyCode".
        ApiHelper.commonHttp(CRGTHttpApi.URL_USER_CANCEL, request, new BooleanResultResponse(), callback);
    }
}
