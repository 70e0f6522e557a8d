/*
 * Extends the pay base request with one field, sent under the JSON key code.
 */
package com.telsalia.android.tools.cashier.request;

import com.telsalia.ilife.wxapi.PayBaseRequest;
import com.google.gson.annotations.SerializedName;

public class WXScoreBindRequest extends PayBaseRequest {
    /**
     * 小程序返回的临时授权码
     */
    @SerializedName("code")
    public String authCode;

}
