/*
 * Request model carrying a city name, an encodeId, a type and a position inside an eagerly created
 * params object.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class ScreenGetStationScreenByUserTripRequest extends CRGTBaseRequestModel {

    public class ParamsRequest {
        @SerializedName("cityName")
        public String cityName;
        @SerializedName("encodeId")
        public String encodeId;
        /**
         * A boxed Double rather than double, so an unset coordinate stays null instead of 0.0; the
         * longitude key below is spelled longtitude.
         */
        @SerializedName("latitude")
        public Double latitude;
        @SerializedName("longtitude")
        public Double longtitude;

        @SerializedName("type")
        public String type;
    }

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();
}
