/*
 * Parses the reply for voice customization. Its data names a star and carries a picture link plus
 * links keyed by use: ticket, start, arrive and demo. Unlike most replies here, DataResponse is a
 * static nested class, so it can be created without an outer response instance. Its getters and
 * setters only read and write the fields.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 声音定制信息
 */
public class TripVoiceResponse extends CRGTBaseResponseModel {
    /**
     * Null when the reply has no data key.
     */
    @SerializedName("data")
    public DataResponse data;

    public static class DataResponse implements DontObfuscateInterface, Serializable {

        /**
         * Each string field holds whatever the server sent; nothing here checks the format or
         * fills a default, so a missing key reads as null through the getters.
         */
        @SerializedName("starName")
        public String starName;
        @SerializedName("picUrl")
        public String picUrl;
        @SerializedName("ticketUrl")
        public String ticketUrl;
        @SerializedName("startUrl")
        public String startUrl;
        @SerializedName("arriveUrl")
        public String arriveUrl;
        @SerializedName("demoUrl")
        public String demoUrl;

        public String getArriveUrl() {
            return this.arriveUrl;
        }

        public String getDemoUrl() {
            return this.demoUrl;
        }

        public String getPicUrl() {
            return this.picUrl;
        }

        public String getStarName() {
            return this.starName;
        }

        public String getStartUrl() {
            return this.startUrl;
        }

        public String getTicketUrl() {
            return this.ticketUrl;
        }

        public void setArriveUrl(String arriveUrl) {
            this.arriveUrl = arriveUrl;
        }

        public void setDemoUrl(String demoUrl) {
            this.demoUrl = demoUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setStarName(String starName) {
            this.starName = starName;
        }

        public void setStartUrl(String startUrl) {
            this.startUrl = startUrl;
        }

        public void setTicketUrl(String ticketUrl) {
            this.ticketUrl = ticketUrl;
        }

    }

}
