/*
 * Mutable record of play time for one item: account, cid, vid, played seconds, progress and a type
 * code that defaults to 1 (video) and is 2 for audiobooks, per the field comment.
 */
package com.telsalia.android.recreation.data.bean;

public class VideoPlayTimeBean {
    public String accountId;
    public int cid;
    public int vid;
    public int type = 1;  // 1视频，2听书
    /**
     * Both values are stored as given; no unit or range is enforced here.
     */
    public long playSeconds;
    public long progress;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public long getPlaySeconds() {
        return playSeconds;
    }

    public void setPlaySeconds(long playSeconds) {
        this.playSeconds = playSeconds;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
