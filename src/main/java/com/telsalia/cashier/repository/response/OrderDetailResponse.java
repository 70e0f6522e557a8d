/*
 * Order detail reply holding the organ name and number, a remark, the amounts and the list of
 * channels offered for paying the order. amount is a number while realFee is a string, so the two
 * are read and formatted differently. Any field missing from the JSON stays null for objects and 0
 * or false for primitives.
 */
package com.telsalia.cashier.repository.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderDetailResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface {
        @SerializedName("organName")
        public String organName;
        @SerializedName("organNo")
        public String organNo;
        @SerializedName("remark")
        public String remark;
        /**
         * Parsed as a double, while realFee below stays a string; neither is converted into the
         * other here.
         */
        @SerializedName("amount")
        public double amount;
        // 实付
        @SerializedName("realFee")
        public String realFee;
        // 渠道
        @SerializedName("channels")
        public List<Channel> channels;
    }

    /**
     * One payment option: a way and a type, each with a code and display name, plus sequence,
     * period, description, a recommend flag and labels.
     */
    public class Channel implements DontObfuscateInterface {

        @SerializedName("sequence")
        public String sequence;

        @SerializedName("payWayCode")
        public String payWayCode;

        @SerializedName("payWayName")
        public String payWayName;

        @SerializedName("payTypeCode")
        public String payTypeCode;

        @SerializedName("payTypeName")
        public String payTypeName;

        /**
         * As primitives, period and recommend read as 0 and false when the field is absent.
         */
        @SerializedName("period")
        public long period;

        @SerializedName("desc")
        public String desc;

        @SerializedName("recommend")
        public boolean recommend;

        @SerializedName("label")
        public List<String> label;
    }

}
