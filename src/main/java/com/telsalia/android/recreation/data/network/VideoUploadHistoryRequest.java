/*
 * Request that reports playback to history: params carries cid, vid, played seconds, a content
 * type, progress, accountId and wifiId under the "params" key. TYPE_NORMAL and TYPE_FLOW_PLAY name
 * the values 1 and 2 for type.
 */
package com.telsalia.android.recreation.data.network;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class VideoUploadHistoryRequest extends CRGTBaseRequestModel {

    /**
     * 分集剧.
     */
    public static final int TYPE_NORMAL = 1;

    /**
     * 流媒体.
     */
    public static final int TYPE_FLOW_PLAY = 2;

    /**
     * cid and vid are long here, while VideoActivityRequest sends them as int; params exists from
     * construction, so callers set its fields directly.
     */
    public class ParamsRequest extends CRGTBaseRequestModel {
        /**
         * cid
         */
        @SerializedName("cid")
        public long cid;

        /**
         * 视频id.
         */
        @SerializedName("vid")
        public long vid;

        /**
         * playSeconds
         */
        @SerializedName("playSeconds")
        public long playSeconds;

        /**
         * type
         */
        @SerializedName("type")
        public int type;

        /**
         * progress
         */
        @SerializedName("progress")
        public long progress;

        /**
         *帐号
         */
        @SerializedName("accountId")
        public String accountId;

        /**
         * wifiId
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
