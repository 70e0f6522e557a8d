/*
 * Response model that returns a token and a refresh token, each paired with an expiry time stored
 * as a long.
 */
package com.telsalia.android.http.security.body;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class UserTokenRentResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {
    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface {
        @SerializedName("token")
        public String token;
        /**
         * A long, so it stays 0 when the key is absent from the reply.
         */
        @SerializedName("tokenExpiresTime")
        public long tokenExpiresTime;
        @SerializedName("refreshToken")
        public String refreshToken;
        @SerializedName("refreshTokenExpiresTime")
        public long refreshTokenExpiresTime;
    }

}
