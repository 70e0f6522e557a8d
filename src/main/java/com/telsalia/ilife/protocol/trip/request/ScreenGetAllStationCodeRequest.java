/*
 * Request model with no parameters: params is created with the request and serializes as an empty
 * object.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class ScreenGetAllStationCodeRequest extends CRGTBaseRequestModel {

    public class ParamsRequest {
    }

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();
}
