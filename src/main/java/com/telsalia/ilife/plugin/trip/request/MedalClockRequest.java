/*
 * Request model carrying a travelId inside params; the params object is created empty with the
 * request, so callers set params.travelId before sending.
 */
package com.telsalia.ilife.plugin.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class MedalClockRequest extends CRGTBaseRequestModel {

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    public class ParamsRequest {
        @SerializedName("travelId")
        public String travelId;
    }
}
