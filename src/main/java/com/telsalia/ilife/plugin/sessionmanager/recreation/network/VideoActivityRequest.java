/*
 * Request body for reporting activity on a video. Its params carry the video id and the channel id
 * under the keys vid and cid.
 */
package com.telsalia.ilife.plugin.sessionmanager.recreation.network;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * Summary:活跃度上报
 */
public class VideoActivityRequest extends CRGTBaseRequestModel {

    @SerializedName("params")
    public Params params = new Params();

    /**
     * A Params instance is created with every request, so callers only need to set vid and cid.
     */
    public class Params {
        @SerializedName("vid")
        public int vid;

        @SerializedName("cid")
        public int cid;
    }
}
