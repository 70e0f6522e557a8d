/*
 * Request model for a paged query: pageNo and pageSize go inside params as primitive ints, so any
 * value left unset is sent as 0.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class QueryKeyPassengerRequest extends CRGTBaseRequestModel {

    public class ParamsRequest {
        @SerializedName("pageNo")
        public int pageNo;

        @SerializedName("pageSize")
        public int pageSize;
    }

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

}
