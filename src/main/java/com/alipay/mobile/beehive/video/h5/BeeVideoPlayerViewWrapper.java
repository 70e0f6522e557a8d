/*
 * Wraps a BeeVideoPlayerView in a FrameLayout with a poster overlay. It relays player callbacks
 * both to an H5 event listener, as H5Event objects, and to an optional user listener.
 * setPlayerConfig must run first: it stores the video and UI configs, creates or reuses the player
 * view through initPlayer, installs the internal listener and may start playback. The counter
 * mPlayTimes and the first-frame flags are shared by startPlay, resumePlay and the listener, so
 * the playing and first-frame events go out once per play. Fullscreen moves the player container
 * into the activity's decor view and back, saving and restoring window flags and orientation.
 */
package com.alipay.mobile.beehive.video.h5;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.beehive.urltransform.BeeIDTransUtils;
import com.alipay.mobile.beehive.utils.BeeSystemUtils;
import com.alipay.mobile.beehive.utils.ConfigUtils;
import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.utils.NetworkUtil;
import com.alipay.mobile.beehive.utils.RunnableUtils;
import com.alipay.mobile.beehive.video.base.UIConfig;
import com.alipay.mobile.beehive.video.base.VideoConfig;
import com.alipay.mobile.beehive.video.listeners.DefaultBeeVideoPlayerListener;
import com.alipay.mobile.beehive.video.view.BeeVideoPlayerView;
import com.alipay.mobile.beevideo.R;

public class BeeVideoPlayerViewWrapper extends FrameLayout {
    public static final String TAG = "BeeVideoPlayerViewWrapper";

    /**
     * Delay in milliseconds before the first orientation check after entering fullscreen, and
     * between later checks in hideNavRunnable.
     */
    public static final long HIDE_DELAY = 300L;

    /**
     * Receives every H5Event built here. Event types used: 0 state code, 1 progress, 2 fullscreen
     * change, 3 toolbar action, 4 controls shown, 5 view click, and -1 error or player info.
     */
    public interface IEventListener {
        void onReceiveNativeEvent(H5Event event);
    }

    public Context mContext;
    public String mKey;

    /**
     * flPlayerContainer normally sits inside flOuterContainer; during fullscreen it is moved into
     * the activity's decor view.
     */
    public FrameLayout flOuterContainer;
    public FrameLayout flPlayerContainer;
    public PlayerPosterView mPosterView;

    public BeeVideoPlayerView playerView = null;

    /**
     * Set when the player reports its first frame; cleared only in startPlay when a fresh play
     * begins with mPlayTimes at 0.
     */
    public boolean mFirstFrameArrived = false;
    /**
     * Set once the user listener has been told of the first frame and never cleared in this class,
     * so the user listener hears onFirstFrameRendered at most once per wrapper.
     */
    public boolean mFirstFrameNotified = false;

    /**
     * -100 matches none of 0, 90 or -90, so by default the fullscreen orientation follows the
     * video's width and height.
     */
    public int mRequestDirection = -100;

    public boolean mIsFullScreen;

    public String mAppId = "";
    public String mAppVersion = "";

    public IEventListener mEventListenr;
    public DefaultBeeVideoPlayerListener mUserPlayerListener;

    public boolean mIsLive;

    /**
     * Stored by setPlayerConfig; the stop and completion callbacks dereference these configs,
     * which is why the listener is installed only after they are set.
     */
    public VideoConfig mVideoConfig;
    public UIConfig mUIConfig;

    public boolean mHasConfigured = false;
    /**
     * 0 before a play and after stop, stopPlay or error; startPlay sets 1; the first rendered
     * frame raises it to 2, after which playerPlaying reports state directly.
     */
    public int mPlayTimes;
    /**
     * Read on non-looping completion; initPlayer updates it from extraInfo's autoExitFullScreen or
     * from the force flag.
     */
    public boolean mExitFullScreenWhenCompleted = true;

    /**
     * Window flags and system UI visibility saved when entering fullscreen and written back when
     * leaving it.
     */
    public int lastFlags;
    public int lastVisibility;

    /**
     * Child index of flPlayerContainer inside flOuterContainer, so leaving fullscreen puts the
     * container back in the same place.
     */
    public int mPlayerLayoutIndex = 0;

    public boolean forceKeepScreenWhenCompleted = false;
    
    /**
     * Main-thread handler for the delayed buffering report and the fullscreen orientation polling.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Orientation last requested through the private enterFullScreen; hideNavRunnable waits until
     * the activity reports this value.
     */
    public int mCurrentDirection = -1;
    public Runnable hideNavRunnable = new Runnable() {
        @Override
        public void run() {
            if (mContext != null && mContext instanceof Activity) {
                Activity activity = (Activity) mContext;
                // Rotation may not have taken effect yet, so the runnable re-posts itself every
                // HIDE_DELAY ms until the requested orientation matches, then hands the activity
                // to BeeSystemUtils.a. Leaving fullscreen and destroyPlay both remove it.
                if (activity.getRequestedOrientation() == mCurrentDirection) {
                    LogUtils.b(TAG, "hideNavRunnable, screen finished, hide Status And NavigationBar");
                    BeeSystemUtils.a(activity);
                } else {
                    mHandler.postDelayed(hideNavRunnable, HIDE_DELAY);
                }
            }
        }
    };
    
    /**
     * Deferred buffering report used after the first play. playerBufferingEnd cancels it, so a
     * stall shorter than the delay never produces state 3.
     */
    public Runnable mLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            // change state first
            postStateInfo(3);
            if (mUserPlayerListener != null) {
                mUserPlayerListener.playerBuffering();
            }
        }
    };



    /**
     * Clicking the poster starts playback at the configured start position; until setPlayerConfig
     * has stored a VideoConfig, the click does nothing.
     */
    public BeeVideoPlayerViewWrapper(Context context, String key) {
        super(context);
        mContext = context;
        mKey = key;

        LayoutInflater.from(context).inflate(getContainerId(), this);
        flOuterContainer = (FrameLayout) this.findViewById(R.id.fl_bee_player_view_container);
        flPlayerContainer = (FrameLayout) this.findViewById(R.id.fl_player_container);
        mPosterView = (PlayerPosterView) this.findViewById(R.id.rl_player_poster);
        mPosterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoConfig != null) {
                    startPlay(mVideoConfig.startPlayPos);
                }
            }
        });
        // The poster stays hidden until a UI config asks for the first frame as poster.
        mPosterView.hide();

        mHasConfigured = false;
        mPlayTimes = 0;
    }

    /**
     * Layout inflated into this wrapper. It must contain fl_bee_player_view_container,
     * fl_player_container and rl_player_poster, because the constructor casts those views without
     * checks.
     */
    public int getContainerId() {
        return R.layout.layout_bee_player_wrapper;
    }
    
    /**
     * init player
     */
    private void initPlayer(Context context, int playerType, boolean needWaterMark) {
        // Type is chosen from mIsLive first, then needWaterMark: live gives 3, a watermark gives
        // 5, otherwise 1.
        int finalType;
        if (mIsLive) {
            finalType = 3;
        } else {
            if (needWaterMark) {
                finalType = 5;
            } else {
                finalType = 1;
            }
        }
        LogUtils.d(TAG, "BeePlayerViewWrapper, initPlayer, playerType=" + finalType);
        // An existing view is reused when its type matches. Otherwise it is stopped, released and
        // removed before the new one is added, so the container holds one player.
        if (playerView == null) {
            playerView = new BeeVideoPlayerView(context, finalType);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            flPlayerContainer.addView(playerView, params);
        } else {
            if (finalType != playerView.getPlayerType()) {
                playerView.stop();
                playerView.release();
                flPlayerContainer.removeAllViews();
                playerView = new BeeVideoPlayerView(context, finalType);
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                flPlayerContainer.addView(playerView, params);
            }
        }
        playerView.setLive(mIsLive);
        // The internal listener is installed on every call, replacing any earlier one on a reused
        // view. Each callback updates wrapper state, sends an H5Event and then forwards to
        // mUserPlayerListener.
        playerView.setBeeVideoPlayerListener(new DefaultBeeVideoPlayerListener() {
            @Override
            public void onFirstFrameRendered() {
                LogUtils.b(TAG, "onFirstFrameRendered");
                mFirstFrameArrived = true;

                // On the first play, playerPlaying is suppressed while mPlayTimes is 1, so the
                // playing state is sent here once the picture exists, and the count moves to 2.
                if (mPlayTimes == 1) {
                    postStateInfo(1);
                    mPlayTimes++;
                    if (mUserPlayerListener != null) {
                        mUserPlayerListener.playerPlaying();
                    }
                }
                mPosterView.hide();
                postStateInfo(6);
                // If no user listener is set yet, the flag stays false, and startPlay or
                // resumePlay replay the notification later.
                if (null != mUserPlayerListener && !mFirstFrameNotified) {
                    mUserPlayerListener.onFirstFrameRendered();
                    mFirstFrameNotified = true;
                }
            }

            @Override
            public void playerPlaying() {
                // 初次不回调,由onFirstFrameRendered回调处理
                if (mPlayTimes > 1) {
                    postStateInfo(1);
                    if (mUserPlayerListener != null) {
                        mUserPlayerListener.playerPlaying();
                    }
                }
                // Playing keeps the screen awake; pause, stop, error and non-looping completion
                // clear the flag.
                keepScreenOn(true);
            }

            @Override
            public void playerPaused() {
                postStateInfo(2);
                keepScreenOn(false);
                if (mUserPlayerListener != null) {
                    mUserPlayerListener.playerPaused();
                }
            }

            @Override
            public void playerStopped() {
                mHasConfigured = false;
                // 进入空闲后，需要退出全屏
                exitFullScreen();
                // 显示封面的话，提前插入封面
                if (mUIConfig.showFirstFrameAsPoster) {
                    mPosterView.show();
                } else {
                    if (null != mVideoConfig && null != playerView) {
                        playerView.loadVideoThumb(mVideoConfig.videoId);
                    }
                }

                postStateInfo(0);
                keepScreenOn(false);
                // reset play times, for multiple play(not loop)
                mPlayTimes = 0;
                if (mUserPlayerListener != null) {
                    mUserPlayerListener.playerStopped();
                }
            }

            @Override
            public void playerBuffering() {
                // Initial buffering is reported at once. Later buffering is deferred through
                // mLoadingRunnable by the value ConfigUtils.a returns for the loading-delay key,
                // with 500 passed alongside it.
                if (mPlayTimes == 1) {
                    postStateInfo(3);
                    if (mUserPlayerListener != null) {
                        mUserPlayerListener.playerBuffering();
                    }
                } else {
                    // change state later
                    int delayTime = ConfigUtils.a("beevideo_youku_loading_delay_time_ms", 500);
                    mHandler.postDelayed(mLoadingRunnable, delayTime);
                }
            }

            @Override
            public void playerBufferingEnd() {
                // Cancelling before posting state 4 means a short stall sends 4 with no preceding
                // 3.
                mHandler.removeCallbacks(mLoadingRunnable);
                postStateInfo(4);
                if (mUserPlayerListener != null) {
                    mUserPlayerListener.playerBufferingEnd();
                }
            }

            @Override
            public void playerError(int code, String desc, Bundle bundle) {
                LogUtils.d(TAG, "playerError, code=" + code + ", desc=" + desc + ", bundle=" + bundle);
                mHasConfigured = false;

                // A pay-info entry that is a fastjson JSONObject is attached to the H5 event; any
                // other type is left out there, but the user listener still gets the whole bundle.
                JSONObject paramsBundle = null;
                if (null != bundle) {
                    Object object = bundle.getSerializable("pay-info");
                    if (null != object && object instanceof JSONObject) {
                        paramsBundle = (JSONObject) object;
                    }
                }

                H5Event event = new H5Event(-1, code, desc, paramsBundle);
                if (mEventListenr != null) {
                    mEventListenr.onReceiveNativeEvent(event);
                }
                keepScreenOn(false);

                mPosterView.hide();
                // reset play times
                mPlayTimes = 0;

                if (mUserPlayerListener != null) {
                    mUserPlayerListener.playerError(code, desc, bundle);
                }
            }

            @Override
            public void playerPlayCompletion() {
                // When looping, only state 5 is sent: screen flag, fullscreen and the configured
                // flag are kept, and the user listener is not told.
                if (mVideoConfig.isLooping) {
                    postStateInfo(5);
                } else {
                    mHasConfigured = false;
                    // Whether fullscreen ends here depends on mExitFullScreenWhenCompleted, which
                    // initPlayer sets from extraInfo or the force flag.
                    if (mExitFullScreenWhenCompleted) {
                        exitFullScreen();
                    }
                    if (null != mVideoConfig && null != playerView) {
                        playerView.loadVideoThumb(mVideoConfig.videoId);
                    }

                    postStateInfo(5);
                    keepScreenOn(false);
                    if (mUserPlayerListener != null) {
                        mUserPlayerListener.playerPlayCompletion();
                    }
                }
            }

            @Override
            public void onProgressUpdate(long time, long playTime, long duration) {
                LogUtils.b(TAG, "postProgressUpdate, time=" + time + ", playTime=" + playTime + ", duration=" + duration);

                // hide poster
                mPosterView.hide();

                // Progress events carry time, played time and duration in a TimeStruct as extra,
                // in whatever units the player reports.
                H5Event event = new H5Event(1, 0, "");
                H5Event.TimeStruct timeStruct = new H5Event.TimeStruct(time, playTime, duration);
                event.extra = timeStruct;
                if (mEventListenr != null) {
                    mEventListenr.onReceiveNativeEvent(event);
                }
                if (mUserPlayerListener != null) {
                    mUserPlayerListener.onProgressUpdate(time, playTime, duration);
                }
            }

            @Override
            public void playerToolbarAction(String action, Object extra) {
                LogUtils.b(TAG, "playerToolbarAction, mContext=" + mContext + "action=" + action
                + ", other=" + extra);
                // For the fullscreen action, extra is cast to Boolean, so the player must send a
                // Boolean there; true enters fullscreen, false leaves it.
                if ("action_toolbar_fullscreen".equals(action) && mContext instanceof Activity) {
                    if ((Boolean) extra) {
                        Activity activity = (Activity) mContext;
                        // 请求方向: 0 竖屏, 90 横屏, -90 反向横屏, 其他按视频宽高决定
                        int direction = 0;
                        // Example: mRequestDirection 90 gives Android orientation 0 (landscape), 0
                        // gives 1 (portrait), -90 gives 8 (reverse landscape). With the default
                        // -100, a 720x1280 video gives 1 and a 1280x720 video gives 0.
                        if (mRequestDirection == 0) {
                            direction = 1;
                        } else if (mRequestDirection == 90) {
                            direction = 0;
                        } else if (mRequestDirection == -90) {
                            direction = 8;
                        } else {
                            if (playerView != null) {
                                if (playerView.getVideoWidth() < playerView.getVideoHeight()) {
                                    // 竖屏视频全屏时，切换到竖屏
                                    direction = 1;
                                } else {
                                    // 横屏视频全屏时，切换到横屏
                                    direction = 0;
                                }
                            }
                        }
                        enterFullScreen(activity, true, direction);
                        playerView.setScreenDirection(direction);
                    } else {
                        Activity activity = (Activity) mContext;
                        // Leaving fullscreen always requests portrait (1), whatever orientation
                        // was used on entry.
                        enterFullScreen(activity, false, 1);
                        playerView.setScreenDirection(1);
                    }

                    // Each mapped toolbar action becomes an event of type 3, named by a short
                    // string and carrying the action's extra; unmapped actions reach only the user
                    // listener.
                    if (mEventListenr != null) {
                        H5Event event = new H5Event(3, 0,
                                "fullscreen", extra);
                        mEventListenr.onReceiveNativeEvent(event);
                    }
                } else if ("action_toolbar_play".equals(action)) {
                    if (mEventListenr != null) {
                        H5Event event = new H5Event(3, 0,
                                "play", extra);
                        mEventListenr.onReceiveNativeEvent(event);
                    }
                } else if ("action_center_play".equals(action)) {
                    if (mEventListenr != null) {
                        H5Event event = new H5Event(3, 0,
                                "centerplay", extra);
                        mEventListenr.onReceiveNativeEvent(event);
                    }
                } else if ("action_toolbar_mute".equals(action)) {
                    if (mEventListenr != null) {
                        H5Event event = new H5Event(3, 0,
                                "mute", extra);
                        mEventListenr.onReceiveNativeEvent(event);
                    }
                } else if ("action_error_replay".equals(action)) {
                    if (mEventListenr != null) {
                        H5Event event = new H5Event(3, 0,
                                "retry", extra);
                        mEventListenr.onReceiveNativeEvent(event);
                    }
                } else if ("action_mobilenet_play".equals(action)) {
                    if (mEventListenr != null) {
                        H5Event event = new H5Event(3, 0,
                                "mobilenetplay", extra);
                        mEventListenr.onReceiveNativeEvent(event);
                    }
                } 
                else if ("action_toolbar_speed".equals(action)) {
                    if (mEventListenr != null) {
                        H5Event event = new H5Event(3, 0,
                                "speed", extra);
                        mEventListenr.onReceiveNativeEvent(event);
                    }
                } 

                // The user listener receives every action, including those with no H5 event.
                if (mUserPlayerListener != null) {
                    mUserPlayerListener.playerToolbarAction(action, extra);
                }
            }

            @Override
            public void onControlsShow(String action, boolean isShown, Object extra) {
                // Only the shown flag goes to H5; action and extra go only to the user listener.
                H5Event event = new H5Event(4, 0, "", Boolean.valueOf(isShown));
                if (mEventListenr != null) {
                    mEventListenr.onReceiveNativeEvent(event);
                }
                if (mUserPlayerListener != null) {
                    mUserPlayerListener.onControlsShow(action, isShown, extra);
                }
            }

            @Override
            public void onViewClicked(Point downPoint, Point upPoint) {
                // Only the up point is sent to H5; the user listener gets both points.
                H5Event event = new H5Event(5, 0, "", upPoint);
                if (mEventListenr != null) {
                    mEventListenr.onReceiveNativeEvent(event);
                }
                if (mUserPlayerListener != null) {
                    mUserPlayerListener.onViewClicked(downPoint, upPoint);
                }
            }

            @Override
            public void onPlayerInfo(int code, String info, Bundle bundle) {
                LogUtils.d(TAG, "onPlayerInfo, code=" + code + ", info=" + info + ", bundle=" + bundle);

                JSONObject paramsBundle = null;
                if (null != bundle) {
                    Object object = bundle.getSerializable("pay-info");
                    if (null != object && object instanceof JSONObject) {
                        paramsBundle = (JSONObject) object;
                    }
                }

                // Player info uses the same event type -1 as playerError, carrying info in place
                // of the error description.
                H5Event event = new H5Event(-1, code, info, paramsBundle);
                if (mEventListenr != null) {
                    mEventListenr.onReceiveNativeEvent(event);
                }
                // The user callback is posted to the main thread, while the H5 event above is sent
                // on whatever thread calls this method.
                RunnableUtils.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mUserPlayerListener != null) {
                            mUserPlayerListener.onPlayerInfo(code, info, bundle);
                        }
                    }
                });
            }
        });

        JSONObject extraInfo = null;
        if (mVideoConfig != null) {
            extraInfo = mVideoConfig.extraInfo;
        }
        // extraInfo's autoExitFullScreen takes precedence. Otherwise only a forced keep changes
        // the flag, so with neither the previous value (true at start) stays.
        if (extraInfo != null && extraInfo.containsKey("autoExitFullScreen")) {
            boolean autoExit = extraInfo.getBooleanValue("autoExitFullScreen");
            LogUtils.b(TAG, "requestFullScreen: autoExit = " + autoExit);
            setExitFullScreenWhenCompleted(autoExit);
        } else {
            LogUtils.b(TAG, "requestFullScreen: force autoExit = " + forceKeepScreenWhenCompleted);
            if (forceKeepScreenWhenCompleted) {
                setExitFullScreenWhenCompleted(false);
            }
        }
    }

    public void setPlayerConfig(VideoConfig videoConfig, UIConfig uiConfig, boolean autoPlay) {
        setPlayerConfig(videoConfig, uiConfig, autoPlay, false);
    }

    /**
     * 提供给外部调用的设置播放器参数接口
     */
    public void setPlayerConfig(VideoConfig videoConfig, UIConfig uiConfig, boolean autoPlay, boolean needWaterMark) {
        LogUtils.b(TAG, "setPlayerConfig, key=" + mKey + ", videoConfig=" + videoConfig
                + ", uiConfig=" + uiConfig);
        // An empty id becomes a single space, which TextUtils.isEmpty treats as non-empty, so the
        // id check further down passes and initPlayer runs for every config.
        if (TextUtils.isEmpty(videoConfig.videoId)) {
            videoConfig.videoId = " ";
        }
        mVideoConfig = videoConfig;
        mUIConfig = uiConfig;

        // Example: srcType 10 or 11 gives type 1, while 0, 1, 2 and any other value give 3. Any
        // exception while reading extraInfo leaves 3.
        int type = 3;
        JSONObject extraInfo = videoConfig.extraInfo;
        if (null != extraInfo) {
            try {
                int srcType = extraInfo.getIntValue("srcType");
                switch(srcType) {
                    case 0:
                        type = 3;
                        break;
                    case 1:
                        type = 3;
                        break;
                    case 2:
                        type = 3;
                        break;
                    case 10:
                        type = 1;
                        break;
                    case 11:
                        type = 1;
                        break;
                    default:
                        type = 3;
                }
                LogUtils.e(TAG, "setPlayerConfig, srcType=" + srcType + ", final player type=" + type);
            } catch (Exception e) {
                LogUtils.e(TAG, "setPlayerConfig, parse extraInfo exception, type=" + type);
            }
        }
        LogUtils.b(TAG, "setPlayerConfig, after parse extraInfo, type=" + type);

        boolean isAliPaySong = true;
        int playerType = type;
        // The translated id replaces videoId in the same config object that mVideoConfig holds;
        // the returned type and flag feed the poster load below.
        if (null != videoConfig && !TextUtils.isEmpty(videoConfig.videoId)) {
            BeeIDTransUtils.PlayerCoreInfo playerCoreInfo = BeeIDTransUtils.a(videoConfig.videoId, type);
            videoConfig.videoId = playerCoreInfo.a;
            isAliPaySong = playerCoreInfo.c;
            playerType = playerCoreInfo.b;
            initPlayer(mContext, playerType, needWaterMark);
        }

        // App id and version must be set through setAppId before this call for the player view to
        // receive them here.
        if (playerView != null) {
            playerView.setAppId(mAppId, mAppVersion);
        }

        // set ui config
        mPosterView.setConfig(mUIConfig);

        // set poster
        if (mUIConfig.showFirstFrameAsPoster) {
            mPosterView.show();
            String ccode = videoConfig.youkuCCode;
            JSONObject extra = videoConfig.extraInfo;
            if (extra != null) {
                String c = extra.getString("ccode");
                if (!TextUtils.isEmpty(c)) {
                    ccode = c;
                }
            }
            mPosterView.loadFrameFromVideo(videoConfig.videoId, ccode, isAliPaySong, playerType == 1);
        } else {
            mPosterView.hide();
        }

        LogUtils.b(TAG, "setPlayerConfig, mHasConfigured not used, mHasConfigured=" + mHasConfigured);
        if (playerView != null) {
            /**
             * 不显示 优酷播放器标志
             */
            mUIConfig.needYoukuWaterMark = false;
            // The watermark flag is forced off on the caller's UIConfig object before it reaches
            // the player.
            playerView.setPlayerConfig(mVideoConfig, mUIConfig);
            if (autoPlay) {
                // autoPlay starts playback only when the player is not paused; a paused player is
                // left as it is.
                if (!playerView.isPaused()) {
                    startPlay(videoConfig.startPlayPos);
                }
            }
            mHasConfigured = true;
        }
    }

    /**
     * May be set before or after setPlayerConfig, because the callbacks read the field each time
     * they run.
     */
    public void setUserPlayerListener(DefaultBeeVideoPlayerListener listener) {
        LogUtils.d(TAG, "setUserPlayerListener, listener=" + listener);
        mUserPlayerListener = listener;
    }

    public String getKey() {
        return mKey;
    }

    public void setAppId(String appId, String appVersion){
        LogUtils.b(TAG, "setAppId, appId=" + appId + ", appVersion=" + appVersion);
        mAppId = appId;
        mAppVersion = appVersion;
    }

    /**
     * Events are sent only while a listener is set; nothing is queued while it is null.
     */
    public void setEventListener(IEventListener listener) {
        mEventListenr = listener;
    }

    /**
     * @param direction 0 竖屏
     *                  90 横屏
     *                  -90 反向横屏
     *                  其他值 按视频宽高决定
     */
    public void setFullScreenDirection(int direction) {
        // Read only when the fullscreen toolbar action asks to enter fullscreen.
        mRequestDirection = direction;
    }

    /**
     * Takes effect on the next setPlayerConfig, where initPlayer picks type 3 for live playback.
     */
    public void setLive(boolean live) {
        mIsLive = live;
    }

    public void visChanged(int visible) {
        LogUtils.b(TAG, "visChanged, visible=" + visible + ", key=" + mKey);
    }

    /**
     * Does nothing when the context is not an Activity, for example an application context.
     */
    private void keepScreenOn(boolean enable) {
        if (mContext != null && mContext instanceof Activity) {
            Activity temp = (Activity) mContext;
            if (temp.getWindow() != null) {
                if (enable) {
                    temp.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    temp.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        }
    }

    /**
     * State codes sent by callers: 0 stopped, 1 playing, 2 paused, 3 buffering, 4 buffering end, 5
     * completed, 6 first frame; all use event type 0 with no description.
     */
    private void postStateInfo(int code) {
        LogUtils.e(TAG, "postStateInfo, code=" + code);
        H5Event event = new H5Event(0, code, null);

        if (mEventListenr != null) {
            mEventListenr.onReceiveNativeEvent(event);
        }
    }

    /* -------------------------------------------- player control -------------------------------------------- */

    /**
     * @param time 相对时间
     */
    public void startPlay(long time) {
        LogUtils.b(TAG, "startPlay, key=" + mKey + ", time=" + time);
        NetworkUtil.a();
        NetworkUtil.a(mContext);

        LogUtils.b(TAG, "[PlayTrack]startPlay, key=" + mKey + ", time=" + time + "， mPlayTimes=" + mPlayTimes);
        // When ConfigUtils.a returns false for the multiple-play key, a call made while already
        // playing returns early.
        if (!ConfigUtils.a("beevideo_enable_multiple_play", true)) {
            if (playerView != null && playerView.isPlaying()) {
                LogUtils.e(TAG, "startPlay, player already playing, just do nothing");
                return;
            }
        }

        // Catch-up: if the first frame arrived while no user listener was set, state 6 is sent
        // again and the user listener is told now.
        if (mFirstFrameArrived && !mFirstFrameNotified) {
            LogUtils.b(TAG, "resumePlay, mFirstFrameArrived=" + mFirstFrameArrived);
            if (mPlayTimes == 1) {
                postStateInfo(1);
                mPlayTimes++;
                if (mUserPlayerListener != null) {
                    mUserPlayerListener.playerPlaying();
                }
            }
            mPosterView.hide();

            postStateInfo(6);
            if (null != mUserPlayerListener) {
                mUserPlayerListener.onFirstFrameRendered();
                mFirstFrameNotified = true;
            }
        }

        // Only a fresh play, with the count at 0, clears the first-frame flag and sets the count
        // to 1; calling startPlay mid-play keeps the count.
        if (mPlayTimes == 0) {
            mFirstFrameArrived = false;
            mPlayTimes = 1;
        }
        if (playerView != null) {
            // 0 calls play() with no position; any other value is passed as the start time.
            if (time == 0) {
                playerView.play();
            } else {
                playerView.play(time);
            }
            mPosterView.start();
        }
    }

    public boolean isPlaying() {
        if (playerView != null) {
            return playerView.isPlaying();
        }
        return false;
    }

    /**
     * Resets the count immediately rather than waiting for playerStopped, so an immediate
     * startPlay counts as a first play.
     */
    public void stopPlay() {
        LogUtils.b(TAG, "stopPlay, key=" + mKey);
        if (playerView != null) {
            playerView.stop();
        }
        mPlayTimes = 0;
    }

    public void pausePlay() {
        LogUtils.b(TAG, "pausePlay, key=" + mKey);
        if (playerView != null) {
            playerView.pause();
        }
    }

    public void resumePlay() {
        LogUtils.b(TAG, "resumePlay, key=" + mKey);
        if (playerView != null) {
            playerView.play();

            // Same first-frame catch-up as startPlay, but run after play(), and it never resets
            // the count to 1.
            if (mFirstFrameArrived && !mFirstFrameNotified) {
                LogUtils.b(TAG, "resumePlay, mFirstFrameArrived=" + mFirstFrameArrived);
                if (mPlayTimes == 1) {
                    postStateInfo(1);
                    mPlayTimes++;
                    if (mUserPlayerListener != null) {
                        mUserPlayerListener.playerPlaying();
                    }
                }
                mPosterView.hide();

                postStateInfo(6);
                if (null != mUserPlayerListener) {
                    mUserPlayerListener.onFirstFrameRendered();
                    mFirstFrameNotified = true;
                }
            }
        }
    }

    public void seekTo(long time) {
        LogUtils.b(TAG, "seekTo, dest=" + time);
        if (playerView != null) {
            playerView.seek(time);
        }
    }

    public void setPlayRate(float rate) {
        LogUtils.b(TAG, "setPlayRate, mKey=" + mKey + ", rate=" + rate);
        if (playerView != null) {
            playerView.setPlayRate(rate);
        }
    }

    public void setMute(boolean mute) {
        LogUtils.b(TAG, "setMute, mute=" + mute);
        if (playerView != null) {
            playerView.mute(mute);
        }
    }

    public void enterFullScreen(int direction) {
        // Records the direction for the fullscreen toolbar callback, then asks the player view to
        // switch; this method does not touch the window or orientation itself.
        mRequestDirection = direction;
        if (playerView != null) {
            playerView.switchFullScreen(true);
        }
    }

    /**
     * Also called on stop and on non-looping completion; it does not change mIsFullScreen itself.
     */
    public void exitFullScreen() {
        if (playerView != null) {
            playerView.switchFullScreen(false);
        }
    }

    public boolean isFullScreen() {
        // Reflects the last private enterFullScreen call, not the public enter and exit requests.
        LogUtils.b(TAG, "isFullScreen, return " + mIsFullScreen);
        return mIsFullScreen;
    }

    private void enterFullScreen(Activity activity, boolean fullScreen, int direction) {
        LogUtils.b(TAG, "enterFullScreen, activity=" + activity + ", fullScreen=" + fullScreen);
        // Without a ViewGroup decor view there is nowhere to move the container, so it returns
        // before mIsFullScreen changes.
        if (null == activity.getWindow() || !(activity.getWindow().getDecorView() instanceof ViewGroup)) {
            LogUtils.d(TAG, "error, decor view is not of ViewGroup");
            return;
        }

        mIsFullScreen = fullScreen;
        if (mIsFullScreen) {
            LogUtils.b(TAG, "do full screen");
            // Window state is saved before the orientation request, so leaving fullscreen can
            // write back the same flags and visibility.
            lastFlags = activity.getWindow().getAttributes().flags;
            lastVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            activity.setRequestedOrientation(direction);
            mCurrentDirection = direction;

            // The index is remembered before removal; the container then fills the decor view.
            mPlayerLayoutIndex = flOuterContainer.indexOfChild(flPlayerContainer);
            flOuterContainer.removeView(flPlayerContainer);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(flPlayerContainer, params);

            // Orientation polling starts after HIDE_DELAY; see hideNavRunnable.
            mHandler.postDelayed(hideNavRunnable, HIDE_DELAY);
            LogUtils.b(TAG, "do full screen finished");
        } else {
            LogUtils.b(TAG, "do normal");
            // Pending polling is cancelled first, so it cannot act on the window while it is being
            // restored.
            mHandler.removeCallbacks(hideNavRunnable);
            activity.setRequestedOrientation(direction);
            mCurrentDirection = direction;

            ((ViewGroup) activity.getWindow().getDecorView()).removeView(flPlayerContainer);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // The container returns at its old index, then the saved flags and visibility are
            // written back.
            flOuterContainer.addView(flPlayerContainer, mPlayerLayoutIndex, params);
            android.view.WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags = lastFlags;
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().getDecorView().setSystemUiVisibility(lastVisibility);
            LogUtils.b(TAG, "do normal finished");
        }

        // Example: orientation 0 or 8 reports horizontal and 1 reports vertical; the event also
        // carries the new fullscreen state.
        String realDirection = "vertical";
        if (direction == 0 || direction == 8) {
            realDirection = "horizontal";
        }
        H5Event event = new H5Event(2, 0,
                realDirection, Boolean.valueOf(mIsFullScreen));
        if (mEventListenr != null) {
            mEventListenr.onReceiveNativeEvent(event);
        }
    }

    public void destroyPlay() {
        LogUtils.b(TAG + "-ReleaseCall", "destroyPlay, this=" + this);
        // Both pending runnables are removed before release, so neither fires against a released
        // player. The view stays attached and the fields keep their values.
        mHandler.removeCallbacks(mLoadingRunnable);
        mHandler.removeCallbacks(hideNavRunnable);

        if (playerView != null) {
            playerView.stop();
            playerView.release();
        }

        LogUtils.b(TAG + "-ReleaseCall", "destroyPlay finished, this=" + this);
    }

    public Bitmap capture() {
        // Returns null when no player view has been created yet.
        if (playerView != null) {
            return playerView.capture();
        }
        return null;
    }

    public void setForceKeepWhenCompleted(boolean force) {
        // Read only in initPlayer, so it must be set before setPlayerConfig to matter; it can only
        // turn auto-exit off.
        forceKeepScreenWhenCompleted = force;
    }

    private void setExitFullScreenWhenCompleted(boolean exit) {
        // Keeps the player view's stop-on-completion setting in step with the wrapper's flag.
        mExitFullScreenWhenCompleted = exit;
        if (playerView != null) {
            playerView.setStopStateWhenCompleted(mExitFullScreenWhenCompleted);
        }
    }
}
