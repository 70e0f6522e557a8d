/*
 * Holds a resume point for one video: a cid, a vid and the last play position as a long, with a
 * getter and setter for each.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.bean;

/**
 * 用户断点续播数据存储
 */

public class VideoPlayHistoryBean {
    /**
     * Leaves cid, vid and position at 0 until the setters run.
     */
    public VideoPlayHistoryBean(){
        super();
    }
    /**
     * The lastPlayTime argument becomes the stored last play position.
     */
    public VideoPlayHistoryBean(int cid, int vid, long lastPlayTime){
        super();
        mCid = cid;
        mVid = vid;
        mLastPlayPosition = lastPlayTime;
    }

    public int getCid() {
        return mCid;
    }

    public int getVid() {
        return mVid;
    }

    public long getLastPlayPosition() {
        return mLastPlayPosition;
    }

    public void setCid(int cid) {
        mCid = cid;
    }

    public void setVid(int vid) {
        mVid = vid;
    }

    public void setLastPlayPosition(long lastPlayPosition) {
        mLastPlayPosition = lastPlayPosition;
    }

    private int mCid;
    private int mVid;
    private long mLastPlayPosition;
}
