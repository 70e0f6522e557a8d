/*
 * Carries a train number, a date and start and arrival names under "params", plus two integer
 * flags.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class TravelSaveTravelRequest extends CRGTBaseRequestModel {

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    public class ParamsRequest {

        @SerializedName("trainNumber")
        public String trainNumber;

        @SerializedName("date")
        public String date;

        @SerializedName("startName")
        public String startName;

        @SerializedName("arriveName")
        public String arriveName;

        /**
         * pushFlag and ticketSource are boxed Integers, so unlike int fields they stay null, not
         * 0, when a caller does not set them.
         */
        @SerializedName("pushFlag")
        public Integer pushFlag;

        @SerializedName("ticketSource")
        public Integer ticketSource;
    }
}
