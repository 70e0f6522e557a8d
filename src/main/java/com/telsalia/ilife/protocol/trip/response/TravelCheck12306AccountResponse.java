/*
 * Models the reply to a 12306 account check: a data object with one success flag.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class TravelCheck12306AccountResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {
    public DataResponse data;

    /**
     * data
     */
    public class DataResponse implements DontObfuscateInterface {
        /**
         * This is a boxed Boolean, so an absent key leaves null. Unboxing it without a null check
         * throws NullPointerException.
         */
        @SerializedName("success")
        public Boolean success;
    }
}
