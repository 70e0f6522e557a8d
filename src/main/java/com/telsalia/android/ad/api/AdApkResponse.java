/*
 * Gson model for a reply that holds a ret status and, under the JSON key data, a ClickInfo with
 * clickid and dstlink strings.
 */
package com.telsalia.android.ad.api;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdApkResponse implements DontObfuscateInterface, Serializable {

    @SerializedName("ret")
    public int ret;
    @SerializedName("data")
    public ClickInfo clickInfo;

    public class ClickInfo implements Serializable {

        @SerializedName("clickid")
        public String clickid;
        @SerializedName("dstlink")
        public String dstlink;
    }
}
