/*
 * Gson maps a JSON reply into these public fields by their serialized names: three status strings
 * sit at the top level, and a nested data object holds the train and device details.
 */
package com.telsalia.ilife.plugin.sessionmanager;

import com.google.gson.annotations.SerializedName;

/**
 * 获取车次信息返回的coach信息
 */
public class CoachInfo {

    @SerializedName("retcode")
    public String retcode;
    @SerializedName("errcode")
    public String errcode;
    @SerializedName("errmsg")
    public String errmsg;
    @SerializedName("data")
    public Data data;

    /**
     * Every field here is a String, so numeric-looking values such as vleft, vtotal and
     * totalCarriage arrive as text and must be parsed by the caller. A key missing from the JSON
     * leaves its field null.
     */
    public static class Data {

        @SerializedName("ip")
        public String ip;
        @SerializedName("trainid")
        public String trainid;
        @SerializedName("action")
        public String action;
        @SerializedName("charge")
        public String charge;
        @SerializedName("mac")
        public String mac;
        @SerializedName("vleft")
        public String vleft;
        @SerializedName("vtotal")
        public String vtotal;
        @SerializedName("totalCarriage")
        public String totalCarriage;
        @SerializedName("coach")
        public String coach;
        @SerializedName("forbidFlag")
        public String forbidFlag;
    }
}
