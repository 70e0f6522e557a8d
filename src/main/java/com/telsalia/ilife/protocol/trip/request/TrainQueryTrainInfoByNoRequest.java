/*
 * Request model carrying a date and a train number as strings inside params, which is created
 * eagerly; both stay null until a caller sets them.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class TrainQueryTrainInfoByNoRequest extends CRGTBaseRequestModel {

    public class ParamsRequest {

        @SerializedName("date")
        public String date;

        @SerializedName("trainNumber")
        public String trainNumber;
    }

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

}
