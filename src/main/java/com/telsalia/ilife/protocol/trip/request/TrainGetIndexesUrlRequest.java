/*
 * Request model carrying one version string inside params, which is created eagerly; version stays
 * null until a caller assigns it.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class TrainGetIndexesUrlRequest extends CRGTBaseRequestModel {


    public class ParamsRequest {

        @SerializedName("version")
        public String version;
    }

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();
}
