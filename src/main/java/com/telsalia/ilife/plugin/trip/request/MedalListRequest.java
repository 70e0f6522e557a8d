/*
 * Paged request model filtered by queryYear, which is held as a string. pageNo and pageSize are
 * ints that default to 0, so a caller that skips them still sends zeros.
 */
package com.telsalia.ilife.plugin.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class MedalListRequest extends CRGTBaseRequestModel{

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    public class ParamsRequest {
        @SerializedName("queryYear")
        public String queryYear;

        @SerializedName("pageNo")
        public int pageNo;

        @SerializedName("pageSize")
        public int pageSize;
    }
}
