/*
 * Models a reply listing recommendation cards and service entries, along with startCity and
 * arriveCity. Every nested class is static, so each can be built without an enclosing
 * TravelGetActionResponse.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TravelGetActionResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {
    public DataResponse data;


    public static class DataResponse implements DontObfuscateInterface {
        /**
         * recommendList and serverList stay null when their keys are missing. An empty JSON array
         * gives an empty list instead.
         */
        @SerializedName("recommendList")
        public List<RecommendInfo> recommendList;

        @SerializedName("serverList")
        public List<ActionInfo> serverList;

        @SerializedName("arriveCity")
        public String arriveCity;

        @SerializedName("startCity")
        public String startCity;
    }

    /**
     * Reads the same JSON keys as TravelGetTravelServiceResponse.ServerListBean. Here serverName
     * keeps its own name and typeValue is a String, where that class uses serverText and an int.
     */
    public static class ActionInfo implements DontObfuscateInterface {
        @SerializedName("iconUrl")
        public String iconUrl;

        @SerializedName("serverName")
        public String serverName;

        @SerializedName("type")
        public String type;

        @SerializedName("typeValue")
        public String typeValue;

        @SerializedName("url")
        public String url;
    }

    public static class RecommendInfo implements DontObfuscateInterface {

        @SerializedName("clickTitle")
        public String clickTitle;

        @SerializedName("firstTitle")
        public String firstTitle;

        /**
         * This is a primitive boolean, so a missing highShow key reads as false.
         */
        @SerializedName("highShow")
        public boolean highShow;

        @SerializedName("iconUrl")
        public String iconUrl;

        @SerializedName("secondTitle")
        public String secondTitle;

        @SerializedName("type")
        public String type;

        @SerializedName("url")
        public String url;
    }
}
