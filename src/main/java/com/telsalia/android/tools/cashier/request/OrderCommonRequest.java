/*
 * Request body shared by the order detail, pay detail and delete calls, with orderId and platform
 * under a params object.
 */
package com.telsalia.android.tools.cashier.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

/**
 * 公共Request
 */
public class OrderCommonRequest extends CRGTBaseRequestModel {

    /**
     * Created with the request, so callers can assign fields without a null check.
     */
    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    public class ParamsRequest {
        @SerializedName("orderId")
        public String orderId;
        @SerializedName("platform")
        public String platform;
    }

}
