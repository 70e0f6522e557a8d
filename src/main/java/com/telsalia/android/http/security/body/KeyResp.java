/*
 * Response model that carries one string, read from the JSON key "baseData" into the Java field
 * key.
 */
package com.telsalia.android.http.security.body;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.google.gson.annotations.SerializedName;

public class KeyResp extends CRGTBaseResponseModel {
    @SerializedName("data")
    public Data data;

    public class Data {
        @SerializedName("baseData")
        public String key;
    }
}
