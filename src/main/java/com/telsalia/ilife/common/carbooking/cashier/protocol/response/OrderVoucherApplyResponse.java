/*
 * Models the batch apply reply: base response fields plus a data object listing order ids and
 * carrying the batch count and money total.
 */
package com.telsalia.ilife.common.carbooking.cashier.protocol.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 描述：批量调用申请返回模型
 */

public class OrderVoucherApplyResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

    public DataResponse data;


    public class OrderIdsBean implements DontObfuscateInterface {
        @SerializedName("orderId")
        public String orderId;

    }
    public class DataResponse implements DontObfuscateInterface {
        @SerializedName("orderIds")
        public List<OrderIdsBean> orderIds;
        /**
         * Count and money arrive as strings, not numbers, so any arithmetic needs the caller to
         * parse them first.
         */
        @SerializedName("totalNum")
        public String totalNum;
        @SerializedName("totalMoney")
        public String totalMoney;

    }
}
