/*
 * Request body whose params carry only a wifi id under the key wifiId. The params object is
 * created with the request, so a caller only sets wifiId.
 */
package com.telsalia.ilife.plugin.sessionmanager.recreation.network;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class VideoCommonRequest extends CRGTBaseRequestModel {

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
