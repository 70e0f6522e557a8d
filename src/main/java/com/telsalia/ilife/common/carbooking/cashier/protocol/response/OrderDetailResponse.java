/*
 * Top-level reply for one order's detail: "operations", "basicOrder" and "detailOrder" bind into
 * three objects, the last being this package's DetailOrder. OperationsBean and BasicOrderBean are
 * nested here and are distinct types from the same-named classes in OrderPageResponse, though
 * their keys overlap. This OperationsBean adds hasDelayDeduction, and this BasicOrderBean adds
 * payTime, prePayTime, prePaymentAmount, discountFee, commentStatus and wxccDelayDecuationTime.
 * Every field of both nested classes is a primitive or a String, so a missing number reads 0.
 */
package com.telsalia.ilife.common.carbooking.cashier.protocol.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class OrderDetailResponse implements DontObfuscateInterface {

    @SerializedName("operations")
    public OperationsBean operations;
    @SerializedName("basicOrder")
    public BasicOrderBean basicOrder;

    @SerializedName("detailOrder")
    public DetailOrder detailOrder;


    /**
     * Each has* flag is an int rather than a boolean, so an absent key reads 0.
     */
    public class OperationsBean implements DontObfuscateInterface {

        @SerializedName("hasPay")
        public int hasPay;
        @SerializedName("hasCancel")
        public int hasCancel;
        @SerializedName("hasDelayDeduction")
        public int hasDelayDeduction;
        @SerializedName("hasDelete")
        public int hasDelete;
    }

    public class BasicOrderBean implements DontObfuscateInterface {

        @SerializedName("prePaymentAmount")
        public float prePaymentAmount;
        @SerializedName("orderId")
        public String orderId;
        @SerializedName("merchantId")
        public String merchantId;
        @SerializedName("platform")
        public int platform;
        @SerializedName("subOrderStatusStr")
        public String subOrderStatusStr;
        @SerializedName("title")
        public String title;
        @SerializedName("realFee")
        public float realFee;
        @SerializedName("discountFee")
        public float discountFee;
        @SerializedName("merchantImg")
        public String merchantImg;
        @SerializedName("orderNo")
        public String orderNo;
        /**
         * The annotation value must match the server's key character for character; renaming the
         * Java field does not change which key it binds to.
         */
        @SerializedName("wxccDelayDecuationTime")
        public long wxccDelayDecuationTime;
        @SerializedName("payTime")
        public long payTime;
        @SerializedName("totalFee")
        public float totalFee;
        @SerializedName("createTime")
        public long createTime;
        @SerializedName("payType")
        public int payType;
        @SerializedName("commentStatus")
        public int commentStatus;
        @SerializedName("subOrderStatus")
        public int subOrderStatus;
        @SerializedName("merchantName")
        public String merchantName;
        @SerializedName("prePayTime")
        public long prePayTime;
    }

}
