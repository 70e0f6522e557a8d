/*
 * Maps a status code plus an optional nested object that holds the query and business-type
 * strings.
 */
package com.telsalia.ilife.protocol.usercenter.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * 是否可以使用微信授权
 */
public class WxScoreAccreditChooseResponse implements DontObfuscateInterface {

    /**
     * An Integer status is null when absent, and this class defines no code values.
     */
    @SerializedName("status")
    public Integer status;
    @SerializedName("wechatCredit")
    public WechatCreditBean wechatCredit;

    public class WechatCreditBean implements DontObfuscateInterface {
        @SerializedName("query")
        public String query;
        @SerializedName("miniprogramBusinesstype")
        public String miniprogramBusinesstype;
    }
}
