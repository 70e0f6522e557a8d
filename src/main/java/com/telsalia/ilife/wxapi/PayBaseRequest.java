/*
 * Gson request base whose appId field takes the test or production WeChat app id when each
 * instance is created.
 */
package com.telsalia.ilife.wxapi;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class PayBaseRequest implements DontObfuscateInterface {
    @SerializedName("appId")
    public String appId = WXCommon.getWXAPPID();
}
