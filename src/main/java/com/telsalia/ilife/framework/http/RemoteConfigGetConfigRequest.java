/*
 * Request model whose nested params object is serialized by Gson under the names in the
 * annotations.
 */
package com.telsalia.ilife.framework.http;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class RemoteConfigGetConfigRequest extends CRGTBaseRequestModel {
    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

      /**
       * This is an inner class, not a static one, so a ParamsRequest needs an enclosing request;
       * the field initializer above supplies it.
       */
      public class ParamsRequest {
        @SerializedName("platform")
        public Integer platform;
        @SerializedName("channel")
        public String channel;
        @SerializedName("versionCode")
        public String versionCode;
        @SerializedName("buildNo")
        public String buildNo;
    }
}
