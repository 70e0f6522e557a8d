/*
 * Request model with no parameters: params is created eagerly and serializes as an empty object
 * under the params key.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class BreakingEventRequest extends CRGTBaseRequestModel {

  public class ParamsRequest {

  }

  @SerializedName("params")
  public ParamsRequest params = new ParamsRequest();

}
