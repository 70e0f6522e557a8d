/*
 * Pay-state query model; it identifies a payment under params by its pay order id and channel
 * order id, the same ids named in the unified-order replies.
 */
package com.telsalia.cashier.repository.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class PayStateRequest extends CRGTBaseRequestModel {

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    public class ParamsRequest {
        @SerializedName("payOrderId")
        public String payOrderId;
        @SerializedName("channelOrderId")
        public String channelOrderId;
    }
}
