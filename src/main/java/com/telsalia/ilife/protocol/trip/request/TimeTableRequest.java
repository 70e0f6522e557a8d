/*
 * Request model carrying a route, a date, a train number and a travel id inside an eagerly created
 * params object.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class TimeTableRequest extends CRGTBaseRequestModel {

    public class ParamsRequest {

        /**
         * Key arriveName differs from the field name arriveStation; likewise startStation is sent
         * as startName.
         */
        @SerializedName("arriveName")
        public String arriveStation;

        @SerializedName("date")
        public String date;

        @SerializedName("startName")
        public String startStation;

        @SerializedName("trainNumber")
        public String trainNumber;

        @SerializedName("travelId")
        public String travelId;

        /**
         * travelId starts as the literal text empty, so that value is sent unless a caller
         * replaces it.
         */
        public ParamsRequest() {
            travelId = "empty";
        }
    }

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();
}
