/*
 * Request body carrying one refresh token under the JSON key params; the Params object is created
 * eagerly so callers can set refreshToken directly.
 */
package com.obvidor.service.http.security.body;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class UserTokenRentRequest extends CRGTBaseRequestModel {
  @SerializedName("params")
  public Params params = new Params();

  public class Params{
    /**
     * 登录态
     */
    @SerializedName("refreshToken")
    public String refreshToken;
  }
}
