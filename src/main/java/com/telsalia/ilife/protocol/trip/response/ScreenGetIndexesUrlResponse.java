/*
 * Maps a Gson reply carrying a version, a download url, an md5 string and an update flag inside
 * data.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class ScreenGetIndexesUrlResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {
    @SerializedName(value = "data")
    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface {

        @SerializedName(value = "version")
        public String version;
        @SerializedName(value = "url")
        public String url;
        @SerializedName(value = "md5")
        public String md5;
        /**
         * This is a primitive here, unlike the Boolean update in the similar index replies, so a
         * missing key reads as false rather than null.
         */
        @SerializedName(value = "update")
        public boolean update;

    }
}
