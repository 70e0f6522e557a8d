/*
 * Request model pairing a medal number with an isLike flag held as an int; isLike defaults to 0
 * and, being a primitive, is always written to the JSON.
 */
package com.telsalia.ilife.plugin.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class MedalLikeRequest extends CRGTBaseRequestModel{

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    public class ParamsRequest {
        @SerializedName("medalNO")
        public String medalNO;

        @SerializedName("isLike")
        public int isLike;
    }
}
