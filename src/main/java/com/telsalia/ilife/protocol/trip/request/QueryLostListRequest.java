/*
 * Request model for a paged list: pageNo and pageSize sit in params as primitive ints, so an unset
 * value is sent as 0.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class QueryLostListRequest extends CRGTBaseRequestModel {

    public class ParamsRequest {
        @SerializedName("pageNo")
        public int pageNo;
        @SerializedName("pageSize")
        public int pageSize;
    }

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();
}
