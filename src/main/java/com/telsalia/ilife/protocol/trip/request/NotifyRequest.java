/*
 * Request model with nothing to send but an empty params object, created eagerly so it is never
 * null.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class NotifyRequest extends CRGTBaseRequestModel {

    public class ParamsRequest {
    }

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();
  }
