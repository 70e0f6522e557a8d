/*
 * Request model sending one order id inside params; it is a primitive long, so an unset id is sent
 * as 0.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class TravelAppointmentInfoRequest extends CRGTBaseRequestModel {

    public class ParamsRequest {

        @SerializedName("orderId")
        public long orderId;
    }

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

}
