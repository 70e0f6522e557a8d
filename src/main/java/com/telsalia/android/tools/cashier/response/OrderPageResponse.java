/*
 * Gson model of one page of orders: total, size, current and pages describe the paging, and
 * records holds one entry per order combining basic data, action flags and the BizOrderResponse
 * business part. Its nested bean classes mirror those in OrderDetailResponse under the same names
 * but are distinct types, so values cannot be passed between them without copying.
 */
package com.telsalia.android.tools.cashier.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderPageResponse implements DontObfuscateInterface {

    @SerializedName("total")
    public int total;

    @SerializedName("size")
    public int size;

    @SerializedName("current")
    public int current;

    @SerializedName("pages")
    public int pages;

    /**
     * Null, not empty, when the key is absent from the reply.
     */
    @SerializedName("records")
    public List<RecordsBean> records;


    /**
     * A non-static inner class, so each instance is tied to an enclosing OrderPageResponse.
     */
    public class RecordsBean implements DontObfuscateInterface {

        @SerializedName("basicOrder")
        public BasicOrderBean basicOrder;

        @SerializedName("operations")
        public OperationsBean operations;

        @SerializedName("bizOrder")
        public BizOrderResponse bizOrder;

    }

    /**
     * Same three 1-or-0 flags as the detail version; a missing key reads as 0.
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
     * Lacks the prePaymentAmount, discountFee, commentStatus and payment time keys of the detail
     * version, so list items cannot show them.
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

        // 实付总金额
        @SerializedName("totalFee")
        public float totalFee;

        // 订单实付金额
        @SerializedName("realFee")
        public float realFee;

        //支付方式
        @SerializedName("payType")
        public int payType;

        //平台
        @SerializedName("platform")
        public int platform;

        //创建时间
        @SerializedName("createTime")
        public long createTime;
    }
}
