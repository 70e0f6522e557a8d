/*
 * Request model sending one numeric value inside params; it is a boxed Integer, so it stays null
 * rather than 0 until set.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class TrainGetIndexesRequest extends CRGTBaseRequestModel {


    public class ParamsRequest {

        @SerializedName("value")
        public Integer value;
    }

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();
}
