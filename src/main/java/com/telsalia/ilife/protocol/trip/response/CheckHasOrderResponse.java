/*
 * Holds a Gson-parsed reply whose data key is one flag; a missing key leaves it false.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.google.gson.annotations.SerializedName;

public class CheckHasOrderResponse extends CRGTBaseResponseModel {

    @SerializedName("data")
    public boolean data;
}
