/*
 * Request body for fetching the app's remote configuration, sending build number, channel, version
 * code and platform nested under params.
 */
package Protocol.CRGT;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

/**
 * Description:app远程配置
 * <p>
 */
public class RemoteConfigGetConfigRequest extends CRGTBaseRequestModel {

    @SerializedName("params")
    public RemoteConfigGetConfigParams params;

    /**
     * params exists from construction; platform is a boxed Integer, so leaving it null makes
     * Gson's default settings drop it from the JSON.
     */
    public RemoteConfigGetConfigRequest() {
        params = new RemoteConfigGetConfigParams();
    }

    public class RemoteConfigGetConfigParams {
        @SerializedName("buildNo")
        public String buildNo;
        @SerializedName("channel")
        public String channel;
        @SerializedName("versionCode")
        public String versionCode;
        @SerializedName("platform")
        public Integer platform;
    }
}
