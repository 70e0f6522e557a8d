/*
 * Gson request body for the charge-detail query, with the content id, video id, VIP flag and login
 * status nested under a "params" object; VideoChargeApi.queryVideoChargeDetail fills it before
 * posting.
 */
package com.telsalia.android.recreation.videopay;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class VideoChargeDetailRequest extends CRGTBaseRequestModel {


    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();


    /**
     * Values for params.loginStatus, chosen from the account state in queryVideoChargeDetail.
     */
    public static final int LOG_IN = 1;
    public static final int NOT_LOGE_IN = 2;

    public class ParamsRequest {
        @SerializedName("cid")
        public int cid;//内容ID

        @SerializedName("vid")
        public int vid;//视频ID

        @SerializedName("vipEnabled")
        public int vipEnabled;//是否支持vip

        @SerializedName("loginStatus")
        public int loginStatus;//登陆状态


    }
}
