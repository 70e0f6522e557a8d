/*
 * Request body for the server's unified-order call: the Gson-serialized params object carries
 * order id, pay type, app id and pay way, which WXCommon fills in before posting.
 */
package com.telsalia.ilife.wxapi;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class OrderPayUnifiedorderRequest extends CRGTBaseRequestModel {

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    public class ParamsRequest {
        @SerializedName("orderId")
        public String orderId;//订单ID
        @SerializedName("payType")
        public String payType;//"Wechat"
        @SerializedName("appId")
        public String appId;//APP的APPID
        @SerializedName("payWay")
        public String payWay;//"APP_PAYMENT":APP唤起支付

    }


}
