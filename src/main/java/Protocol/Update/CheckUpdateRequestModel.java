/*
 * Request body for an update check: the fields sit in a nested params object that Gson writes
 * under the "params" key, carrying device, operating-system and installed-version details.
 */
package Protocol.Update;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class CheckUpdateRequestModel extends CRGTBaseRequestModel
{
    @SerializedName("params")
    public RequestParams request = new RequestParams();

    public class RequestParams
    {
        @SerializedName("os")
        public int osType;  // 操作系统类型
        @SerializedName("deviceId")
        public String deviceId;    // 设备ID
        @SerializedName("phoneBrand")
        public String phoneBrand;  // 手机品牌
        @SerializedName("phoneModel")
        public String phoneModel;    // 手机型号
        @SerializedName("currentVersion")
        public String currentVersion;  // 平台发布版本
        @SerializedName("channel")
        public String channel;    // 渠道
        @SerializedName("osVersion")
        public String osVersion;    // 操作系统版本号
        @SerializedName("versionCode")
        public int versionCode;  // 版本号
    }
}
