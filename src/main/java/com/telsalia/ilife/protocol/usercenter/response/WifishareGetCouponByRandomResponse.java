/*
 * Maps a coupon reply: data carries the coupon id, text, icon and link, a getCoupon flag, a tip,
 * the routing fields and two titles.
 */
package com.telsalia.ilife.protocol.usercenter.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * 获取红包信息
 * 获取过后不可再获取
 */
public class WifishareGetCouponByRandomResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface {
        @SerializedName("couponId")
        public String couponId;
        @SerializedName("couponDesc")
        public String couponDesc;
        @SerializedName("couponDescType")
        public String couponDescType;
        @SerializedName("couponIcon")
        public String couponIcon;
        @SerializedName("couponUrl")
        public String couponUrl;
        /**
         * This is a Boolean wrapper and is null when absent, so a check such as
         * Boolean.TRUE.equals(getCoupon) avoids an unboxing error.
         */
        @SerializedName("getCoupon")
        public Boolean getCoupon;
        @SerializedName("tips")
        public String tips;
        /**
         * serviceRoute and serviceType are plain strings; this class gives them no meaning and
         * does not check them.
         */
        @SerializedName("serviceRoute")
        public String serviceRoute;
        @SerializedName("serviceType")
        public String serviceType;
        @SerializedName("firstTitle")
        public String firstTitle;
        @SerializedName("secondTitle")
        public String secondTitle;
    }

}
