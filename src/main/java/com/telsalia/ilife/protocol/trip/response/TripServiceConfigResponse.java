/*
 * Parses the trip service configuration reply, whose data holds serviceList, a list of
 * TripServiceItem entries.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TripServiceConfigResponse
        extends CRGTBaseResponseModel
        implements DontObfuscateInterface, Serializable {

    @SerializedName("data")
    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface, Serializable {

        /**
         * Null if the key is absent; entries keep the order of the JSON array.
         */
        @SerializedName("serviceList")
        public List<TripServiceItem> serviceList;

    }
}
