/*
 * Response model whose string is read from the JSON key baseData but exposed as the field key.
 */
package com.obvidor.service.http.security.body;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.google.gson.annotations.SerializedName;

public class KeyResp extends CRGTBaseResponseModel {
    @SerializedName("data")
    public Payload data;

    public class Payload {
        @SerializedName("baseData")
        public String key;
    }
}
