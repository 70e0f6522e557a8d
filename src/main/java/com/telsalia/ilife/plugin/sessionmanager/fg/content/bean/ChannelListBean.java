/*
 * Holds one channel entry as parsed from JSON: the public snake_case field names are the JSON keys
 * Gson matches, and the getters and setters read and write those same fields, so both access paths
 * share one state.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.bean;

import com.google.gson.annotations.SerializedName;

public class ChannelListBean {

    public int channel_id;

    public String channel_ch_name;

    public String channel_en_name;

    /**
     * Gson fills this field from the JSON key "action", so renaming the Java field leaves the wire
     * name unchanged.
     */
    @SerializedName("action")
    public String action1;

    public String reportKey;

    public String reportParams;


    public int getChannelId() {
        return channel_id;
    }

    public void setChannelId(int channelId) {
        this.channel_id = channelId;
    }

    public String getChannelChName() {
        return channel_ch_name;
    }

    public void setChannelChName(String channelChName) {
        this.channel_ch_name = channelChName;
    }

    public String getChannelEnName() {
        return channel_en_name;
    }

    public void setChannelEnName(String channelEnName) {
        this.channel_en_name = channelEnName;
    }

    public String getAction() {
        return action1;
    }

    public String getReportKey() {
        return reportKey;
    }

    public void setReportKey(String reportKey) {
        this.reportKey = reportKey;
    }

    public String getReportParams() {
        return reportParams;
    }

    public void setReportParams(String reportParams) {
        this.reportParams = reportParams;
    }
}
