/*
 * Response model that maps host, an overall authAll flag and per-plugin auth entries by their JSON
 * names. Each AuthPlugins item has its own plugin name, authAll flag and authApis list, whose
 * element type is left open.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.repository.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuthDataResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {
    @SerializedName("host")
    public String host;
    @SerializedName("authAll")
    public boolean authAll;
    @SerializedName("authPlugins")
    public List<AuthPlugins> authPlugins;

    public static class AuthPlugins {
        @SerializedName("plugin")
        public String plugin;
        @SerializedName("authAll")
        public boolean authAll;
        @SerializedName("authApis")
        public List<?> authApis;
    }
}
