/*
 * Models the credit payment reply: base response fields plus a data object of string values, five
 * describing a mini program target and one a payment order id.
 */
package com.telsalia.ilife.common.carbooking.cashier.protocol.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * 描述：授信支付接口返回模型
 */

public class OrderCreditPayResponse extends CRGTBaseResponseModel implements DontObfuscateInterface{

    /**
     * Null when the reply has no data key, so callers check it before reading the mini program
     * fields.
     */
    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface {
        @SerializedName("miniprogramPath")
        public String miniprogramPath;
        @SerializedName("miniprogramAppid")
        public String miniprogramAppid;
        @SerializedName("packageId")
        public String packageId;
        @SerializedName("miniprogramUsername")
        public String miniprogramUsername;
        @SerializedName("miniprogramBusinesstype")
        public String miniprogramBusinesstype;
        @SerializedName("payOrderId")
        public String payOrderId;

    }
}
