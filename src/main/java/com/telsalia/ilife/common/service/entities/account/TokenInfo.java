/*
 * Gson-mapped pair of tokens with their expiry times. The times are boxed Long, so a key missing
 * from the JSON leaves them null.
 */
package com.telsalia.ilife.common.service.entities.account;

import com.telsalia.ilife.common.service.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class TokenInfo implements DontObfuscateInterface {
    @SerializedName("token")                   public String token;
    @SerializedName("tokenExpiresTime")        public Long tokenExpiresTime;
    @SerializedName("refreshToken")            public String refreshToken;
    @SerializedName("refreshTokenExpiresTime") public Long refreshTokenExpiresTime;

}
