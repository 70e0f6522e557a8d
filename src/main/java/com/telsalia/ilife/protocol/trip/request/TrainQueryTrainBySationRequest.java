/*
 * Request model carrying start and arrival names, a date and a train type inside an eagerly
 * created params object.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class TrainQueryTrainBySationRequest extends CRGTBaseRequestModel {

    public class ParamsRequest {

        @SerializedName("arriveName")
        public String arriveName;
        @SerializedName("date")
        public String date;
        @SerializedName("startName")
        public String startName;
        /**
         * A primitive int, so a train type left unset is sent as 0 rather than omitted.
         */
        @SerializedName("trainType")
        public int trainType;
    }

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();
}
