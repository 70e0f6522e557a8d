/*
 * Request model sending one value string inside params, which exists from construction; value is
 * null until a caller assigns it.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class TrainSearchCityStationRequest extends CRGTBaseRequestModel {


    public class ParamsRequest {

        @SerializedName("value")
        public String value;
    }

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();
}
