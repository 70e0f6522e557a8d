/*
 * Defines the common base for the player back ends. It stores the source URL, autoplay, cache and
 * mute flags, custom headers and the mLkConfig as public fields with plain setters and getters. It
 * declares the abstract lifecycle and query methods that each concrete player implements. Each
 * back end reports its events through the single nested OnMediaPlayerCallBackListener it holds.
 */
package com.telsalia.ilife.libraryvideo.player;

import android.view.Surface;

import com.google.android.exoplayer2.Player;

import java.util.Map;

public abstract class AbsMediaPlayer {

    public String mVideoUrl;
    public boolean mAutoPlay;
    public boolean mEnableCache;
    public boolean mute;

    public Map<String, String> mCustomHeaders;
    public VideoEncryptConfig mLkConfig;

    public OnMediaPlayerCallBackListener mOnMediaPlayerCallBackListener = null;

    /**
     * @param listener
     * @description 设置播放器监听
     */
    public void setOnMediaPlayerCallBackListener(OnMediaPlayerCallBackListener listener) {
        // A null argument is ignored, so an earlier listener stays in place and this method cannot
        // clear it.
        if (listener != null) {
            mOnMediaPlayerCallBackListener = listener;
        }
    }

    public void setVideoUrl(String videoUrl) {
        mVideoUrl = videoUrl;
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void setLkConfig(VideoEncryptConfig encryptConfig) {
        mLkConfig = encryptConfig;
    }

    /**
     * How several URLs are played is left to each subclass, whereas setVideoUrl only stores a
     * single field.
     */
    public abstract void setVideoUrls(String[] videoUrls);


    /**
     * @description 是否可以准备
     */
    public abstract boolean isSourceReady();

    /**
     * 准备播放器
     */
    public abstract void prepare();

    /**
     * 重置播放器状态
     */
    public abstract void reset();

    /**
     * 播放
     */
    public abstract void start();

    /**
     * 停止播放
     */
    public abstract void stop();

    /**
     * 释放播放器
     */
    public abstract void release();

    /**
     * 暂停播放
     */
    public abstract void pause();

    /**
     * 重新播放
     */
    public abstract void replay();

    /**
     * 重试播放
     */
    public abstract void retry();

    /**
     * This overload takes an index, alongside the no-argument getDuration below, and each subclass
     * defines what the index selects.
     */
    public abstract long getDuration(int index);

    /**
     * 设置播放进度
     *
     * @param time
     */
    public abstract void seekTo(long time);

    public boolean isAutoPlay() {
        return mAutoPlay;
    }

    /**
     * 视频当前播放的位置
     *
     * @return
     */
    public abstract long getCurrentPosition();

    /**
     * 设置播放的surface
     *
     * @param surface
     */
    public abstract void setSurface(Surface surface);

    /**
     * 播放的总时间
     *
     * @return
     */
    public abstract long getDuration();

    public void setEnableCache(boolean enableCache) {
        mEnableCache = enableCache;
    }

    public boolean isEnableCache() {
        return mEnableCache;
    }

    /**
     * Only the flag is stored here, so applying it to audio output is up to the subclass reading
     * the mute field.
     */
    public void mute(boolean isMute) {
        mute = isMute;
    }

    /**
     * Being final, this always returns the stored field, and subclasses cannot change how mute
     * state is read.
     */
    public final boolean isMute() {
        return mute;
    }

    public abstract long getVideoCachedDuration();

    public abstract long getVideoCachedBytes();

    public abstract Player getPlayer();

    public Map<String, String> getCustomHeaders() {
        return mCustomHeaders;
    }

    public void setCustomHeaders(Map<String, String> customHeaders) {
        this.mCustomHeaders = customHeaders;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    /**
     * Events a back end raises, such as preparation, buffering, completion, seek, size changes,
     * cache errors and moving to the next item, are reported here, and CrgtVideoPlayerImpl wraps
     * one to fan them out.
     */
    public interface OnMediaPlayerCallBackListener {

        void onStartPrepare();

        void onPrepared();

        void onBufferStart();

        void onBufferEnd();

        void onBufferError();

        void onPullFlowError();

        void onAllTimelinePrepared();

        void onCompletion();

        void onBufferingUpdate(int percent);

        void onSeekComplete();

        void onError(int what, int extra, String message);

        void onInfo(int what, int extra);

        void onVideoSizeChanged(int width, int height);

        void onVideoCacheError(int errorCode, String errorMsg);

        void onPlayNext(int index);
    }


}
