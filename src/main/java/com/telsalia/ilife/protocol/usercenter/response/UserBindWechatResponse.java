/*
 * Maps the reply to a bind request: whether the bind holds, plus the profile nickname, gender and
 * icon returned with it.
 */
package com.telsalia.ilife.protocol.usercenter.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * 绑定微信
 *
 */
public class UserBindWechatResponse implements DontObfuscateInterface {

    @SerializedName(value = "bind")
    public Boolean bind;
    @SerializedName(value = "nickName")
    public String nickName;
    @SerializedName(value = "gender")
    public Integer gender;
    @SerializedName(value = "icon")
    public String icon;
}
