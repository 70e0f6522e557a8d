/*
 * Request model whose nested object serializes through Gson names to JSON shaped like
 * {"params":{"code":...}}.
 */
package com.tencent.qqpimsecure.wxapi.pay;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class WXScoreRequest extends CRGTBaseRequestModel{
    @SerializedName("params")
    public Params params = new Params();

    public class Params
    {
        @SerializedName("code")
        public String authCode;
    }
}
