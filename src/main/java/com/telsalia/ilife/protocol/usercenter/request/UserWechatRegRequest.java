/*
 * Carries the four values needed to register through WeChat: access token, mobile number,
 * verification code and openId, each sent under its own JSON key. The constructor takes them in
 * that order. All four are strings, so swapping two arguments still compiles and only shows up at
 * run time.
 */
package com.telsalia.ilife.protocol.usercenter.request;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * 微信注册
 */
public class UserWechatRegRequest implements DontObfuscateInterface {
    @SerializedName("accessToken")
    public String accessToken;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("verifyCode")
    public String verifyCode;
    @SerializedName("openId")
    public String openId;

    public UserWechatRegRequest(String accessToken, String mobile, String verifyCode, String openId) {
        this.accessToken = accessToken;
        this.mobile = mobile;
        this.verifyCode = verifyCode;
        this.openId = openId;
    }
}
