/*
 * Models a reply listing service entries along with startCity and arriveCity. Each ServerListBean
 * holds an icon URL, a label, a type, a numeric typeValue and a link URL.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TravelGetTravelServiceResponse extends CRGTBaseResponseModel implements DontObfuscateInterface, Serializable {
    public DataResponse data;

    /**
     * data
     */
    public class DataResponse implements DontObfuscateInterface, Serializable {
        @SerializedName("serverList")
        public List<ServerListBean> serverList;
        @SerializedName("startCity")
        public String startCity;
        @SerializedName("arriveCity")
        public String arriveCity;
    }

    /**
     * serverList
     */
    public class ServerListBean implements DontObfuscateInterface, Serializable {
        @SerializedName("iconUrl")
        public String iconUrl;
        /**
         * The JSON key serverName is read into the field serverText. Renaming the field is
         * harmless; changing the key string breaks the mapping.
         */
        @SerializedName("serverName")
        public String serverText;
        @SerializedName("type")
        public String type;
        /**
         * This is an int, so a missing key reads 0. TravelGetActionResponse.ActionInfo holds the
         * same key as a String.
         */
        @SerializedName("typeValue")
        public int typeValue;
        @SerializedName("url")
        public String url;
    }
}
