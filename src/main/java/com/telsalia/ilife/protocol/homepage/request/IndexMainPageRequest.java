/*
 * Request model sending releaseVersion, versionCode and channelId strings under params. Each stays
 * null until set, and Gson leaves null fields out by default.
 */
package com.telsalia.ilife.protocol.homepage.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class IndexMainPageRequest extends CRGTBaseRequestModel {
    public class ParamsRequest {
        @SerializedName("releaseVersion")
        public String releaseVersion;

        @SerializedName("versionCode")
        public String versionCode;

        @SerializedName("channelId")
        public String channelId;
    }

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();
}
