/*
 * Request body for uploading device information; Gson writes the nested fields under the JSON key
 * params.
 */
package com.obvidor.service.http.security.body;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

/**
 * 采集设备信息上传
 */
public class ConnConfDeviceInfoRequest extends CRGTBaseRequestModel {
    @SerializedName("params")
    public Params params = new Params();

    /**
     * Non-static inner class, so each Params keeps a reference to its enclosing request; one is
     * created by the field initializer above, so callers can set fields directly.
     */
    public class Params{

        @SerializedName("imeiIdfa")
        public String imeiIdfa;
        @SerializedName("imsi")
        public String imsi;
        @SerializedName("androidIosVersion")
        public String androidIosVersion;
        @SerializedName("deviceInfo")
        public String deviceInfo;
        @SerializedName("simInfo")
        public String simInfo;
        @SerializedName("macInfo")
        public String macInfo;
        @SerializedName("systemInfo")
        public String systemInfo;
        @SerializedName("channelId")
        public String channelId;
    }

}
