/*
 * Carries a previously scanned code together with device details under "params"; all four fields
 * are strings that stay null until set.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class TravelGetByQRCodeRequest extends CRGTBaseRequestModel {
    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    /**
     * An inner class, so it can only be made through an existing request, which already creates
     * one.
     */
    public class ParamsRequest {
        @SerializedName("code")
        public String code;// 扫码参数（之前扫码获得的字符串）

        @SerializedName("deviceToken")
        public String deviceToken;// 设备DeviceToken

        @SerializedName("osVersion")
        public String osVersion;// 设备对应的系统版本

        @SerializedName("model")
        public String model;// 设备型号的系统值
    }
}
