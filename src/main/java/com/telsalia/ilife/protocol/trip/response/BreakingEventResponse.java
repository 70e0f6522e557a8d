package com.telsalia.ilife.protocol.trip.response;

import com.google.gson.annotations.SerializedName;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;

import java.util.List;

/**
 * Breaking railway events (e.g. weather disruptions) shown as a banner on the trip tab.
 */
public class BreakingEventResponse extends CRGTBaseResponseModel {

    @SerializedName("data")
    public Data data;

    public static class Data implements DontObfuscateInterface {
        @SerializedName("eventList")
        public List<Event> eventList;

        public List<Event> getEventList() {
            return eventList;
        }
    }

    public static class Event implements DontObfuscateInterface {
        @SerializedName("title")
        public String title;

        @SerializedName("text")
        public String text;

        @SerializedName("jumpUrl")
        public String jumpUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

    }
}
