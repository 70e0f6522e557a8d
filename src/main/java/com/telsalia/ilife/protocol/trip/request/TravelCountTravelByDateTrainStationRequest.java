/*
 * Request model carrying a date, a starting station name and a train number as strings inside
 * params, which is created along with the request, so callers only assign fields.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class TravelCountTravelByDateTrainStationRequest extends CRGTBaseRequestModel {

    public class ParamsRequest {

        @SerializedName("date")
        public String date;

        @SerializedName("startStationName")
        public String startStationName;

        @SerializedName("trainNumber")
        public String trainNumber;
    }

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();
}
