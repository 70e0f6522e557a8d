/*
 * Request model carrying one version string inside an eagerly created params object; version stays
 * null unless a caller sets it.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class ScreenGetIndexesUrlRequest extends CRGTBaseRequestModel {


    public class ParamsRequest {

        @SerializedName("version")
        public String version;
    }

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();
}
