/*
 * Carries paging and filter values under "params" as five primitive ints, so each one a caller
 * leaves unset is sent as 0.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class TravelGetAllTravelRequest extends CRGTBaseRequestModel {
    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    public class ParamsRequest {
        @SerializedName("sort")
        public int sort;

        @SerializedName("type")
        public int type;

        /**
         * pageNo and pageSize have no defaults here, so a caller that sets neither asks with both
         * at 0.
         */
        @SerializedName("pageNo")
        public int pageNo;

        @SerializedName("pageSize")
        public int pageSize;

        @SerializedName("queryFlag")
        public int queryFlag;
    }
}
