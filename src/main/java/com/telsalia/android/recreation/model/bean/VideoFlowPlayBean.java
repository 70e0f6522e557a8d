/*
 * Supplies one video to the IAlternativePlayVideoBean player contract from public fields. Most
 * getters return fields directly. getVideoUrl turns null into an empty string, and
 * getVideoTotalDurationMs scales duration from seconds to milliseconds. The playback-position
 * methods keep no state here: updates go to the interface default, and reads return 0.
 */
package com.telsalia.android.recreation.model.bean;

import android.text.TextUtils;

import com.telsalia.android.recreation.bean.IAlternativePlayVideoBean;

/**
 * 浮窗播放实体类
 */
public class VideoFlowPlayBean implements IAlternativePlayVideoBean {
    public int source;
    public int cid;
    public String title;
    public String desc;
    public String picUrl;
    public String videoUrl;
    /**
     * Stored in seconds; getVideoTotalDurationMs multiplies it by 1000, so 90 gives 90000.
     */
    public long duration;
    public String watchNum;
    public int videoType; //视频类型
    public int totalSize;//视频文件的总大小
    public int vid;
    public int safe;
    public int tag;
    /**
     * Written by setResourceFlag and read only by has4GVideoUrl.
     */
    public int mResourceFlag;
    public long startTimeMs;
    public long offsetSecondMs;

    @Override
    public String getSourceIconUrl() {
        return "";
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public String getPicUrl() {
        return picUrl;
    }

    /**
     * Never returns null: a null or empty videoUrl both come back as an empty string.
     */
    @Override
    public String getVideoUrl() {
        return TextUtils.isEmpty(videoUrl) ? "" : videoUrl;
    }

    @Override
    public int getVideoSafeType() {
        // Returns the same safe field as getSafe.
        return safe;
    }

    @Override
    public void updateCurrentPlayPosition(long positionMS) {
        // No position is stored in this class; the interface's default method is all that runs.
        IAlternativePlayVideoBean.super.updateCurrentPlayPosition(positionMS);
    }


    @Override
    public long getCurrentPlayPosition() {
        // Always 0, so a position passed to updateCurrentPlayPosition is not read back here.
        return 0;
    }

    @Override
    public long getVideoTotalDurationMs() {
        return duration * 1000;
    }

    @Override
    public int getVid() {
        return vid;
    }

    @Override
    public long getStartTimeMs() {
        return startTimeMs;
    }

    public long getOffsetSecondMs() {
        return offsetSecondMs;
    }

    public void setOffsetSecondMs(long offsetSecondMs) {
        this.offsetSecondMs = offsetSecondMs;
    }

    public void setStartTimeMs(long startTimeMs) {
        this.startTimeMs = startTimeMs;
    }

    /**
     * 播放记录的位置
     */
    @Override
    public float getMaxPlayPosition() {
        // Always 0; no stored field feeds this value.
        return 0;
    }

    public int getSource() {
        return source;
    }

    @Override
    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }


    @Override
    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public String getCurrentWatchNumber() {
        return watchNum;
    }

    public void setWatchNum(String watchNum) {
        this.watchNum = watchNum;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getVideoType() {
        return videoType;
    }

    @Override
    public int getTotalSize() {
        return totalSize;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    @Override
    public boolean has4GVideoUrl() {
        // True only when mResourceFlag equals 3; any other flag, including the default 0, gives
        // false.
        return mResourceFlag == 3;
    }

    @Override
    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    @Override
    public int getSafe() {
        return safe;
    }

    public void setSafe(int safe) {
        this.safe = safe;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public void setResourceFlag(int resourceFlag) {
        this.mResourceFlag = resourceFlag;
    }
}
