/*
 * Wraps one lost-item id under "params"; the field is declared after the nested class but is still
 * initialised when the request is built.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class TripLostRequest extends CRGTBaseRequestModel {

    public class ParamsRequest {

        @SerializedName("lostId")
        public String lostId;
    }

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();
}
