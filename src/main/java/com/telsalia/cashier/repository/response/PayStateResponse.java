/*
 * Pay-state reply; data holds an int state code with the pay and channel order ids it refers to.
 */
package com.telsalia.cashier.repository.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * 支付状态结果
 */
public class PayStateResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface {
        /**
         * A primitive, so a missing field reads as 0, which looks the same as a sent 0.
         */
        @SerializedName("state")
        public int state;

        @SerializedName("payOrderId")
        public String payOrderId;

        @SerializedName("channelOrderId")
        public String channelOrderId;
    }
}
