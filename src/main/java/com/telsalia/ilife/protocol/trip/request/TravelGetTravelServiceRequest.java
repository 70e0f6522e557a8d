/*
 * Carries a train number, start and arrival stations and a start time under "params", with
 * travelId preset to a literal so it is never null unless overwritten.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class TravelGetTravelServiceRequest extends CRGTBaseRequestModel {

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    public class ParamsRequest {

        @SerializedName("travelId")
        public String travelId = "empty";

        @SerializedName("trainNumber")
        public String trainNumber;

        /**
         * The Java names differ from the JSON keys: startStation is written as "startName" and
         * arriveStation as "arriveName".
         */
        @SerializedName("startName")
        public String startStation;

        @SerializedName("arriveName")
        public String arriveStation;

        @SerializedName("startTime")
        public int startTime;
    }
}
