/*
 * Order-query response that adds a data object carrying an integer state to the base response
 * fields.
 */
package com.telsalia.ilife.plugin.sessionmanager.bean;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * 获取订单信息Response
 */
public class OrderResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

    @SerializedName("data")
    public Data data;

    public static class Data {
        /**
         * Because state is a primitive int, it reads as 0 when the JSON omits it.
         */
        @SerializedName("state")
        public int state;
    }
}
