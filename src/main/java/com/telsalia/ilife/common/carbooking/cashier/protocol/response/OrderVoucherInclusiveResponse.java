/*
 * Maps the inclusive batch voucher reply onto nested objects: data holds a list, and each entry
 * pairs an operations object of flags with a basic order object describing one order. Gson fills
 * each level from the matching JSON key, leaving missing objects and strings null and missing
 * numbers at zero.
 */
package com.telsalia.ilife.common.carbooking.cashier.protocol.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 描述：计入型批量代金券接口返回模型
 */

public class OrderVoucherInclusiveResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

    public DataResponse data;

    public class OperationsBean implements DontObfuscateInterface {
        /**
         * Each flag is an int rather than a boolean, so the JSON must send numbers; an absent flag
         * reads 0.
         */
        @SerializedName("hasCancel")
        public int hasCancel;
        @SerializedName("hasDelete")
        public int hasDelete;
        @SerializedName("hasPay")
        public int hasPay;
    }

    public class BasicOrderBean implements DontObfuscateInterface {
        @SerializedName("merchantId")
        public String merchantId;
        @SerializedName("merchantName")
        public String merchantName;
        @SerializedName("merchantImg")
        public String merchantImg;
        @SerializedName("orderId")
        public String orderId;
        @SerializedName("orderNo")
        public String orderNo;
        @SerializedName("platform")
        public int platform;
        @SerializedName("title")
        public String title;
        @SerializedName("payType")
        public int payType;
        /**
         * Fees are float, so decimal amounts can lose precision once parsed.
         */
        @SerializedName("realFee")
        public float realFee;
        @SerializedName("createTime")
        public long createTime;
        /**
         * The status code and its text arrive as separate keys; nothing here keeps them
         * consistent.
         */
        @SerializedName("subOrderStatus")
        public int subOrderStatus;
        @SerializedName("subOrderStatusStr")
        public String subOrderStatusStr;
        @SerializedName("totalFee")
        public float totalFee;
    }

    public class ListBean implements DontObfuscateInterface {
        @SerializedName("operations")
        public OperationsBean operations;
        @SerializedName("basicOrder")
        public BasicOrderBean basicOrder;
    }

    public class DataResponse implements DontObfuscateInterface {
        @SerializedName("list")
        public List<ListBean> list;

    }
}
