/*
 * Gson model for the call-car reply: the new order's id, its pay type, and an optional
 * wechatCredit block. That block holds a status, package and query strings, mini-program app id,
 * path, username and business type, and a pay order id.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class OrderCallingResponse implements DontObfuscateInterface {

    /**
     * orderId : ecf1f329189mi5432rq9122317dnvn54
     * payType : 1
     */

    @SerializedName("orderId")
    public String orderId;
    /**
     * Primitive int, so a reply without payType reads as 0.
     */
    @SerializedName("payType")
    public int payType;
    /**
     * Null when the reply carries no such block, so callers check it before reading its fields.
     */
    @SerializedName("wechatCredit")
    public WechatCreditBean wechatCredit;

    public class WechatCreditBean implements DontObfuscateInterface {

        /**
         * status : 0
         * packageId : Sign=&timestamp=&req_userid=&req_id=
         * query : appid=&miniprogram_appid=&miniprogram_path=&miniprogram_type=0&miniprogram_username=&prepayid=wx&package_value=Sign=&timestamp=&req_userid=&req_id=
         * miniprogramAppid :
         * miniprogramPath :
         * miniprogramUsername :
         * miniprogramBusinesstype : 0
         * payOrderId : 周期签用这个 后续联调供应商打通
         */

        @SerializedName("status")
        public int status;
        @SerializedName("packageId")
        public String packageId;
        @SerializedName("query")
        public String query;
        @SerializedName("miniprogramAppid")
        public String miniprogramAppid;
        @SerializedName("miniprogramPath")
        public String miniprogramPath;
        @SerializedName("miniprogramUsername")
        public String miniprogramUsername;
        /**
         * Declared as a String although the sample shows a number; Gson reads a JSON number into a
         * String field as its text, so either form parses.
         */
        @SerializedName("miniprogramBusinesstype")
        public String miniprogramBusinesstype;
        @SerializedName("payOrderId")
        public String payOrderId;

    }
}
