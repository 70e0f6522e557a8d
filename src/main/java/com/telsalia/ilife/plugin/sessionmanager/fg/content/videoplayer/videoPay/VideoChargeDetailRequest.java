/*
 * Builds the charge-detail request body, written under the JSON key params. The params object is
 * created with the request, so callers only fill in cid, vid and loginStatus.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.videoplayer.videoPay;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class VideoChargeDetailRequest extends CRGTBaseRequestModel {

    /**
     * Login-state codes for the loginStatus parameter below.
     */
    public static final int LOG_IN = 1;
    public static final int NOT_LOGE_IN = 2;

    @SerializedName("params")
    public ChargeDetailParams params = new ChargeDetailParams();

    public class ChargeDetailParams {

        @SerializedName("cid")
        public int cid;

        @SerializedName("vid")
        public int vid;

        @SerializedName("loginStatus")
        public int loginStatus;

    }

}
