/*
 * Instant messaging response whose data lists travel entries. Each entry holds a travelId,
 * userSig, sdkAppId, groupId and a list of displayPosition strings, mapped by the JSON names
 * shown. ImDataCache stores and restores this type as a whole.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.repository.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ImDataResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {
    public DataResponse data;


    public static class DataResponse implements DontObfuscateInterface, Serializable {

        /**
         * One entry per travel; Gson leaves the list null when the JSON has no travelInfos.
         */
        @SerializedName("travelInfos")
        public List<TravelInfos> travelInfos;

        public static class TravelInfos {
            @SerializedName("travelId")
            public String travelId;
            @SerializedName("userSig")
            public String userSig;
            @SerializedName("sdkAppId")
            public String sdkAppId;
            @SerializedName("displayPosition")
            public List<String> displayPosition;
            @SerializedName("groupId")
            public String groupId;
        }
    }
}
