/*
 * Request carrying only a message id in params.wifiId, sent as the "params" JSON object; params is
 * built with the request, so wifiId can be assigned directly.
 */
package com.telsalia.android.recreation.data.network;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

/**
 * 请求视频一级分类的消息.
 *
 */
public class VideoCommonRequest extends CRGTBaseRequestModel {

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
