/*
 * Request model that sends a single sourceType string inside params, which is created with the
 * request so callers only fill the field.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class GetShareIncentiveInfoRequest extends CRGTBaseRequestModel {
  public class ParamsRequest {
    @SerializedName("sourceType")
    public String sourceType;
  }

  @SerializedName("params")
  public ParamsRequest params = new ParamsRequest();
}
