// Stand-in for the Youku player service SDK (not served here): the members this app calls.
package com.youku.playerservice;

import android.media.MediaPlayer;

import com.youku.playerservice.player.BaseMediaPlayer;

/**
 * Measurements a player reports (delays, frame drops, CPU, stream indexes, info codes). Every
 * callback does nothing by default.
 */
public interface PlayStatisticListener extends BaseMediaPlayer.OnInfoListener,
        BaseMediaPlayer.OnVideoIndexUpdateListener, BaseMediaPlayer.OnVideoRealIpUpdateListener,
        BaseMediaPlayer.OnConnectDelayListener, BaseMediaPlayer.OnHttp302DelayListener,
        BaseMediaPlayer.OnIsInitialListener, BaseMediaPlayer.OnDropVideoFramesListener,
        BaseMediaPlayer.OnNetworkErrorListener, BaseMediaPlayer.OnPreLoadPlayListener,
        BaseMediaPlayer.OnVideoCurrentIndexUpdateListener, BaseMediaPlayer.OnCdnSwitchListener,
        BaseMediaPlayer.OnCpuUsageListener {

    @Override
    default void onInfo(int infoType, int arg1, int arg2, Object obj, long nativeMainThread) {
    }

    @Override
    default void onVideoIndexUpdate(int size, int index) {
    }

    @Override
    default void onVideoRealIpUpdate(int ip, int port) {
    }

    @Override
    default void onVideoConnectDelay(int connectDelay) {
    }

    @Override
    default void onAdConnectDelay(int connectDelay) {
    }

    @Override
    default void onVideo302Delay(int delay) {
    }

    @Override
    default void onAd302Delay(int delay) {
    }

    @Override
    default void onIsInitial(int initialState) {
    }

    @Override
    default void onDropVideoFrames(int dropCount) {
    }

    @Override
    default void onError(int what, int extra) {
    }

    @Override
    default void onReceivePlayByPreload(String vid) {
    }

    @Override
    default void onVideoCurrentIndexUpdate(int index) {
    }

    @Override
    default void onCdnSwitch() {
    }

    @Override
    default void onCpuUsage(int cpuRate) {
    }

    default void onError(MediaPlayer mp, int what, int extra, int msg, Object obj) {
    }

    default void onStartLoading(Object infoObject) {
    }
}
