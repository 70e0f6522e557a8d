package com.telsalia.ilife.common.carbooking.cashier.protocol.resquest;

import com.telsalia.ilife.wxapi.PayBaseRequest;
import com.google.gson.annotations.SerializedName;

/**
 * 微信码绑定注销接口请求参数.
 */
public class WXScoreBindRequest extends PayBaseRequest {
    //授权码
    @SerializedName("code")
    public String authCode;
}
