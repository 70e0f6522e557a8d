// Stand-in for the Youku player service SDK (not served here): the members this app calls.
package com.youku.playerservice;

import android.media.MediaPlayer;

import com.alipay.uplayer.AssSubtitle;
import com.alipay.uplayer.OnCombineVideoListener;
import com.alipay.uplayer.OnScreenShotFinishListener;
import com.youku.playerservice.player.BaseMediaPlayer;

/**
 * Playback events of a player. Every callback does nothing by default, so a listener overrides
 * only those it needs.
 */
public interface PlayEventListener extends MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener, OnPlayRequestEvent, OnNoTrackLoadingStatusListener,
        BaseMediaPlayer.OnPlayHeartListener, BaseMediaPlayer.OnRealVideoCompletionListener,
        BaseMediaPlayer.OnCurrentPositionUpdateListener, BaseMediaPlayer.OnADPlayListener,
        BaseMediaPlayer.OnPostADPlayListener, BaseMediaPlayer.OnMidADPlayListener, BaseMediaPlayer.OnADCountListener,
        BaseMediaPlayer.OnRealVideoStartListener, BaseMediaPlayer.OnLoadingStatusListener,
        BaseMediaPlayer.OnTimeOutListener, BaseMediaPlayer.OnNetworkSpeedListener,
        BaseMediaPlayer.OnQualityChangeListener, BaseMediaPlayer.OnSliceUpdateListener,
        BaseMediaPlayer.OnSubtitleListener, OnScreenShotFinishListener, OnCombineVideoListener {

    @Override
    default void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    default void onCompletion(MediaPlayer mp) {
    }

    @Override
    default boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    default void onPrepared(MediaPlayer mp) {
    }

    @Override
    default void onSeekComplete(MediaPlayer mp) {
    }

    @Override
    default void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    }

    @Override
    default void onPlayHeartTwentyInterval() {
    }

    @Override
    default void onPlayHeartSixtyInterval() {
    }

    @Override
    default void onRealVideoCompletion() {
    }

    @Override
    default void onCurrentPositionUpdate(int newPosition, int totalDuration) {
    }

    @Override
    default boolean onStartPlayAD(int what) {
        return false;
    }

    @Override
    default boolean onEndPlayAD(int what) {
        return false;
    }

    @Override
    default boolean onStartPlayPostAD(int what) {
        return false;
    }

    @Override
    default boolean onEndPlayPostAD(int what) {
        return false;
    }

    @Override
    default boolean onStartPlayMidAD(int what) {
        return false;
    }

    @Override
    default boolean onEndPlayMidAD(int what) {
        return false;
    }

    @Override
    default void onLoadingMidADStart() {
    }

    @Override
    default void onCountUpdate(int count) {
    }

    @Override
    default void onRealVideoStart(int videoId, int isLocal) {
    }

    @Override
    default void onStartLoading() {
    }

    @Override
    default void onEndLoading(Object infoObject) {
    }

    @Override
    default void onTimeOut() {
    }

    @Override
    default void onNotifyChangeVideoQuality() {
    }

    @Override
    default void onSpeedUpdate(int speed) {
    }

    @Override
    default void onQualityChangeSuccess() {
    }

    @Override
    default void onQualitySmoothChangeFail() {
    }

    @Override
    default void onVideoSliceStart(int sliceCost, int sliceCount) {
    }

    @Override
    default void onVideoSliceEnd(int sliceCost, int sliceCount) {
    }

    @Override
    default void onSubtitleUpdate(AssSubtitle subtitle) {
    }

    @Override
    default void onScreenShotFinished() {
    }

    @Override
    default void onScreenShotError(int errorCode) {
    }

    @Override
    default void onScreenShotProgress(int currPercent) {
    }

    @Override
    default void onCombineProgress(int gopProcessedCount) {
    }

    @Override
    default void onCombineVideoFinish() {
    }

    @Override
    default void onCombineError(int errorCode) {
    }

    default void onInfo(int infoType, int arg1, int arg2, Object obj) {
    }

    default void onChangeLanguage(String language, String isDefault) {
    }

    default void onPreviewChange(Object mpegTSPreview) {
    }

    default void onPreviewEnd() {
    }

    default void onPreparing() {
    }

    default void onStart() {
    }

    default void onPause() {
    }

    default void onSeekTo() {
    }

    default void onRePlay() {
    }

    default void onRelease() {
    }

    default void onPlayerDestroy() {
    }
}
