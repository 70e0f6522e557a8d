/*
 * Gson model of one coupon carried in VideoQueryOrderResponse data, with a title, display amount,
 * description and unit, a payable amount, an id and a validity window. Fields without
 * @SerializedName map by their own names.
 */
package com.telsalia.android.recreation.videopay;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class Coupon implements DontObfuscateInterface {
    public String couponTitle;
    @SerializedName("depictAmount")
    public String depictAmount;
    @SerializedName("depictDesc")
    public String depictDesc;
    @SerializedName("depictUnit")
    public String depictUnit;
    public long couponPay;
    public String couponId;
    public String depict;
    public String expireStartTime;
    public String expireEndTime;
}
