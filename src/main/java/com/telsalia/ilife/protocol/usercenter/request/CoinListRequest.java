/*
 * Builds a paged coin list request. params is created along with the request, so callers set
 * current and size on it directly before sending.
 */
package com.telsalia.ilife.protocol.usercenter.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class CoinListRequest extends CRGTBaseRequestModel {

    @SerializedName("params")
    public CoinListRequest.ParamsRequest params =
        new CoinListRequest.ParamsRequest();

    public class ParamsRequest {
        /**
         * Both paging fields are ints and stay 0 if the caller never sets them.
         */
        @SerializedName("current")
        public int current;

        @SerializedName("size")
        public int size;
    }
}
