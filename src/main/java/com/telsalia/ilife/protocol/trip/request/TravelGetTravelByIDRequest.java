/*
 * Wraps one travel id under "params", created with the request, so callers only assign
 * params.travelId before it is sent.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class TravelGetTravelByIDRequest extends CRGTBaseRequestModel {

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    public class ParamsRequest {

        @SerializedName("travelId")
        public String travelId;
    }
}
