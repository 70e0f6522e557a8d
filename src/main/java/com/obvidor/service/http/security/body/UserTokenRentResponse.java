/*
 * Response model for a token refresh: data holds a token and a refresh token, each with its own
 * expiry time.
 */
package com.obvidor.service.http.security.body;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class UserTokenRentResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {
  public DataResponse data;

  /**
   * The expiry fields are primitive long, so Gson leaves them at 0 when the JSON omits them, while
   * the strings stay null.
   */
  public class DataResponse implements DontObfuscateInterface {
    /**
     * 刷新签名
     */
    @SerializedName("refreshToken") public String refreshToken;

    /**
     * token过期时间
     */
    @SerializedName("tokenExpiresTime") public long tokenExpiresTime;

    /**
     * 刷新签名过期时间
     */
    @SerializedName("refreshTokenExpiresTime") public long refreshTokenExpiresTime;

    /**
     * 签名
     */
    @SerializedName("token") public String token;
  }
}
