/*
 * Carries the code used to bind a WeChat account, sent under the JSON key code.
 */
package com.telsalia.ilife.protocol.usercenter.request;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * 绑定微信
 */
public class UserBindWechatRequest implements DontObfuscateInterface {
    @SerializedName("code")
    public String code;

    public UserBindWechatRequest(String code) {
        this.code = code;
    }
}
