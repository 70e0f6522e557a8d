/*
 * Parses the reply to a push setting update by ID, exposing a single pushFlag value in data beside
 * the base response's common fields.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TravelUpdatePushByIDResponse extends CRGTBaseResponseModel implements Serializable {

    @SerializedName("data")
    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface, Serializable {

        /**
         * A missing pushFlag key reads as 0, since the field is a primitive int.
         */
        @SerializedName("pushFlag")
        public int pushFlag;

    }

}
