/*
 * Models the batch call reply, built the same way as the batch apply reply: base response fields
 * plus order ids, a count and a money total.
 */
package com.telsalia.ilife.common.carbooking.cashier.protocol.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 描述：批量调用接口返回模型
 */

public class OrderVoucherTotalResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

    public DataResponse data;

    public class OrderIdsBean implements DontObfuscateInterface {
        @SerializedName("orderId")
        public String orderId;

    }
    public class DataResponse implements DontObfuscateInterface {
        /**
         * Null, not empty, when orderIds is absent, so iterate only after a null check.
         */
        @SerializedName("orderIds")
        public List<OrderIdsBean> orderIds;
        @SerializedName("totalNum")
        public String totalNum;
        @SerializedName("totalMoney")
        public String totalMoney;

    }
}
