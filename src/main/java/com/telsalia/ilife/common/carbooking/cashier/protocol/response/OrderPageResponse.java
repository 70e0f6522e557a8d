/*
 * One page of the order list: size, total, pages and current are paging numbers, and records holds
 * the orders. Each record is split into operations, basicOrder and the shared BizOrderResponse.
 * Its OperationsBean and BasicOrderBean are separate types from those in OrderDetailResponse and
 * have fewer keys: no hasDelayDeduction, payTime, prePayTime or discountFee. A record's beans
 * therefore cannot be passed where detail beans are expected.
 */
package com.telsalia.ilife.common.carbooking.cashier.protocol.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderPageResponse implements DontObfuscateInterface {

    @SerializedName("size")
    public int size;
    @SerializedName("total")
    public int total;
    @SerializedName("pages")
    public int pages;
    @SerializedName("current")
    public int current;
    /**
     * Null rather than empty when "records" is absent; the int counters above read 0 in the same
     * case.
     */
    @SerializedName("records")
    public List<RecordsBean> records;

    public class RecordsBean implements DontObfuscateInterface {

        @SerializedName("operations")
        public OperationsBean operations;
        @SerializedName("basicOrder")
        public BasicOrderBean basicOrder;
        /**
         * Uses the top-level BizOrderResponse, not DetailOrder.BizOrder, so records carry no
         * exactOrderStatus or requireLevelName.
         */
        @SerializedName("bizOrder")
        public BizOrderResponse bizOrder;

    }

    public class OperationsBean implements DontObfuscateInterface {

        @SerializedName("hasPay")
        public int hasPay;
        @SerializedName("hasCancel")
        public int hasCancel;
        @SerializedName("hasDelete")
        public int hasDelete;

    }

    public class BasicOrderBean implements DontObfuscateInterface {

        @SerializedName("orderId")
        public String orderId;
        @SerializedName("merchantId")
        public String merchantId;
        @SerializedName("subOrderStatusStr")
        public String subOrderStatusStr;
        @SerializedName("title")
        public String title;
        @SerializedName("realFee")
        public float realFee;
        @SerializedName("merchantImg")
        public String merchantImg;
        @SerializedName("orderNo")
        public String orderNo;
        @SerializedName("totalFee")
        public float totalFee;
        @SerializedName("payType")
        public int payType;
        @SerializedName("subOrderStatus")
        public int subOrderStatus;
        @SerializedName("merchantName")
        public String merchantName;
        @SerializedName("createTime")
        public long createTime;
        @SerializedName("platform")
        public int platform;
    }


}
