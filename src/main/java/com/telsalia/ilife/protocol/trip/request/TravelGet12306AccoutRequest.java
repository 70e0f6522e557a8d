/*
 * Sends a request whose "params" key holds an empty object, because the nested ParamsRequest
 * declares no fields.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class TravelGet12306AccoutRequest extends CRGTBaseRequestModel {

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    // 此接口无需传入参数
    public class ParamsRequest {

    }
}
