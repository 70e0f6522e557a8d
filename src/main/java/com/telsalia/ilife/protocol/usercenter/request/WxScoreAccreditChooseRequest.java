/*
 * Sends the user's choice on a points authorization together with a payWayCode, on top of the
 * fields of PayBaseRequest.
 */
package com.telsalia.ilife.protocol.usercenter.request;

import com.telsalia.ilife.wxapi.PayBaseRequest;
import com.google.gson.annotations.SerializedName;

/**
 * 积分微信授权选择
 */
public class WxScoreAccreditChooseRequest extends PayBaseRequest {

    @SerializedName("payWayCode")
    public String payWayCode;

    /**
     * Primitive boolean, so it is sent as false unless the caller sets it.
     */
    @SerializedName("choose")
    public boolean choose;
}
