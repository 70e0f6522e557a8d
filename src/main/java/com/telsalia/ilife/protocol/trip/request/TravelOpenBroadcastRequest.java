/*
 * Carries travelId, starName and an isOpen flag under "params", all left unset until a caller
 * fills them.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class TravelOpenBroadcastRequest extends CRGTBaseRequestModel {

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    public class ParamsRequest {

        @SerializedName("travelId")
        public String travelId;

        @SerializedName("starName")
        public String starName;

        /**
         * A boxed Boolean, so it starts as null rather than false until a value is set.
         */
        @SerializedName("isOpen")
        public Boolean isOpen;
    }
}
