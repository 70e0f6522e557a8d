/*
 * Models the credit order confirmation reply: base response fields plus a data object with a
 * numeric status.
 */
package com.telsalia.ilife.common.carbooking.cashier.protocol.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * 描述：授信订单确认接口返回模型
 */

public class OrderCreditConfirmResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface {
        /**
         * Reads 0 when status is absent, the same as an explicit 0.
         */
        @SerializedName("status")
        public int status;
    }
}
