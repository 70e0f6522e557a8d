/*
 * Request model carrying a station code and a type string inside an eagerly created params object;
 * both fields start null until a caller assigns them.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class ScreenGetStationScreenByStationCodeRequest extends CRGTBaseRequestModel {

    public class ParamsRequest {
        @SerializedName("stationCode")
        public String stationCode;

        @SerializedName("type")
        public String type;
    }

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();
}
