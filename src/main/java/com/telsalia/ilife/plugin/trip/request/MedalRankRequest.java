/*
 * Request model carrying only queryYear, a string that starts null until the caller sets it on
 * params.
 */
package com.telsalia.ilife.plugin.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class MedalRankRequest extends CRGTBaseRequestModel{

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    public class ParamsRequest {
        @SerializedName("queryYear")
        public String queryYear;
    }
}
