/*
 * Parsed unified-order reply for app payment; data.bizPay holds the signing fields appid,
 * partnerid, prepayid, package, noncestr, timestamp and sign, plus the pay order ids used for
 * later state queries.
 */
package com.telsalia.cashier.repository.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class OrderPayUnifiedorderResponse extends CRGTBaseResponseModel
        implements DontObfuscateInterface {

    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface {
        public WXAPPPayResponse bizPay;
    }

    public class WXAPPPayResponse implements DontObfuscateInterface {

        /**
         * A primitive, so it reads false when absent.
         */
        @SerializedName("payed")
        public boolean payed;

        @SerializedName("path")
        public String path;

        @SerializedName("payOrderId")
        public String payOrderId;

        @SerializedName("channelOrderId")
        public String channelOrderId;

        /**
         * SerializedName maps the lowercase JSON keys onto Java names, e.g. JSON partnerid fills
         * partneId.
         */
        @SerializedName("appid")
        public String appId;

        @SerializedName("partnerid")
        public String partneId;

        @SerializedName("prepayid")
        public String prepayId;

        /**
         * package is a Java keyword, so this value lands in packageValue.
         */
        @SerializedName("package")
        public String packageValue;

        @SerializedName("noncestr")
        public String noncestr;

        /**
         * Kept as a string exactly as sent, not parsed into a number.
         */
        @SerializedName("timestamp")
        public String timestamp;

        @SerializedName("sign")
        public String sign;

        @SerializedName("acc")
        public String acc;

        @SerializedName("jumpType")
        public String jumpType;
    }
}
