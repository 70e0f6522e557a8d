/*
 * Gson request model that adds client details under a "params" key on top of CRGTBaseRequestModel.
 * params is created with the instance, so callers fill its fields directly before the request is
 * serialized.
 */
package Protocol.CRGT;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class VersionGetMessageRequest extends CRGTBaseRequestModel {
    @SerializedName("params")
    public Params params = new Params();

    /**
     * versionCode and osType are boxed Integers, so when unset they stay null and Gson leaves them
     * out of the JSON by default; osType is sent under the key "os".
     */
    public class Params {

        @SerializedName("channel")
        public String channel;
        @SerializedName("versionCode")
        public Integer versionCode;
        @SerializedName("os")
        public Integer osType;
        @SerializedName("deviceId")
        public String deviceId;
        @SerializedName("currentVersion")
        public String currentVersion;
        @SerializedName("osVersion")
        public String osVersion;
        @SerializedName("phoneBrand")
        public String phoneBrand;
        @SerializedName("phoneModel")
        public String phoneModel;
    }
}
