/*
 * Gson request body for the order query, with the content id, video id, VIP flag and a newCoupon
 * flag nested under "params". queryOrderInfo sets newCoupon to 1 or 0 from its boolean.
 */
package com.telsalia.android.recreation.videopay;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class VideoQueryOrderRequest extends CRGTBaseRequestModel {
    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    public class ParamsRequest {
        @SerializedName("cid")
        public String cid;

        @SerializedName("vid")
        public String vid;

        @SerializedName("vipEnabled")
        public int vipEnabled;

        @SerializedName("newCoupon")
        public int newCoupon;
    }
}
