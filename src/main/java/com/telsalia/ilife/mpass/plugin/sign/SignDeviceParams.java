/*
 * Request body for device signing: the base request model plus a params object that Gson writes
 * under the JSON key "params". Device, version and id fields are plain strings, and bizMap carries
 * any extra key-value pairs.
 */
package com.telsalia.ilife.mpass.plugin.sign;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class SignDeviceParams extends CRGTBaseRequestModel {
    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    public static class ParamsRequest implements DontObfuscateInterface {
        public String deviceId;
        public String deviceInfo;
        public String androidIosVersion;
        public String sdkVersion;
        public String openId;
        public String macInfo;
        public Map<String, Object> bizMap;
    }
}
