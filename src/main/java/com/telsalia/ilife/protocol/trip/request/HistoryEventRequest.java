/*
 * Request model without parameters: params exists from construction and goes out as an empty
 * object under the params key.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class HistoryEventRequest extends CRGTBaseRequestModel {

    public class ParamsRequest {
    }

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();
}
