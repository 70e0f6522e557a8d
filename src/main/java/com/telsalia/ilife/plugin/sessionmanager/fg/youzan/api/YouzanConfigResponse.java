/*
 * Holds the kdtId and clientId strings that Gson reads from a config reply's JSON keys of the same
 * names.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.youzan.api;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class YouzanConfigResponse implements DontObfuscateInterface, Serializable {

    @SerializedName("kdtId")
    public String kdtId;
    @SerializedName("clientId")
    public String clientId;
}
