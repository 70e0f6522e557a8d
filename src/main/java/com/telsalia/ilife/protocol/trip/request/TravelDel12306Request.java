/*
 * Request model that Gson serializes with a "params" object holding five int fields: type, sort,
 * pageNo, pageSize and queryFlag. The constructor creates the params object empty.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

/**
 * 12306行程删除请求
 * type
 * sort
 * pageNo
 * pageSize
 */
public class TravelDel12306Request extends CRGTBaseRequestModel {
    @SerializedName("params")
    public Del12306Params params;

    public TravelDel12306Request(){
        this.params = new Del12306Params();
    }

    /**
     * Primitive ints default to 0 and are always written, so any field left unset is sent as 0.
     */
    public class Del12306Params {
        public Del12306Params(){}
        //int
        @SerializedName("type")
        public int type;
        //int
        @SerializedName("sort")
        public int sort;
        //int
        @SerializedName("pageNo")
        public int pageNo;
        //int
        @SerializedName("pageSize")
        public int pageSize;

        @SerializedName("queryFlag")
        public int queryFlag;
    }
}
