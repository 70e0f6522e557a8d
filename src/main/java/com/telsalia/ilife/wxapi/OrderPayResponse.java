package com.telsalia.ilife.wxapi;

import com.google.gson.annotations.SerializedName;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;

import java.io.Serializable;

/**
 * Answer to the unified pay order: the signed WeChat pay fields, or payed when the order needs no
 * payment any more.
 */
public class OrderPayResponse extends CRGTBaseResponseModel {

    @SerializedName("data")
    public Data data;

    public static class Data implements Serializable {
        @SerializedName("bizPay")
        public BizPay bizPay;
    }

    public static class BizPay implements Serializable {
        @SerializedName("payed")
        public boolean payed;
        @SerializedName("appid")
        public String appid;
        @SerializedName("partnerid")
        public String partnerid;
        @SerializedName("prepayid")
        public String prepayid;
        @SerializedName("package")
        public String packagex;
        @SerializedName("noncestr")
        public String noncestr;
        @SerializedName("timestamp")
        public String timestamp;
        @SerializedName("sign")
        public String sign;
    }
}
