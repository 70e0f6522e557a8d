/*
 * Request model for a trip's start and end coordinates plus its travelId, all held as strings.
 */
package com.telsalia.ilife.plugin.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class TravelTimeRequest extends CRGTBaseRequestModel{

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    /**
     * Every field defaults to an empty string, so unset coordinates go out as "" and never as
     * missing keys.
     */
    public class ParamsRequest {
        @SerializedName("startLat")
        public String startLat = "";

        @SerializedName("startLng")
        public String startLng = "";

        @SerializedName("endLat")
        public String endLat = "";

        @SerializedName("endLng")
        public String endLng = "";

        @SerializedName("travelId")
        public String travelId = "";
    }
}
