/*
 * Request for detail-page recommended videos: params carries wifiId, cid and accountId under the
 * "params" key, and exists from construction so its fields can be set straight away.
 */
package com.telsalia.android.recreation.data.network;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

/**
 * 请求详情页推荐视频.
 *
 */
public class VideoDetailPushRequest extends CRGTBaseRequestModel {

    /**
     * cid is a String here, while other requests in this package send cid as a number.
     */
    public class ParamsRequest {
        /**
         * 消息id.
         */
        @SerializedName("wifiId")
        public String wifiId;

        /**
         * 视频id.
         */
        @SerializedName("cid")
        public String cid;

        /**
         *帐号
         */
        @SerializedName("accountId")
        public String accountId;
    }

    /**
     * 请求消息体中的关键参数.
     */
    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();
}
