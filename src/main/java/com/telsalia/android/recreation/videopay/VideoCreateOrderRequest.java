/*
 * Gson request body for order creation, with the content id, video id, car Wi-Fi id, an optional
 * coupon id and a VIP flag nested under "params". VideoChargeApi fills it for both the plain order
 * and the coupon order.
 */
package com.telsalia.android.recreation.videopay;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class VideoCreateOrderRequest extends CRGTBaseRequestModel {

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();


    public class ParamsRequest {
        @SerializedName("cid")
        public String cid;

        @SerializedName("vid")
        public String vid;

        @SerializedName("wifiId")
        public String wifiId;

        @SerializedName("couponId")
        public String couponId;

        @SerializedName("vipEnabled")
        public int vipEnabled;
    }
}
