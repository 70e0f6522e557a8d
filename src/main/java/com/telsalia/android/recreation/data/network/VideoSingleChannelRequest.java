/*
 * Request for one first-level channel, carrying only params.wifiId under the "params" key; params
 * is built with the request, so wifiId can be assigned directly.
 */
package com.telsalia.android.recreation.data.network;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

/**
 * 一级频道请求的消息体.
 *
 */
public class VideoSingleChannelRequest extends CRGTBaseRequestModel {

    public class ParamsRequest {
        /**
         * 消息id.
         */
        @SerializedName("wifiId")
        public String wifiId;
    }

    /**
     * 请求消息体中的关键参数.
     */
    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();
}
