/*
 * Request model sending a location as one string inside params, which exists from construction so
 * callers only assign the field.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class TrainGetCityByLocationRequest extends CRGTBaseRequestModel {


    public class ParamsRequest {

        @SerializedName("location")
        public String location;
    }

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();
}
