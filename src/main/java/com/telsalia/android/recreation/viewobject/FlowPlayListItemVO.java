/*
 * One entry of the flow play list: a start time, cid, title, picture URL and a playing flag, each
 * mutable through setters.
 */
package com.telsalia.android.recreation.viewobject;

public class FlowPlayListItemVO extends BaseVO {

    public long startTimeMs;

    public int cid;

    public String title;

    public String picUrl;

    /**
     * The full-screen list's click hook reads this flag to pick which report event a tap sends.
     */
    public boolean isPlaying;

    public int getCid() {
        return cid;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public long getStartTimeMs() {
        return startTimeMs;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setStartTimeMs(long startTimeMs) {
        this.startTimeMs = startTimeMs;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
