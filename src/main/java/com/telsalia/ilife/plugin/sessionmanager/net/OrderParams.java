/*
 * Request model that Gson serializes with a "params" object carrying a train number and user
 * number, alongside whatever fields CRGTBaseRequestModel adds.
 */
package com.telsalia.ilife.plugin.sessionmanager.net;

import androidx.annotation.Nullable;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class OrderParams extends CRGTBaseRequestModel {

    @SerializedName("params")
    public ParamsRequest params;

    public OrderParams() {
        // Created up front so callers can set trainNumber and userNo directly; any field left
        // unset stays null.
        params = new ParamsRequest();
    }

    public static class ParamsRequest implements DontObfuscateInterface {
        @SerializedName("trainNumber")
        @Nullable
        public String trainNumber;
        @SerializedName("userNo")
        @Nullable
        public String userNo;

    }
}
