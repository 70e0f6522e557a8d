/*
 * Maps a WeChat sign-in reply on top of the base response: an account flag, the profile, the
 * tokens, the openId and the expiry values, all read straight from top-level keys.
 */
package com.telsalia.ilife.protocol.usercenter.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * 微信注册绑定已存在账号
 *
 */
public class UserWechatLoginResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

    @SerializedName(value = "newAccount")
    public Boolean newAccount;
    @SerializedName(value = "birthday")
    public String birthday;
    /**
     * Gender is a primitive int, so a missing gender becomes 0, while the Long and Boolean fields
     * become null.
     */
    @SerializedName(value = "gender")
    public int gender;
    @SerializedName(value = "icon")
    public String icon;
    @SerializedName(value = "mobile")
    public String mobile;
    @SerializedName(value = "nickName")
    public String nickName;
    @SerializedName(value = "userNo")
    public Long userNo;
    @SerializedName(value = "accessToken")
    public String accessToken;
    @SerializedName(value = "refreshToken")
    public String refreshToken;
    @SerializedName(value = "token")
    public String token;
    @SerializedName(value = "openId")
    public String openId;
    /**
     * The expiry values are Long wrappers and may be null, so unbox them only after a null check.
     */
    @SerializedName(value = "tokenExpiresTime")
    public Long tokenExpiresTime;
    @SerializedName(value = "refreshTokenExpiresTime")
    public Long refreshTokenExpiresTime;
}
