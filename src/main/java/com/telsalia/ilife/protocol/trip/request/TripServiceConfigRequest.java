/*
 * Wraps one location code under "params"; the nested class is static, so it can be created without
 * an enclosing request.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class TripServiceConfigRequest extends CRGTBaseRequestModel {

    public static class ParamsRequest {
        @SerializedName("locationCode")
        public String locationCode;
    }

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();
}
