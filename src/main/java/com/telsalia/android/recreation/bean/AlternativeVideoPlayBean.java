/*
 * Adds a playback position, a furthest-reached position and a source icon address to the flow play
 * bean. It maps the current play URL and safety value onto the inherited video URL and safe-type
 * accessors.
 */
package com.telsalia.android.recreation.bean;

import com.telsalia.android.recreation.model.bean.VideoFlowPlayBean;

public class AlternativeVideoPlayBean extends VideoFlowPlayBean {

    public long mCurrentPlayPosition; // 当前播放进度
    public float mMaxPlayPosition; // 最大跳转进度
    public String mSourceIconUrl; // 图标地址

    @Override
    public long getCurrentPlayPosition() {
        return mCurrentPlayPosition;
    }

    public String getCurrentPlayUrl() {
        return getVideoUrl();
    }

    @Override
    public float getMaxPlayPosition() {
        return mMaxPlayPosition;
    }

    @Override
    public int getSafe() {
        return getVideoSafeType();
    }

    @Override
    public String getSourceIconUrl() {
        return mSourceIconUrl;
    }

    public void setCurrentPlayUrl(String url) {
        setVideoUrl(url);
    }

    public void setSourceIconUrl(String sourceIconUrl) {
        mSourceIconUrl = sourceIconUrl;
    }

    @Override
    public void updateCurrentPlayPosition(long currentPlayPosition) {
        this.mCurrentPlayPosition = currentPlayPosition;
        // The current position is always stored, even when it goes backwards, but the maximum only
        // rises. For example, updates of 3000, 1000 and 5000 leave the maximum at 3000, 3000 and
        // then 5000; the long is compared against the float.
        if (mCurrentPlayPosition > mMaxPlayPosition) {
            mMaxPlayPosition = mCurrentPlayPosition;
        }
    }

}
