/*
 * Request model carrying a date and a train number, both strings, inside an eagerly created params
 * object; both stay null until a caller assigns them.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class TrainGetTrainInfoNodeRequest extends CRGTBaseRequestModel {

    public class ParamsRequest {

        @SerializedName("date")
        public String date;

        @SerializedName("trainNumber")
        public String trainNumber;
    }

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();
}
