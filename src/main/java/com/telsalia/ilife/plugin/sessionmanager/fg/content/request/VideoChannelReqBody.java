/*
 * Gson payload whose single "req" object carries accountId, wifiId, version and iSystem; the
 * constructor creates that inner object so callers can fill its fields straight away.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.request;

import com.google.gson.annotations.SerializedName;

public class VideoChannelReqBody {

    public VideoChannelReqBody() {
        this.req = new Req();
    }

    @SerializedName("req")
    public Req req;

    public class Req {
        @SerializedName("accountId")
        public String accountId; //用户ID
        @SerializedName("wifiId")
        public String wifiId;
        @SerializedName("version")
        public String version; //版本号
        @SerializedName("iSystem")
        public int iSystem;
    }

}
