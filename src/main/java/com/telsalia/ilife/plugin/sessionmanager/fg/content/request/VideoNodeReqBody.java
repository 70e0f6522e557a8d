/*
 * Gson payload whose single "req" object carries the account, wifi and version strings, the
 * iSystem and iGetType ints, and the integer lists vCid and vVid; the constructor creates the
 * inner object, but both lists stay null until a caller assigns them.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoNodeReqBody {

    public VideoNodeReqBody() {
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
        @SerializedName("vCid")
        public List<Integer> vCid; //频道id
        @SerializedName("iSystem")
        public int iSystem;
        @SerializedName("vVid")
        public List<Integer> vVid; //视频id
        @SerializedName("iGetType")
        public int iGetType;
    }
}
