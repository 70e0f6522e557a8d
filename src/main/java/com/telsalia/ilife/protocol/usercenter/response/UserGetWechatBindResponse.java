/*
 * Maps the single bind flag from a WeChat bind query; it is null when the key is absent.
 */
package com.telsalia.ilife.protocol.usercenter.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * 获取是否绑定微信
 *
 */
public class UserGetWechatBindResponse implements DontObfuscateInterface {

    @SerializedName(value = "bind")
    public Boolean bind;
}
