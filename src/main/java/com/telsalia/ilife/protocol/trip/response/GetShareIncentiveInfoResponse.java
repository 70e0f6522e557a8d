/*
 * Describes a Gson reply whose data key is a list of share offers, one DataResponse each, with
 * titles, a button label, routing strings and coupon details. isCoupon picks between the two offer
 * kinds, and the coupon fields give the coupon's id, link, icon and text.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 获取分享优惠信息
 */

public class GetShareIncentiveInfoResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {
    /**
     * This is null, not empty, when the reply has no data key.
     */
    public List<DataResponse> data;

    public class DataResponse implements DontObfuscateInterface {
        @SerializedName("firstTitle")
        public String firstTitle;
        @SerializedName("secondTitle")
        public String secondTitle;
        @SerializedName("tips")
        public String tips;
        @SerializedName("buttonTitle")
        public String buttonTitle;
        @SerializedName("serviceType")
        public String serviceType;
        @SerializedName("serviceRoute")
        public String serviceRoute;
        @SerializedName("prizeNo")
        public String prizeNo;
        /**
         * Kept as text, so compare it with the strings "0" and "1", not with numbers.
         */
        @SerializedName("isCoupon")
        public String isCoupon;//isCoupon：0表示返佣，1表示享券
        /**
         * This is a primitive, so a reply that omits the key yields false, the same value as the
         * already-claimed case.
         */
        @SerializedName("getCoupon")
        public boolean getCoupon;//false-已领取过优惠券再次点击客户端展示“已领取”样式，true-未领取过优惠券
        @SerializedName("couponId")
        public String couponId;//享券id
        @SerializedName("couponUrl")
        public String couponUrl;//领取优惠券跳转链接
        @SerializedName("couponIcon")
        public String couponIcon;//获得的享券图标url
        @SerializedName("couponDesc")
        public String couponDesc;//享券得文案描述
        /**
         * Also text; the values are the strings "1" and "0".
         */
        @SerializedName("couponDescType")
        public String couponDescType;//优惠券描述类型： 1：当前行程后24小时有效; 0：无中文显示


        /**
         * Accessors exist only for buttonTitle and isCoupon, and they read and write the same
         * public fields that other code reads directly.
         */
        public String getButtonTitle() {
            return buttonTitle;
        }

        public String getIsCoupon() {
            return isCoupon;
        }

        public void setButtonTitle(String buttonTitle) {
            this.buttonTitle = buttonTitle;
        }

        public void setIsCoupon(String isCoupon) {
            this.isCoupon = isCoupon;
        }
    }
}
