/*
 * Request model carrying a date, a station name and a train number as strings inside params;
 * params exists from construction, so callers assign the three fields directly.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class TrainQueryRealTimeRequest extends CRGTBaseRequestModel {

    public class ParamsRequest {

        @SerializedName("date")
        public String date;

        @SerializedName("stationName")
        public String stationName;

        @SerializedName("trainNumber")
        public String trainNumber;
    }

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();
}
