/*
 * Holds the "query" and "miniprogramBusinesstype" strings. WXScoreBindResponse nests it under
 * "wechatCredit", and each string is null when its key is missing.
 */
package com.telsalia.ilife.common.carbooking.cashier.protocol.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class WXPayDetailResponse implements DontObfuscateInterface {

    @SerializedName("query")
    public String query;
    @SerializedName("miniprogramBusinesstype")
    public String miniprogramBusinesstype;
}
