/*
 * Wraps a single travel id string under "params"; the field stays null until the caller sets it
 * after constructing the request.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class TravelGetTrainServiceInfoRequest extends CRGTBaseRequestModel {
    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    public class ParamsRequest {
        @SerializedName("travelId")
        public String travelId;
    }
}
