/*
 * Request body that sends a refresh token inside "params", beside the base request fields.
 */
package com.telsalia.android.http.security.body;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class UserTokenRentRequest extends CRGTBaseRequestModel {
    /**
     * Created eagerly, so refreshToken can be set without a null check.
     */
    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    public class ParamsRequest {
        @SerializedName("refreshToken")
        public String refreshToken;
    }
}
