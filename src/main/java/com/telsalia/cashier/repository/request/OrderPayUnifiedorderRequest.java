/*
 * Request model shared by unifiedOrder, unifiedBankOrder and wxScoreOrder; every field is a string
 * under the params JSON key.
 */
package com.telsalia.cashier.repository.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class OrderPayUnifiedorderRequest extends CRGTBaseRequestModel {

    /**
     * 加密 payUnifiedOrderParams
     */
    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    public class ParamsRequest {
        @SerializedName("orderId")
        public String orderId;

        /**
         * android_wechat: 微信app支付
         */
        @SerializedName("payType")
        public String payType;

        /**
         * Together with payType, this selects the kind of payment the server should set up.
         */
        @SerializedName("payWay")
        public String payWay;

        @SerializedName("appId")
        public String appId;

        @SerializedName("openId")
        public String openId;

        @SerializedName("apiVersion")
        public String apiVersion;

        @SerializedName("returnUrl")
        public String returnUrl;
    }
}
