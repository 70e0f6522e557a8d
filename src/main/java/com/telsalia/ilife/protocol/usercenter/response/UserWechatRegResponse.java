/*
 * Maps a WeChat registration reply with the same profile and token keys as the login reply, minus
 * accessToken and openId, and with no base response fields.
 */
package com.telsalia.ilife.protocol.usercenter.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * 微信注册绑定
 *
 */
public class UserWechatRegResponse implements DontObfuscateInterface {

    @SerializedName(value = "newAccount")
    public Boolean newAccount;
    @SerializedName(value = "birthday")
    public String birthday;
    /**
     * Gender is a primitive int, so it reads 0 when the key is missing.
     */
    @SerializedName(value = "gender")
    public int gender;
    @SerializedName(value = "icon")
    public String icon;
    @SerializedName(value = "mobile")
    public String mobile;
    @SerializedName(value = "nickName")
    public String nickName;
    /**
     * userNo is a Long here but a String in the profile update replies.
     */
    @SerializedName(value = "userNo")
    public Long userNo;
    @SerializedName(value = "refreshToken")
    public String refreshToken;
    @SerializedName(value = "token")
    public String token;
    @SerializedName(value = "tokenExpiresTime")
    public Long tokenExpiresTime;
    @SerializedName(value = "refreshTokenExpiresTime")
    public Long refreshTokenExpiresTime;
}
