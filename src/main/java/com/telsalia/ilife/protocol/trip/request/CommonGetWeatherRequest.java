/*
 * Request model carrying a city, a station and a position, all as strings, inside an eagerly
 * created params object.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class CommonGetWeatherRequest extends CRGTBaseRequestModel {


    public class ParamsRequest {
        @SerializedName("city")
        public String city;
        @SerializedName("latitude")
        public String latitude;
        /**
         * The JSON key is spelled longtitude, as the field is, and coordinates travel as strings
         * rather than numbers.
         */
        @SerializedName("longtitude")
        public String longtitude;

        @SerializedName("station")
        public String station;
    }

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();
}
