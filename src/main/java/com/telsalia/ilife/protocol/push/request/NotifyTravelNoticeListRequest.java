/*
 * Request body for a travel notice list query, sent under "params" with a time window,
 * offset-and-limit paging, a type filter and a user number.
 */
package com.telsalia.ilife.protocol.push.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class NotifyTravelNoticeListRequest extends CRGTBaseRequestModel {

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    public class ParamsRequest {

        /**
         * Both timestamps and the type bitmap are sent as JSON strings, not numbers.
         */
        @SerializedName("iEndTimeStamp")
        public String iEndTimeStamp;
        @SerializedName("iStartTimeStamp")
        public String iStartTimeStamp;
        @SerializedName("limit")
        public Integer limit;
        @SerializedName("offset")
        public Integer offset;
        @SerializedName("typeBitMap")
        public String typeBitMap;
        @SerializedName("userNo")
        public String userNo;

    }
}
