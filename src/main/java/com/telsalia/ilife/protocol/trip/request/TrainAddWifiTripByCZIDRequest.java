/*
 * Request model sending one czid string inside an eagerly created params object; the field is null
 * until set.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class TrainAddWifiTripByCZIDRequest extends CRGTBaseRequestModel {

    public class ParamsRequest {

        @SerializedName("czid")
        public String czid;
    }

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();
}
