/*
 * Carries the code for a WeChat login under the JSON key code, set once through the constructor.
 */
package com.telsalia.ilife.protocol.usercenter.request;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * 微信登录
 */
public class UserWechatLoginRequest implements DontObfuscateInterface {
    @SerializedName("code")
    public String code;

    public UserWechatLoginRequest(String code) {
        this.code = code;
    }
}
