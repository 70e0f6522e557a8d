/*
 * Request body that carries device and SIM details in a nested "params" object, beside whatever
 * fields the base request model adds.
 */
package com.telsalia.android.http.security.body;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class ConnConfDeviceInfoRequest extends CRGTBaseRequestModel {
    /**
     * Created together with the request, so callers can set its fields at once without a null
     * check.
     */
    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    /**
     * An inner class, so each instance belongs to the request object that created it.
     */
    public class ParamsRequest {
        @SerializedName("systemInfo")
        public String systemInfo;
        @SerializedName("deviceId")
        public String deviceId;
        @SerializedName("deviceInfo")
        public String deviceInfo;
        @SerializedName("channelId")
        public String channelId;
        @SerializedName("androidIosVersion")
        public String androidIosVersion;
        @SerializedName("imsi")
        public String imsi;
        @SerializedName("imeiIdfa")
        public String imeiIdfa;
        @SerializedName("simInfo")
        public String simInfo;
        @SerializedName("macInfo")
        public String macInfo;
    }
}
