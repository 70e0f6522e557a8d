/*
 * Request model with no parameters; params exists so the body still holds a params object,
 * serialized as an empty one.
 */
package com.telsalia.ilife.plugin.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class MedalRequest extends CRGTBaseRequestModel{
    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    public class ParamsRequest{

    }
}
