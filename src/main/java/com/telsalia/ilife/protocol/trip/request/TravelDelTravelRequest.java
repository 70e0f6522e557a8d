/*
 * Request model sending one travelId string inside params; unlike ShareGetContentRequest, the key
 * here is travelId with a lowercase d.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class TravelDelTravelRequest extends CRGTBaseRequestModel {

    public class ParamsRequest {

        @SerializedName("travelId")
        public String travelId;
    }

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();
}
