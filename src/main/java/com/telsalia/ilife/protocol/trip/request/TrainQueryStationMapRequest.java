/*
 * Request model sending one station name inside params, which is created with the request so
 * callers only set the field.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class TrainQueryStationMapRequest extends CRGTBaseRequestModel {

    public class ParamsRequest {

        @SerializedName("stationName")
        public String stationName;
    }

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();
}
