/*
 * Request model that sends one ticket sequence number inside an eagerly created params object;
 * callers can set it directly or through the setter, since both touch the same field.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class CheckHasLostItemRequest extends CRGTBaseRequestModel {
    public class ParamsRequest {
        /**
         * Stays null until a caller assigns it.
         */
        @SerializedName("sequenceNo")
        public String sequenceNo;

        public String getSequenceNo() {
            return sequenceNo;
        }

        public void setSequenceNo(String sequenceNo) {
            this.sequenceNo = sequenceNo;
        }
    }

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();
}
