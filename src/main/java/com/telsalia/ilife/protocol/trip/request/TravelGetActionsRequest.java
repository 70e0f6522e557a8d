/*
 * Carries a single travel id string under "params"; the nested object is created with the request,
 * so only travelId needs setting before sending.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class TravelGetActionsRequest extends CRGTBaseRequestModel {

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    public class ParamsRequest {
        //行程id
        @SerializedName("travelId")
        public String travelId;
    }
}
