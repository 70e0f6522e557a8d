/*
 * Adapts an MFVodPlayerView to the BasePlayerProxy contract. Control calls such as start, pause,
 * resume, seek, stop, release, rate and mute are passed on to the view. The view's callbacks come
 * back here, where they update the cached position, duration, buffering sub-state and report
 * fields before being relayed to mPlayerListener or posted on the event bus. Most native events
 * arrive through onInfo as integer message codes. setVideoConfigure has to run before playback,
 * because it registers this object as the view's listener and flags the config as changed, which
 * makes the next startPlay open a fresh session.
 */
package com.alipay.mobile.beehive.video.base;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.utils.RunnableUtils;
import com.alipay.mobile.beehive.utils.event.BeeEventBus;
import com.alipay.mobile.beehive.utils.event.PlayerEvent;
import com.alipay.mobile.beehive.video.base.view.MFBasePlayerView;
import com.alipay.mobile.beehive.video.base.view.mfvod.MFVodPlayerView;
import com.alipay.mobile.beehive.video.listeners.IStateInfoListener;
import com.alipay.mobile.beehive.video.statistics.VideoReportEvent;
import com.youku.playerservice.data.SdkVideoInfo;

public class MFVodPlayerController extends BasePlayerProxy implements MFBasePlayerView.OnCompletionListener, MFBasePlayerView.OnInfoListener, MFBasePlayerView.OnPlayErrorListener, MFBasePlayerView.OnPreparedListener, MFBasePlayerView.OnProgressUpdateListener, MFBasePlayerView.OnVideoSizeChangedListener, MFVodPlayerView.OnSeekCompleteListener, MFVodPlayerView.OnUpsInfoListener, MFVodPlayerView.OnVideoFileSizeChangedListener {

    /**
     * Updated only from onInfo message 5 (arg1), not from the onProgressUpdate callback, so
     * getCurrentPosition reflects the last native progress message.
     */
    public long mCurrentTimeInMs;

    /**
     * Set from message 102 (arg1), or from message 103 only while it is still zero or negative, so
     * a video-info duration wins over an audio-info one.
     */
    public long mDuration;

    public MFVodPlayerView mVideoView;

    public boolean mConfigChanged;

    /**
     * Milliseconds spent paused since the session started. It is summed on each resume, handed to
     * the report at first-frame-received (message 129) and reset there and in stopPlay.
     */
    public long mPausedDuration = 0;

    /**
     * Wall-clock time of the last pause, with 0 meaning no pause is pending. Resume logic only
     * adds to mPausedDuration when this is positive.
     */
    public long mPausedSystemTime = 0;

    /**
     * Taken from message 102 (arg2) and copied into the prepared bundle as "start_time".
     */
    public long mStreamStartTime;

    /**
     * Volatile so a write from the callback thread is visible to other threads. It is set to 10 on
     * buffering start and 11 on buffering end.
     */
    public volatile int mMinorState;

    /**
     * Includes the instance hash code so that log lines from several controllers can be told
     * apart.
     */
    public final String TAG = "[MFlowJ]" + MFVodPlayerController.class.getSimpleName() + "[" + hashCode() + "]";

    /**
     * Becomes true after the first real start, so a config-driven restart only stops the view if
     * it was started before.
     */
    public boolean mHasStarted = false;

    public MFVodPlayerController(MFVodPlayerView videoView) {
        this.mVideoView = videoView;
    }

    @Override
    public double getAvgVideoBps() {
        return this.mVideoView.getAvgVideoBitrate();
    }

    @Override
    public long getCurrentPosition() {
        return this.mCurrentTimeInMs;
    }

    @Override
    public long getDuration() {
        return this.mDuration;
    }

    @Override
    public double getVideoFps() {
        return this.mVideoView.getVideoFrameRate();
    }

    /**
     * Returns the on-screen size of the view itself, not the decoded video size, which arrives
     * through onVideoSizeChanged.
     */
    @Override
    public Point getViewDimension() {
        int w = this.mVideoView.getWidth();
        int h = this.mVideoView.getHeight();
        return new Point(w, h);
    }

    @Override
    public void onCompletion(Bundle map) {
        LogUtils.info(this.TAG, "onCompletion");
        if (this.mPlayerListener != null) {
            this.mPlayerListener.onCompletion(map);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg, Bundle info, boolean isUpsError) {
        LogUtils.warn(this.TAG, "onError, code=" + errorCode + ", msg=" + errorMsg + ", isUpsError=" + isUpsError);
        // The state is updated to -1 before the listener is told, so the listener runs after the
        // change.
        setState(-1);
        if (this.mPlayerListener != null) {
            this.mPlayerListener.onError(errorCode, errorMsg, info, isUpsError);
        }
    }

    @Override
    public boolean onInfo(int msg, int arg1, int arg2, Bundle bundle) {
        switch (msg) {
            case 2:
                LogUtils.info(this.TAG, "onInfo, NATIVE_MSG_EOF");
                // Both branches set state 4. They differ only in whether the listener hears
                // onStopped or onPaused, depending on mStopWhenCompleted.
                if (this.mStopWhenCompleted) {
                    setState(4);
                    if (this.mPlayerListener != null) {
                        this.mPlayerListener.onStopped();
                    }
                } else {
                    setState(4);
                    if (this.mPlayerListener != null) {
                        this.mPlayerListener.onPaused();
                    }
                }
                LogUtils.info(this.TAG, "onInfo, MF_MSG_SEEK_END");
                onSeekComplete(bundle);
                break;
            case 3:
                LogUtils.info(this.TAG, "onInfo, NATIVE_MSG_BUFFERING_START");
                // Remembered so that message 9 can tell whether buffering is still open when the
                // first frame renders.
                this.mMinorState = 10;
                if (this.mPlayerListener != null) {
                    this.mPlayerListener.onBufferingStart();
                }
                break;
            case 4:
                LogUtils.info(this.TAG, "onInfo, NATIVE_MSG_BUFFERING_END");
                this.mMinorState = 11;
                if (this.mPlayerListener != null) {
                    this.mPlayerListener.onBufferingComplete(bundle);
                }
                break;
            case 5:
                LogUtils.debug(this.TAG, "onInfo, NATIVE_MSG_PROGRESS_UPDATE, arg1=" + arg1 + ", arg2=" + arg2);
                // The int argument widens to long. A negative arg1 would be stored as is.
                this.mCurrentTimeInMs = arg1;
                if (this.mPlayerListener != null) {
                    this.mPlayerListener.onProgressUpdate(arg1, arg2);
                }
                break;
            case 9:
                LogUtils.info(this.TAG, "onInfo, NATIVE_MSG_FIRST_FRAME_RENDERED, mPausedDuration=" + this.mPausedDuration + ",bundle=" + bundle);
                if (this.mReportEvent != null) {
                    // Copies the native statistics string into the report. If it contains "wz265",
                    // the decoder name is overwritten with that value.
                    this.mReportEvent.firstPlayCostDetails = bundle.getString("statInfo");
                    if (!TextUtils.isEmpty(this.mReportEvent.firstPlayCostDetails) && this.mReportEvent.firstPlayCostDetails.contains("wz265")) {
                        this.mReportEvent.decoder_name = "wz265";
                    }
                }
                // If buffering never got its end message before the first frame, a
                // buffering-complete with a null bundle is sent here, so the listener always sees
                // buffering closed before onRealVideoStart.
                if (10 == this.mMinorState) {
                    LogUtils.info(this.TAG, "onInfo, NATIVE_MSG_FIRST_FRAME_RENDERED, so send onBufferingComplete by myself");
                    this.mMinorState = 11;
                    if (this.mPlayerListener != null) {
                        this.mPlayerListener.onBufferingComplete(null);
                    }
                }
                if (this.mPlayerListener != null) {
                    this.mPlayerListener.onRealVideoStart();
                }
                // The bus event is posted from the main thread, and mEventBus is read only when
                // the runnable runs, so a bus set or cleared in between is respected.
                RunnableUtils.runOnMainThread(new Runnable() {

                    @Override
                    public final void run() {
                        if (MFVodPlayerController.this.mEventBus != null) {
                            PlayerEvent event = new PlayerEvent("beebus://playerinfo/real_video_start");
                            MFVodPlayerController.this.mEventBus.postEvent(event);
                        }
                    }
                });
                break;
            case 102:
                LogUtils.debug(this.TAG, "onInfo, NATIVE_MSG_VIDEO_INFO, arg1=" + arg1 + ", arg2=" + arg2);
                this.mDuration = arg1;
                this.mStreamStartTime = arg2;
                // The codec is found by substring: "avc" is checked before "hevc", so an extra
                // string like "avc1" gives h264, "hvc/hevc" gives h265, and anything else leaves
                // the report unchanged. Any exception while reading is swallowed and the message
                // still counts as handled.
                if (bundle != null && bundle.containsKey("extra") && this.mReportEvent != null) {
                    try {
                        String extra = bundle.getString("extra");
                        if (TextUtils.isEmpty(extra)) {
                            break;
                        } else if (extra.contains("avc")) {
                            this.mReportEvent.videoCodec = "h264";
                            this.mReportEvent.decoder_name = "h264";
                            break;
                        } else if (extra.contains("hevc")) {
                            this.mReportEvent.videoCodec = "h265";
                            this.mReportEvent.decoder_name = "h265";
                            break;
                        } else {
                            break;
                        }
                    } catch (Throwable th) {
                        break;
                    }
                }
                break;
            case 103:
                LogUtils.debug(this.TAG, "onInfo, NATIVE_MSG_AUDIO_INFO, arg1=" + arg1 + ", arg2=" + arg2);
                // Only fills the duration if video info has not already given a positive value,
                // for example in audio-only streams.
                if (this.mDuration <= 0) {
                    this.mDuration = arg1;
                }
                break;
            case 113:
                LogUtils.info(this.TAG, "onInfo, MF_MSG_SEEK_END");
                onSeekComplete(bundle);
                break;
            case 117:
                LogUtils.info(this.TAG, "onInfo, MF_MSG_SEI_FRAME_DATA");
                if (this.mPlayerListener != null && bundle != null && bundle.containsKey("seiInfo")) {
                    String seiInfo = bundle.getString("seiInfo");
                    // The SEI payload goes out as listener info code 8004, with the frame
                    // timestamp from arg1 stored under "pts".
                    Bundle infoBundle = new Bundle();
                    infoBundle.putInt("pts", arg1);
                    this.mPlayerListener.onInfo(8004, seiInfo, infoBundle);
                }
                break;
            case 129:
                if (this.mReportEvent != null) {
                    LogUtils.info(this.TAG, "onInfo, MF_MSG_FIRST_FRAME_RECEIVED, arg1=" + arg1 + ", arg2=" + arg2 + ", bundle=" + bundle);
                    // The accumulated pause time is passed to the report's first-play record and
                    // then cleared, so later first-frame messages do not count it again.
                    this.mReportEvent.recordFirstPlay(this.mPausedDuration);
                    this.mPausedDuration = 0;
                }
                break;
        }
        // Always returns false whichever message arrived, including codes not handled here.
        return false;
    }

    @Override
    public void onPrepared(Bundle bundle) {
        // The work below runs only when a listener is set. Without one, even the duration and
        // start time are not written into the bundle.
        LogUtils.info(this.TAG, "onPrepared, var1=" + bundle);
        if (this.mPlayerListener != null) {
            if (bundle != null) {
                // mDuration and mStreamStartTime come from message 102, which therefore has to
                // arrive before prepare for these values to be non-zero.
                bundle.putLong("duration", this.mDuration);
                bundle.putLong("start_time", this.mStreamStartTime);
            }
            this.mPlayerListener.onPrepared(bundle);
            if (bundle != null) {
                // Missing size keys default to 0, so the listener may get a 0x0 size change right
                // after prepare.
                int w = bundle.getInt("videoWidth", 0);
                int h = bundle.getInt("videoHeight", 0);
                this.mPlayerListener.onVideoSizeChanged(w, h, bundle);
            }
        }
    }

    @Override
    public void onProgressUpdate(long currentTime, long bufferPos) {
        if (this.mPlayerListener != null) {
            this.mPlayerListener.onProgressUpdate(currentTime, bufferPos);
        }
    }

    @Override
    public void onSeekComplete(Bundle bundle) {
        LogUtils.debug(this.TAG, "onSeekComplete, var1=" + bundle);
        if (this.mPlayerListener != null) {
            this.mPlayerListener.onSeekComplete(bundle);
        }
    }

    @Override
    public void onUpsFinished(boolean succ, SdkVideoInfo videoInfo) {
        LogUtils.debug(this.TAG, "onUpsFinished, success=" + succ + ", info=" + videoInfo);
        // Only a successful lookup is recorded in the report, but the bus event is posted either
        // way, with the possibly null videoInfo as its data.
        if (succ && this.mReportEvent != null) {
            this.mReportEvent.recordUpsSuccess();
        }
        if (this.mEventBus != null) {
            PlayerEvent event = new PlayerEvent("beebus://playerinfo/get_video_info_success");
            event.data = videoInfo;
            this.mEventBus.postEvent(event);
        }
    }

    @Override
    public void onVideoFileSizeChanged(long fileSize) {
        LogUtils.debug(this.TAG, "onVideoFileSizeChanged, fileSize=" + fileSize);
        if (this.mPlayerListener != null) {
            this.mPlayerListener.onVideoFileSizeChanged(fileSize);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, Bundle bundle) {
        LogUtils.debug(this.TAG, "onVideoSizeChanged, " + width + "x" + height);
        if (this.mPlayerListener != null) {
            this.mPlayerListener.onVideoSizeChanged(width, height, bundle);
        }
    }

    @Override
    public void pausePlay() {
        LogUtils.debug(this.TAG, "pausePlay");
        // Returning early on a second pause keeps mPausedSystemTime at the first pause, so the
        // counted pause time is not shortened.
        if (isPaused()) {
            return;
        }
        this.mVideoView.pause();
        this.mPausedSystemTime = System.currentTimeMillis();
        super.pausePlay();
    }

    @Override
    public void releasePlayer() {
        LogUtils.debug(this.TAG, "releasePlayer");
        this.mVideoView.release();
        super.releasePlayer();
    }

    @Override
    public void resumePlay() {
        LogUtils.debug(this.TAG, "resumePlay");
        if (isPlaying()) {
            return;
        }
        this.mVideoView.resume();
        if (this.mPausedSystemTime > 0) {
            // Example: paused at 10 000 ms wall time and resumed at 13 500 ms, this adds 3 500 ms
            // to mPausedDuration.
            this.mPausedDuration += System.currentTimeMillis() - this.mPausedSystemTime;
            this.mPausedSystemTime = 0L;
        }
        super.resumePlay();
    }

    @Override
    public void seekTo(long positionInMs) {
        // The base class is updated before the view is asked to seek. Completion comes back
        // through onSeekComplete or message 113.
        super.seekTo(positionInMs);
        this.mVideoView.seekTo(positionInMs);
    }

    @Override
    public void setAppId(String appKey, String videoId) {
        super.setAppId(appKey, videoId);
        this.mVideoView.setAppId(appKey);
    }

    @Override
    public void setEventBus(BeeEventBus bus) {
        super.setEventBus(bus);
        if (this.mVideoView != null) {
            this.mVideoView.setEventBus(bus);
        }
    }

    public void setFullScreen(boolean isFullScreen) {
        this.mVideoView.setFullScreen(isFullScreen);
    }

    @Override
    public void setMute(boolean isMute) {
        LogUtils.debug(this.TAG, "setMute, isMute=" + isMute);
        this.mIsMute = isMute;
        this.mVideoView.setMute(isMute);
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener touchListener) {
        // A null listener is ignored, so an installed touch listener cannot be cleared through
        // this method.
        if (touchListener != null) {
            this.mVideoView.setOnTouchListener(touchListener);
        }
    }

    @Override
    public void setPlayRate(float rate) {
        // Clamps to the range 0.5 to 2.0, so 0.3 becomes 0.5, 3.0 becomes 2.0 and 1.25 passes
        // through unchanged.
        if (rate < 0.5f) {
            rate = 0.5f;
        } else if (rate > 2.0f) {
            rate = 2.0f;
        }
        LogUtils.debug(this.TAG, "setPlayRate, rate=" + rate);
        this.mVideoView.setPlaySpeed(rate);
    }

    @Override
    public void setReportEvent(VideoReportEvent configure) {
        super.setReportEvent(configure);
        this.mVideoView.setReportEvent(configure);
    }

    @Override
    public void setVideoConfigure(final VideoConfig configure) {
        LogUtils.debug(this.TAG, "setVideoConfigure, configure=" + configure);
        // Skips the whole call when the new config equals the current one, so listeners are not
        // registered again and the next start is not forced into a restart.
        if (this.mConfigure != null && this.mConfigure.equals(configure)) {
            LogUtils.warn(this.TAG, "setVideoConfigure, equals old config, do nothing!");
            return;
        }
        this.mConfigure = configure;
        // This flag makes the next startPlay stop any running session and start from scratch,
        // instead of resuming.
        this.mConfigChanged = true;
        this.mVideoView.setConfigure(configure);
        this.mVideoView.setOnPreparedListener(this);
        this.mVideoView.setOnProgressUpdateListener(this);
        this.mVideoView.setOnCompletionListener(this);
        this.mVideoView.setOnErrorListener(this);
        this.mVideoView.setOnInfoListener(this);
        this.mVideoView.setOnVideoSizeChangedListener(this);
        this.mVideoView.setUpsListener(this);
        this.mVideoView.setOnVideoSizeChangedListener(this);
        this.mVideoView.setOnVideoFileSizeChangedListener(this);
        this.mVideoView.setOnSeekCompleteListener(this);
        if (this.mConfigure.forceOpenLocalStorage) {
            this.mVideoView.forceEnableLocalStorage();
        }
        if (!TextUtils.isEmpty(this.mConfigure.referUrl)) {
            this.mVideoView.setReferer(this.mConfigure.referUrl);
        }
        // Android views must be touched on the main thread, so keep-screen-on is applied there.
        // The view is null-checked because the runnable runs later.
        RunnableUtils.runOnMainThread(new Runnable() {

            @Override
            public final void run() {
                if (MFVodPlayerController.this.mVideoView != null) {
                    MFVodPlayerController.this.mVideoView.setKeepScreenOn(configure.keepScreenOn);
                }
            }
        });
        super.setVideoConfigure(configure);
    }

    @Override
    public void startPlay() {
        startPlay(0);
    }

    @Override
    public void stopPlay(boolean blackDisplay) {
        LogUtils.debug(this.TAG, "stopPlay");
        this.mVideoView.stop();
        // Pause tracking is cleared so that the next session's first-play record does not include
        // pause time from this one.
        this.mPausedSystemTime = 0L;
        this.mPausedDuration = 0L;
        super.stopPlay(blackDisplay);
    }

    @Override
    public void startPlay(int startPosInMs) {
        LogUtils.debug(this.TAG, "startPlay from " + startPosInMs + " ms");
        // A changed config takes priority over the play state. For example, a playing controller
        // given a new config is stopped and restarted from startPosInMs.
        if (this.mConfigChanged) {
            LogUtils.debug(this.TAG, "startPlay, configure changed, stop first!");
            this.mConfigChanged = false;
            if (this.mHasStarted) {
                this.mVideoView.stop();
            }
            LogUtils.debug(this.TAG, "startPlay, stop finished, call start");
            this.mVideoView.startPlay(startPosInMs);
            if (this.mReportEvent != null) {
                this.mReportEvent.recordStartPlay();
            }
            this.mHasStarted = true;
        } else if (isPlaying()) {
            // Returns without calling super.startPlay, so the base class is not notified when play
            // is already running.
            LogUtils.debug(this.TAG, "startPlay\uff0c isPlaying, do nothing!");
            return;
        } else if (isPaused()) {
            LogUtils.debug(this.TAG, "startPlay, call resume");
            // When paused, the view is resumed and startPosInMs is ignored. Pause time is added to
            // the total the same way resumePlay does it.
            this.mVideoView.resume();
            if (this.mPausedSystemTime > 0) {
                this.mPausedDuration += System.currentTimeMillis() - this.mPausedSystemTime;
                this.mPausedSystemTime = 0L;
            }
        } else {
            LogUtils.debug(this.TAG, "startPlay, call start");
            // Unlike the config-changed branch, this path leaves mHasStarted untouched.
            this.mVideoView.startPlay(startPosInMs);
            if (this.mReportEvent != null) {
                this.mReportEvent.recordStartPlay();
            }
        }
        super.startPlay();
    }
}
