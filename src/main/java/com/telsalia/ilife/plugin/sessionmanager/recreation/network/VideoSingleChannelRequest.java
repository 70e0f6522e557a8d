/*
 * Request body for a single video channel, with the same shape as VideoCommonRequest: params carry
 * only a wifi id under the key wifiId.
 */
package com.telsalia.ilife.plugin.sessionmanager.recreation.network;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class VideoSingleChannelRequest extends CRGTBaseRequestModel {

    @SerializedName("params")
    public Params params = new Params();

    public class Params {

        /**
         * wifi id
         */
        @SerializedName("wifiId")
        public String wifiId;
    }
}
