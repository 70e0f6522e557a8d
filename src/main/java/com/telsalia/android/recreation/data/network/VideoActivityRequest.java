/*
 * Request for the activities tied to one video: callers fill params.cid and params.vid, which go
 * out as the "params" JSON object; params is created with the request, so it can be set without a
 * null check.
 */
package com.telsalia.android.recreation.data.network;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class VideoActivityRequest extends CRGTBaseRequestModel  {

    public class ParamsRequest {
        /**
         * cid
         */
        @SerializedName("cid")
        public int cid;

        /**
         * 视频id.
         */
        @SerializedName("vid")
        public int vid;
    }

    /**
     * 请求消息体中的关键参数.
     */
    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();
}
