/*
 * Carries an appId, an int status code and a nested WXPayDetailResponse bound from "wechatCredit".
 */
package com.telsalia.ilife.common.carbooking.cashier.protocol.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class WXScoreBindResponse implements DontObfuscateInterface {

    // Values of status
    public static final int UNUSED = -1;
    public static final int UN_AUTH = 0;
    public static final int AUTH = 1;

    @SerializedName("appId")
    public String appId;
    /**
     * Primitive, so a missing key reads 0, which equals UN_AUTH. The static constants above are
     * not serialized.
     */
    @SerializedName("status")
    public int status;
    @SerializedName("wechatCredit")
    public WXPayDetailResponse wechatCredit;


}
