/*
 * Gson model for the in-progress orders query: a list of records, each splitting one order into
 * three parts. bizOrder holds the trip details, operations holds the pay, cancel and delete flags,
 * and basicOrder holds the merchant, fee, status and identity data. The records list and each of
 * the three parts are references, so any of them may be null when the reply omits it.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderUnfinishedResponse implements DontObfuscateInterface {

    /**
     * Null rather than empty when the server sends no records key.
     */
    @SerializedName("records")
    public List<RecordsBean> records;

    /**
     * The three parts are parsed independently, so a record can arrive with basicOrder set and
     * bizOrder null; readers check each part before use.
     */
    public class RecordsBean implements DontObfuscateInterface {

        @SerializedName("bizOrder")
        public BizOrderBean bizOrder;
        @SerializedName("operations")
        public OperationsBean operations;
        @SerializedName("basicOrder")
        public BasicOrderBean basicOrder;
    }

    /**
     * departureTime is a long because sample values have thirteen digits, which is beyond the int
     * range; the remaining numeric fields are primitive ints that read as 0 when absent.
     */
    public class BizOrderBean implements DontObfuscateInterface {
        /**
         * endName : 长城
         * carName : 九座商务
         * orderType : 2
         * exactOrderStatus : -7
         * departureTime : 1528187618000
         * requireLevel : 60
         * startName : 长城
         * cancelType : 0
         */
        /**
         * 目的地
         */
        @SerializedName("endName")
        public String endName;
        /**
         * 车辆名称 (预估成功后会返回)
         */
        @SerializedName("carName")
        public String carName;
        /**
         * 预约用车为2 即时用车为1
         */
        @SerializedName("orderType")
        public int orderType;
        /**
         * 订单状态
         */
        @SerializedName("exactOrderStatus")
        public int exactOrderStatus;
        /**
         * 预约时间
         */
        @SerializedName("departureTime")
        public long departureTime;
        /**
         * 车型
         */
        @SerializedName("requireLevel")
        public int requireLevel;
        /**
         * 出发地
         */
        @SerializedName("startName")
        public String startName;
        /**
         * cancelType
         */
        @SerializedName("cancelType")
        public int cancelType;
    }

    /**
     * Primitive int flags, so a missing flag reads as 0 and cannot be told apart from an explicit
     * 0.
     */
    public class OperationsBean implements DontObfuscateInterface {
        /**
         * hasPay : 0
         * hasCancel : 1
         * hasDelete : 1
         */

        @SerializedName("hasPay")
        public int hasPay;
        @SerializedName("hasCancel")
        public int hasCancel;
        @SerializedName("hasDelete")
        public int hasDelete;
    }

    /**
     * Carries the merchant, fee, status text and code, pay type, order numbers, platform and order
     * time. orderTime is a long for the same thirteen-digit range reason as departureTime.
     */
    public class BasicOrderBean implements DontObfuscateInterface {
        /**
         * merchantName : 滴滴快车
         * totalFee : 87.82
         * subOrderStatusStr : 已完成
         * subOrderStatus : 24
         * payType : 2
         * orderNo :
         * merchantId :
         * orderId : 2c982d56f00f4dfe014d2af1b830071a
         * platform : 1
         * orderTime : 1528187612000
         */

        @SerializedName("merchantName")
        public String merchantName;
        @SerializedName("merchantImg")
        public String merchantImg;
        /**
         * A float fee, so a value such as 87.82 is approximate in binary; suited to display but
         * not to exact sums.
         */
        @SerializedName("totalFee")
        public float totalFee;
        /**
         * 订单状态描述字段
         */
        @SerializedName("subOrderStatusStr")
        public String subOrderStatusStr;
        /**
         * 订单标题（底部标题字段，预估成功后会返回）
         */
        @SerializedName("orderTitle")
        public String orderTitle;
        /**
         * The numeric status and subOrderStatusStr, its display text, both come from the server
         * and are not derived from each other here.
         */
        @SerializedName("subOrderStatus")
        public int subOrderStatus;
        /**
         * Primitive int, so a missing payType reads as 0.
         */
        @SerializedName("payType")
        public int payType;
        /**
         * 供应商对应的订单号 如果merchantId为prepay 此值为周期id
         */
        @SerializedName("orderNo")
        public String orderNo;
        /**
         * 供应商id
         */
        @SerializedName("merchantId")
        public String merchantId;
        /**
         * 订单id
         */
        @SerializedName("orderId")
        public String orderId;
        /**
         * 下单来源，0原生/1H5
         */
        @SerializedName("platform")
        public int platform;
        /**
         * 下单时间
         */
        @SerializedName("orderTime")
        public long orderTime;
    }
}
