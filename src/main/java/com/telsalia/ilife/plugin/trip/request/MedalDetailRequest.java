/*
 * Request model for one medal, identified by params.medalNO, which starts null and is not set
 * here, so callers fill it before sending.
 */
package com.telsalia.ilife.plugin.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class MedalDetailRequest extends CRGTBaseRequestModel {

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    public class ParamsRequest {
        @SerializedName("medalNO")
        public String medalNO;
    }
}
