/*
 * Callback that receives either the JSON result of an auth request or an error code and message.
 */
package com.mpaas.mriver.integration.openauth;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

@Keep
public interface IAuthCallback {
    void onSuccess(JSONObject response);

    void onFail(int code, String message);
}
