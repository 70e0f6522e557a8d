/*
 * Response model whose data object holds a single "cguid" string; the other response fields come
 * from the base response model.
 */
package com.telsalia.android.http.security.body;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class ConnConfDeviceInfoResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {
    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface {
        @SerializedName("cguid")
        public String cguid;
    }
}
