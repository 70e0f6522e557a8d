package com.alipay.mobile.beehive.video.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaVideoService;
import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.utils.event.BeeEventBus;
import com.alipay.mobile.beehive.video.listeners.IStateInfoListener;
import com.alipay.mobile.beehive.video.statistics.VideoReportEvent;
import com.alipay.mobile.beehive.video.utils.PlayerStateUtils;
import com.alipay.mobile.framework.LauncherApplicationAgent;

/**
 * Base class for video player proxies that tracks playback state in a PlayerStateUtils starting at
 * 0. The lifecycle calls (setVideoConfigure, startPlay, resumePlay, pausePlay, stopPlay) each try
 * to move the machine to a target state (1 init, 2 playing, 3 paused, 4 stopped), and only when
 * the switch is accepted do they call the matching IStateInfoListener method on the calling
 * thread. setState also posts an onStateChanged(new, old) to the main thread for the separate
 * state listener. Subclasses supply position, duration and view size, and override the stubs that
 * here return defaults or do nothing.
 */
public abstract class BasePlayerProxy {
    public static final String TAG = "BasePlayerProxy";

    /**
     * Shared by all instances; stays null until a screen size is read.
     */
    public static Point sScreenWH;

    public IStateInfoListener mPlayerListener;

    public IStateChangedListener mStateChangeListener;

    public VideoConfig mConfigure;

    public boolean mIsMute = false;

    public MultimediaVideoService mVideoService;

    public BeeEventBus mEventBus;

    public VideoReportEvent mReportEvent;

    public Handler mMainHandler = new Handler(Looper.getMainLooper());

    public String mAppId = ""; // appid

    public String mAppVersion = ""; // app version

    // if stop the play state when play completed
    public boolean mStopWhenCompleted = true;

    /**
     * getState, isPlaying, isPaused and isInError all read this one machine, with -1 counting as
     * error.
     */
    public PlayerStateUtils mStateMachine = new PlayerStateUtils(0);

    public interface IStateChangedListener {
        /**
         * Player state changed callback
         *
         * @param state         current state
         * @param previousState previous state
         */
        void onStateChanged(int state, int previousState);
    }

    private boolean isHttpFile(String path) {
        if (path.length() >= 4) {
            String sub = TextUtils.substring(path, 0, 4);
            if ("http".equalsIgnoreCase(sub)) {
                return true;
            }
        }

        return false;
    }

    private void parseScreenSize(View view) {
        if (sScreenWH == null || sScreenWH.x <= 0 || sScreenWH.y <= 0) {
            WindowManager wm = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
            sScreenWH = new Point();
            wm.getDefaultDisplay().getSize(sScreenWH);
        }
    }

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract Point getViewDimension();

    public String getAppId() {
        return mAppId;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    /**
     * Base returns null; a subclass must override to offer frame capture.
     */
    public Bitmap capture() {
        return null;
    }

    /**
     * -1 here means the value is not known by this base class.
     */
    public double getAvgVideoBps() {
        return -1;
    }

    public double getVideoFps() {
        return -1;
    }

    public int getState() {
        return mStateMachine.getState();
    }

    public Point getTouchPoint(int actionId, int allNum) {
        return new Point(0, 0);
    }

    /**
     * Looks the service up on first call and caches it, so later calls skip the lookup; a null
     * result is looked up again next time.
     */
    public MultimediaVideoService getVideoService() {
        if (mVideoService == null) {
            mVideoService = (MultimediaVideoService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().getExtServiceByInterface(MultimediaVideoService.class.getName());
        }
        return mVideoService;
    }

    public boolean isBuffering() {
        return false;
    }

    /**
     * With the base isVideoInLocal this is always false; it becomes useful only where a subclass
     * overrides isVideoInLocal.
     */
    public boolean isCurrentVideoCachedOrLocal() {
        if (mConfigure == null) {
            return false;
        }
        return isVideoInLocal(mConfigure.videoId);
    }

    public boolean isInError() {
        return getState() == -1;
    }

    public boolean isMute() {
        return mIsMute;
    }

    public boolean isPaused() {
        return getState() == 3;
    }

    public boolean isPlaying() {
        return getState() == 2;
    }

    public boolean isStopWhenCompleted() {
        return mStopWhenCompleted;
    }

    public boolean isVideoInLocal(String url) {
        return false;
    }

    public void loadVideoThumb(String videoUrl) {
    }

    /**
     * The listener is copied to a local first so a concurrent setVideoPlayerListener(null) cannot
     * clear it between the null check and the call; the other lifecycle methods do the same.
     */
    public void pausePlay() {
        if (setState(3)) {
            IStateInfoListener listener = mPlayerListener;
            if (listener != null) {
                listener.onPaused();
            }
        }
    }

    /**
     * Notifies onReleased without touching the state machine.
     */
    public void releasePlayer() {
        IStateInfoListener listener = mPlayerListener;
        if (listener != null) {
            listener.onReleased();
        }
    }

    public void resumePlay() {
        if (setState(2)) {
            IStateInfoListener listener = mPlayerListener;
            if (listener != null) {
                listener.onPlaying();
            }
        }
    }

    /**
     * Only reports the seek start; no state change and no actual seek happen in the base.
     */
    public void seekTo(long millisecond) {
        IStateInfoListener listener = mPlayerListener;
        if (listener != null) {
            listener.onSeekStart(millisecond);
        }
    }

    /**
     * set app id and app version
     */
    public void setAppId(String appId, String appVersion) {
        LogUtils.b(TAG, "setAppId, appId=" + appId);
        mAppId = appId;
        mAppVersion = appVersion;
    }

    public void setEventBus(BeeEventBus bus) {
        mEventBus = bus;
    }

    public void setMute(boolean isMute) {
    }

    /**
     * set play rate
     */
    public void setPlayRate(float playRate) {
    }

    public void setOnClickListener(View.OnClickListener l) {
    }

    public void setOnTouchListener(View.OnTouchListener l) {
    }

    public void setReportEvent(VideoReportEvent event) {
        mReportEvent = event;
    }

    public boolean setState(int state) {
        return setState(state, false);
    }

    /**
     * The old state is read before switching so the callback can report it, e.g. pausing from 2
     * posts onStateChanged(3, 2). The callback runs later on the main thread, so the listener is
     * checked again there in case it was cleared. force true switches silently; setState(int)
     * always passes false.
     */
    private boolean setState(final int state, boolean force) {
        final int oldState = mStateMachine.getState();
        boolean setStateMachineResult = mStateMachine.switchState(state);

        if (setStateMachineResult && !force && mStateChangeListener != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mStateChangeListener != null) {
                        mStateChangeListener.onStateChanged(state, oldState);
                    }
                }
            });
        }
        return setStateMachineResult;
    }

    public void setStateChangedListener(IStateChangedListener listener) {
        mStateChangeListener = listener;
    }

    public void setStopStateWhenCompleted(boolean stopWhenCompleted) {
        mStopWhenCompleted = stopWhenCompleted;
    }

    /**
     * Moves to state 1 and reports onInited when accepted; the base does not keep config.
     */
    public void setVideoConfigure(VideoConfig config) {
        if (setState(1)) {
            IStateInfoListener listener = mPlayerListener;
            if (listener != null) {
                listener.onInited();
            }
        }
    }

    /**
     * set video rotation
     */
    public void setVideoRotation(int rotation) {
    }

    public void setVideoPlayerListener(IStateInfoListener l) {
        mPlayerListener = l;
    }

    public void startPlay() {
        if (setState(2)) {
            IStateInfoListener listener = mPlayerListener;
            if (listener != null) {
                listener.onPlaying();
            }
        }
    }

    /**
     * In the base this behaves like startPlay() and does not use currentPosition.
     */
    public void startPlay(int currentPosition) {
        if (setState(2)) {
            IStateInfoListener listener = mPlayerListener;
            if (listener != null) {
                listener.onPlaying();
            }
        }
    }

    /**
     * setState(4) runs first, so the state becomes stopped even when fullstop is false; only a
     * full stop also calls onStopped.
     */
    public void stopPlay(boolean fullstop) {
        if (setState(4) && fullstop) {
            IStateInfoListener listener = mPlayerListener;
            if (listener != null) {
                listener.onStopped();
            }
        }
    }
}
