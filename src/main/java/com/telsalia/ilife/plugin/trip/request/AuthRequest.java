/*
 * Request model whose params holds no fields; under Gson it serializes as an empty JSON object
 * under the key params.
 */
package com.telsalia.ilife.plugin.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class AuthRequest extends CRGTBaseRequestModel{
    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    public class ParamsRequest{

    }
}
