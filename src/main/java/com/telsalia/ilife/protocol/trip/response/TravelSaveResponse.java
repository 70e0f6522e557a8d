/*
 * Models a reply whose data is a single boxed Boolean rather than an object.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class TravelSaveResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {
    /**
     * Null when data is absent, so check before unboxing.
     */
    @SerializedName("data")
    public Boolean data;
}
