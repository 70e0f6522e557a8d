/*
 * Request model that Gson serializes with a "params" object carrying a Wi-Fi network's bssid and
 * ssid, alongside whatever fields CRGTBaseRequestModel adds.
 */
package com.telsalia.ilife.plugin.sessionmanager.net;

import androidx.annotation.Nullable;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class FalseWifiParams extends CRGTBaseRequestModel {

    @SerializedName("params")
    public ParamsRequest params;

    public FalseWifiParams() {
        // Created up front so callers can set bssid and ssid directly; any field left unset stays
        // null.
        params = new ParamsRequest();
    }

    public static class ParamsRequest implements DontObfuscateInterface {
        @SerializedName("bssid")
        @Nullable
        public String bssid;
        @SerializedName("ssid")
        @Nullable
        public String ssid;

    }
}
