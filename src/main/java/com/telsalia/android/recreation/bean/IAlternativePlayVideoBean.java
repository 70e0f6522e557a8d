/*
 * Declares the playback, metadata and duration accessors that a playable video bean exposes. The
 * source icon defaults to null, and position updates do nothing unless an implementation overrides
 * them.
 */
package com.telsalia.android.recreation.bean;

public interface IAlternativePlayVideoBean extends IVideoBean {

    long getCurrentPlayPosition();

    float getMaxPlayPosition();

    int getCid();

    int getVid();

    long getVideoTotalDurationMs();

    String getCurrentWatchNumber();

    String getDesc();

    String getPicUrl();

    /**
     * 沉浸式视频源图标地址
     */
    default String getSourceIconUrl() {
        return null;
    }

    long getStartTimeMs();

    int getTag();

    String getTitle();

    int getSafe();

    int getTotalSize();

    boolean has4GVideoUrl();

    void setDuration(long duration);

    default void updateCurrentPlayPosition(long currentPlayPosition) {
    }
}
