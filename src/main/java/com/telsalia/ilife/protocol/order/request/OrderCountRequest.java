/*
 * Request body for an order count query; its two integer filters travel nested under the JSON key
 * "params".
 */
package com.telsalia.ilife.protocol.order.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class OrderCountRequest extends CRGTBaseRequestModel {

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    public class ParamsRequest {
        @SerializedName("queryType")
        public Integer queryType;
        @SerializedName("platform")
        public Integer platform;
    }
}
