/*
 * Models the reply of the credit payment completion call, adding a data object on top of the base
 * response fields.
 */
package com.telsalia.ilife.common.carbooking.cashier.protocol.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * 描述：授信支付完成接口返回模型
 */

public class OrderCreditCompleteResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface {
        /**
         * Stays null when the reply omits payOrderNo.
         */
        @SerializedName("payOrderNo")
        public String payOrderNo;
    }
}
