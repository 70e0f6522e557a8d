/*
 * Request model carrying a single czid string, which Gson writes inside a "params" object created
 * by the constructor.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class TrainGetTrainInfoByCZIDRequest extends CRGTBaseRequestModel {

    @SerializedName("params")
    public TrainInfoByCZIDParams params;

    public TrainGetTrainInfoByCZIDRequest() {
        params = new TrainInfoByCZIDParams();
    }

    public class TrainInfoByCZIDParams {
        /**
         * Stays null until set; by default Gson leaves null fields out.
         */
        @SerializedName("czid")
        public String czid;
    }
}
