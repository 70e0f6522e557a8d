/*
 * Carries a travel id, start and arrival names and a push flag under "params", each null until
 * set.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class TravelUpdateRequest extends CRGTBaseRequestModel {

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    public class ParamsRequest {

        @SerializedName("travelId")
        public String travelId;

        @SerializedName("startName")
        public String startName;

        @SerializedName("arriveName")
        public String arriveName;

        /**
         * Boxed, unlike the int pushFlag in TravelUpdatePushByIDRequest, so it stays null rather
         * than 0 when not set.
         */
        @SerializedName("pushFlag")
        public Integer pushFlag;
    }
}
