/*
 * Builds the create-order request body. Callers fill the params object, created with the request,
 * with cid, vid and couponId; the ids are strings here, unlike the int ids in
 * VideoChargeDetailRequest.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.videoplayer.videoPay;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class VideoCreateOrderRequest extends CRGTBaseRequestModel {

    @SerializedName("params")
    public CreateOrderParams params = new CreateOrderParams();

    public class CreateOrderParams {

        @SerializedName("cid")
        public String cid;

        @SerializedName("vid")
        public String vid;

        @SerializedName("couponId")
        public String couponId;
    }
}
