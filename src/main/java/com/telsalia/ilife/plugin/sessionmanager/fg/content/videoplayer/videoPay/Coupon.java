/*
 * Holds one coupon parsed from JSON; VideoQueryOrderData carries one as its coupon field, and
 * VideoCouponDialog shows its couponTitle and builds the order total from couponPay.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.videoplayer.videoPay;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class Coupon implements DontObfuscateInterface {

    public String couponId;

    public String couponTitle;

    public long couponPay;

    public String expireStartTime;

    public String expireEndTime;

    public String depict;

    @SerializedName("depictAmount")
    public String depictAmount;

    @SerializedName("depictUnit")
    public String depictUnit;

    @SerializedName("depictDesc")
    public String depictDesc;

}
