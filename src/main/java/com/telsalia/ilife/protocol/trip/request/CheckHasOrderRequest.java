/*
 * Request model carrying a list of sequence numbers and one user name inside an eagerly created
 * params object.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckHasOrderRequest extends CRGTBaseRequestModel {

    public class ParamsRequest {
        /**
         * Sent as a JSON array; null until a list is assigned.
         */
        @SerializedName("sequenceNo")
        public List<String> sequenceNo;
        @SerializedName("userName")
        public String userName;
    }

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();
}
