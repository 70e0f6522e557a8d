/*
 * Request model sending versionCode and channelId strings under params. params is created eagerly,
 * so callers assign fields directly.
 */
package com.telsalia.ilife.protocol.homepage.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class IndexMainRecommendRequest extends CRGTBaseRequestModel {
    public class ParamsRequest {
        @SerializedName("versionCode")
        public String versionCode;

        @SerializedName("channelId")
        public String channelId;
    }

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();
}
