/*
 * Gson model of an order detail reply, made of a basic order section, the detailed DetailOrder,
 * and flags for which actions apply. CashierApi.getOrderDetail delivers it to its callback.
 * OperationsBean and BasicOrderBean share names with classes in OrderPageResponse but are separate
 * types, and this BasicOrderBean carries more keys.
 */
package com.telsalia.android.tools.cashier.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class OrderDetailResponse implements DontObfuscateInterface {

    @SerializedName("basicOrder")
    public BasicOrderBean basicOrder;

    @SerializedName("detailOrder")
    public DetailOrder detailOrder;

    @SerializedName("operations")
    public OperationsBean operations;

    /**
     * Each flag is a primitive int, so a missing key reads as 0, the same as not needed.
     */
    public class OperationsBean implements DontObfuscateInterface {
        //删除按钮标志 1:需要 0：不需要
        @SerializedName("hasDelete")
        public int hasDelete;
        //取消按钮标志 1:需要 0：不需要
        @SerializedName("hasCancel")
        public int hasCancel;
        //微信支付按钮标志 1:需要 0：不需要
        @SerializedName("hasPay")
        public int hasPay;
    }


    /**
     * Amounts are float and times are long, all primitive, so absent keys read as 0; compared with
     * OrderPageResponse.BasicOrderBean it adds prePaymentAmount, discountFee, commentStatus,
     * prePayTime and payTime.
     */
    public class BasicOrderBean implements DontObfuscateInterface {
        // 订单id
        @SerializedName("orderId")
        public String orderId;
        // 订单号
        @SerializedName("orderNo")
        public String orderNo;
        // 商户id
        @SerializedName("merchantId")
        public String merchantId;
        // 商户名
        @SerializedName("merchantName")
        public String merchantName;
        // 商户logo
        @SerializedName("merchantImg")
        public String merchantImg;

        // 订单子状态 1.待支付，2.已支付，3.已退款
        @SerializedName("subOrderStatus")
        public int subOrderStatus;

        // 订单状态
        @SerializedName("subOrderStatusStr")
        public String subOrderStatusStr;

        // 订单标题
        @SerializedName("title")
        public String title;

        // 预付单价
        @SerializedName("prePaymentAmount")
        public float prePaymentAmount;

        // 实付总金额
        @SerializedName("totalFee")
        public float totalFee;

        // 实付金额
        @SerializedName("realFee")
        public float realFee;
        // 折扣金额
        @SerializedName("discountFee")
        public float discountFee;
        //支付方式
        @SerializedName("payType")
        public int payType;

        //是否评价：1:已评价,0:未评价
        @SerializedName("commentStatus")
        public int commentStatus;

        //平台
        @SerializedName("platform")
        public int platform;

        //创建时间
        @SerializedName("createTime")
        public long createTime;

        //预付时间
        @SerializedName("prePayTime")
        public long prePayTime;

        //支付时间
        @SerializedName("payTime")
        public long payTime;
    }
}
