/*
 * Sends a travel id and a push flag under "params"; the flag is a primitive int, so leaving it
 * unset sends 0.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class TravelUpdatePushByIDRequest extends CRGTBaseRequestModel {

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    public class ParamsRequest {

        @SerializedName("travelId")
        public String travelId;

        @SerializedName("pushFlag")
        public int pushFlag;
    }
}
