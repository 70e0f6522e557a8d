package com.telsalia.ilife.libraryvideo;

import android.view.TextureView;

import com.telsalia.ilife.libraryvideo.player.AbsMediaPlayer;
import com.telsalia.ilife.libraryvideo.player.VideoEncryptConfig;
import com.google.android.exoplayer2.Player;

import java.util.Map;

/**
 * Player facade over ExoPlayer. getPlayer exposes the underlying Player for APIs this interface
 * does not wrap.
 */
public interface CrgtVideoPlayer {

    void setTextureView(TextureView textureView);

    /**
     * 设置播放地址
     *
     * @param url 目标地址
     */
    void setVideoUrl(String url);

    /**
     * 设置预缓存视频地址
     *
     * @param urls 目标地址
     */
    void setVideoUrls(String[] urls);

    /**
     * 开始加载播放链接
     *
     * @param autoPlay 准备就绪后是否自动播放
     */
    void start(boolean autoPlay);

    /**
     * @param userInitiated 是否是用户主动播放
     */
    void pause(boolean userInitiated);

    /**
     * 重新播放
     */
    void replay();

    /**
     * 设置是否静音
     *
     * @param mute true：静音
     */
    void mute(boolean mute);

    boolean isMute();

    void seekTo(long targetTime);

    /**
     * Listeners get AbsMediaPlayer callbacks; DefaultVideoPlayerListener supplies empty bodies for
     * all of them.
     */
    void addListener(AbsMediaPlayer.OnMediaPlayerCallBackListener listener);

    boolean isPlaying();

    long getDuration();

    long getCurrentPosition();

    long getVideoCachedDuration();

    long getVideoCachedBytes();

    /**
     * 获取当前播放的视频播放状态
     *
     * @return playingState
     */
    int getCurrentPlayState();

    /**
     * 连续播放时，调用 重试 完成视频信息加载
     */
    void retry();

    /**
     * 释放播放器，释放后需要调用 prepare, 才能继续使用播放器
     */
    void release();

    void prepare();

    void reset();

    void setVideoConfig(VideoEncryptConfig config);

    void setCustomHeaders(Map<String, String> headers);

    Player getPlayer();
}
