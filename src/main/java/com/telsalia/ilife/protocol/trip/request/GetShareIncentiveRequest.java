/*
 * Request model sending one prizeNo string; its nested class is named RequestParams, but it still
 * serializes under the params key.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class GetShareIncentiveRequest extends CRGTBaseRequestModel {
  public class RequestParams {
    @SerializedName("prizeNo")
    public String prizeNo;
  }

  @SerializedName("params")
  public RequestParams params = new RequestParams();
}
