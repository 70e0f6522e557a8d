/*
 * Request model sending one travel id inside an eagerly created params object.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class ShareGetContentRequest  extends CRGTBaseRequestModel {

  public class ParamsRequest {

    /**
     * The JSON key is travelID with capital ID, unlike the Java field name travelId.
     */
    @SerializedName("travelID")
    public String travelId;
  }

  @SerializedName("params")
  public ParamsRequest params = new ParamsRequest();
}
