/*
 * Hosts one video playback backend inside an inflated layout and adds plugin-driven controls,
 * touch gestures, mobile-network prompts and a once-per-playback statistics report on top of it.
 * The constructor picks the backend: a custom creator first, then mForceYK, then playerType. It
 * also wires PlaybackStateListener, the gesture handler and the click-only touch listener to that
 * backend. Plugins are inflated, the touch listener is attached and the network listener is
 * registered only in setPlayerConfig. Public calls such as play, pause, seek and stop delegate to
 * mVideoController. Backend callbacks return through PlaybackStateListener, which updates plugins
 * by name and forwards events to mPlayerListener. State shared between these paths includes
 * mDuration, mFirstPlay, mIsSeeking, mPauseType and mHasReported.
 */
package com.alipay.mobile.beehive.video.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.MotionEventCompat;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilecommon.multimedia.video.data.VideoPlayParams;
import com.alipay.android.phone.mobilecommon.multimedia.widget.SightVideoPlayView;
import com.alipay.mobile.beehive.utils.BeeSystemUtils;
import com.alipay.mobile.beehive.utils.ConfigUtils;
import com.alipay.mobile.beehive.utils.JSONUtils;
import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.utils.NetworkUtil;
import com.alipay.mobile.beehive.utils.RunnableUtils;
import com.alipay.mobile.beehive.utils.event.BeeEventBus;
import com.alipay.mobile.beehive.utils.event.PlayerEvent;
import com.alipay.mobile.beehive.video.base.BasePlayerProxy;
import com.alipay.mobile.beehive.video.base.GestureHandle;
import com.alipay.mobile.beehive.video.base.MFVodPlayerController;
import com.alipay.mobile.beehive.video.base.SightVideoPlayController;
import com.alipay.mobile.beehive.video.base.UIConfig;
import com.alipay.mobile.beehive.video.base.VideoConfig;
import com.alipay.mobile.beehive.video.base.YoukuVideoPlayController;
import com.alipay.mobile.beehive.video.base.view.YoukuVideoPlayView;
import com.alipay.mobile.beehive.video.base.view.mfvod.MFVodPlayerView;
import com.alipay.mobile.beehive.video.creator.VideoPlayerCreator;
import com.alipay.mobile.beehive.video.creator.VideoPlayerCreatorHelper;
import com.alipay.mobile.beehive.video.listeners.BeeVideoPlayerListener;
import com.alipay.mobile.beehive.video.listeners.IStateInfoListener;
import com.alipay.mobile.beehive.video.plugin.PluginManager;
import com.alipay.mobile.beehive.video.plugin.base.BaseUIPlugin;
import com.alipay.mobile.beehive.video.plugin.base.IPlayerPlugin;
import com.alipay.mobile.beehive.video.plugin.base.LazyLoadView;
import com.alipay.mobile.beehive.video.plugin.plugins.controls.StdToolbarPlugin;
import com.alipay.mobile.beehive.video.plugin.plugins.controls.TopToolbarPlugin;
import com.alipay.mobile.beehive.video.plugin.plugins.prompts.ErrorHintPlugin;
import com.alipay.mobile.beehive.video.plugin.plugins.prompts.MobileNetPromptPlugin;
import com.alipay.mobile.beehive.video.statistics.VideoReportEvent;
import com.alipay.mobile.beehive.video.statistics.VideoStatistics;
import com.alipay.mobile.beevideo.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * All state fields are public. They are read and written by this view, by the gesture and touch
 * listeners built in initViews, by the network listener and by PlaybackStateListener.
 */
public class BeeVideoPlayerView extends FrameLayout {
    public static final String TAG = "BeeVideoPlayerView";

    /**
     * Action keys for BeeVideoPlayerListener.playerToolbarAction. Within this class,
     * switchFullScreen sends ACTION_TOOLBAR_FULLSCREEN and setPlayRate sends ACTION_TOOLBAR_SPEED.
     */
    public static final String ACTION_TOOLBAR_PLAY = "action_toolbar_play";
    public static final String ACTION_TOOLBAR_MUTE = "action_toolbar_mute";
    public static final String ACTION_TOOLBAR_FULLSCREEN = "action_toolbar_fullscreen";
    public static final String ACTION_CENTER_PLAY = "action_center_play";
    public static final String ACTION_MOBILENET_PLAY = "action_mobilenet_play";
    public static final String ACTION_ERROR_REPLAY = "action_error_replay";
    public static final String ACTION_TOOLBAR_SPEED = "action_toolbar_speed";

    public Context mContext;
    /**
     * Container that parseUIConfig passes to inflatePlugins for the control plugins. The backend's
     * own view is added to a different container, fl_play_view_container, in initViews.
     */
    public FrameLayout mContainer;

    /**
     * Last recorded visibility of each auto-hiding plugin, keyed by plugin name. Only
     * setControlsVisChanged writes it. isControlsShowing ORs the values to decide whether a tap
     * shows or hides the controls.
     */
    public Map<String, Boolean> mControlsShowing = new HashMap<String, Boolean>();

    /**
     * Only stored by setScreenDirection and returned by getScreenDirection; nothing else in this
     * class reads it.
     */
    public int mScreenDirection = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    /**
     * Changed only inside switchFullScreen. It decides whether the top toolbar follows the other
     * controls, whether the click-only listener consumes touches, and whether gestures reapply
     * full-screen flags to the Activity.
     */
    public boolean mIsFullScreen;

    /**
     * Stays true until onVideoFileSizeChanged runs its first mobile-network check, which happens
     * only when mobileNetHintLevel > 0. realStop sets it back to true. While it is true,
     * onNetworkChanged returns without acting.
     */
    public boolean mFirstPlay = true;

    /**
     * Set only by the three-argument constructor, before initViews reads it. When no custom
     * creator supplied a controller, it selects the Youku view whatever playerType is.
     */
    public boolean mForceYK = false;

    /**
     * Reason for the most recent pause. play does not clear it. On a switch back to wifi,
     * onNetworkChanged resumes only if this is ACTION_NETWORK or ACTION_DEFAULT, so a pause tagged
     * ACTION_USER is not undone by a network change.
     */
    public PauseAction mPauseType = PauseAction.ACTION_DEFAULT;

    /**
     * Holds every named control plugin. Nearly all UI changes in this class address plugins by
     * string name through it, and callers null-check what getPlugin returns.
     */
    public PluginManager mPluginManager = new PluginManager(this);

    /**
     * Backend selector given to the constructor. Unless a custom creator or mForceYK supplies the
     * controller, it must be 0 or 1 for the Sight view (URL or lazy params), 3 for Youku, or 5 for
     * MFVod. isMediaFlow tests for 5.
     */
    public int mPlayerType;

    /**
     * Last rate passed to setPlayRate, 1.0 by default. It is kept only for getPlayRate.
     */
    public float playRate = 1.0f;

    /**
     * Shared with the backend through setEventBus. This class posts the screen-mode-changed,
     * player-stopped and speed-changed events on it.
     */
    public BeeEventBus mEventBus = new BeeEventBus();

    /**
     * Default UI config, used until setPlayerConfig replaces it with the caller's object. The
     * fields of the replacing object are then changed in place.
     */
    public UIConfig mUIConfig = new UIConfig();

    /**
     * Replaced by setPlayerConfig. parseUIConfig and onPrepared then change some of its fields in
     * place, including appId, startPlayPos and loopingStopPos.
     */
    public VideoConfig mVideoConfig = new VideoConfig();

    /**
     * The backend's touch listener in every case except the NBVideoPlayerComponent business
     * outside full screen.
     */
    public GestureHandle mGestureHandler;//手势操作处理

    /**
     * Attached instead of the gesture handler only for NBVideoPlayerComponent, and only when not
     * in full screen.
     */
    public View.OnTouchListener mTouchListenerForTouch;//点击View处理

    /**
     * Duration in milliseconds. onPrepared sets it only while it is still <= 0, so later prepares
     * keep the first value. It bounds gesture seeking and is the total passed with every progress
     * update.
     */
    public long mDuration;

    /**
     * Backend chosen in initViews. Every playback call in this class goes through it, without a
     * null check in most places.
     */
    public BasePlayerProxy mVideoController;

    /**
     * Statistics for one playback. They are filled from the config, the callbacks and the progress
     * ticks, then sent through reportOnce.
     */
    public VideoReportEvent mReportEvent = new VideoReportEvent();

    /**
     * Guard for reportOnce. Each play call resets it, so every new playback can send one report.
     */
    public boolean mHasReported = false;

    public BeeVideoPlayerListener mPlayerListener;
    /**
     * Bound to the main looper. runOnUIThread posts to it when called from another thread.
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper());

    public int mVideoWidth = 0;
    public int mVideoHeight = 0;
    public long mVideoFileSize = 0;

    /**
     * Set by onVideoFileSizeChanged on a mobile network when mobileNetHintLevel >= 2. onPrepared
     * consumes it once to pause with ACTION_NETWORK, and onStopped clears it.
     */
    public boolean mPauseWhenPrepared = false;
    /**
     * When true, onNetworkChanged neither shows the mobile prompt nor restores playback on wifi.
     * This class only reads it and resets it to false in onStopped.
     */
    public boolean mAllowPlayIn4G = false;

    /**
     * Set by onSeekStart. With accurate seek on, only onProgressUpdate clears it, once progress
     * reaches the target. Otherwise onSeekComplete clears it.
     */
    public boolean mIsSeeking = false;
    /**
     * Defaults to true, which makes onSeekComplete return early and leaves completion detection to
     * onProgressUpdate.
     */
    public boolean mIsAccurateSeek = true;//是否精准seek
    /**
     * Seek target in milliseconds from onSeekStart. onProgressUpdate compares each reported
     * position against it.
     */
    public long mSeekDstPos = 0;

    /**
     * Random id for this view instance, passed only to the MFVod view in initViews.
     */
    public String mUuid = UUID.randomUUID().toString();
    /**
     * Read only in parseUIConfig, so setLive must run before setPlayerConfig to disable speed
     * control and force start position 0.
     */
    public boolean mIsLive = false;//标记是否直播场景

    /**
     * Created at the end of initViews, and only when the context is an Activity. Every use is
     * null-checked, so brightness, volume and keep-screen-on do nothing for other contexts.
     */
    public BeeSystemUtils mScreenUtils;

    /**
     * The constructors without a type argument use playerType 0, which is the Sight view with
     * TYPE_URL params unless a custom creator takes over.
     */
    public BeeVideoPlayerView(Context context) {
        super(context);
        initViews(context, 0);
    }

    public BeeVideoPlayerView(Context context, AttributeSet attr) {
        super(context, attr);
        initViews(context, 0);
    }

    public BeeVideoPlayerView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initViews(context, 0);
    }

    public BeeVideoPlayerView(Context context, int playerType) {
        super(context);
        initViews(context, playerType);
    }

    /**
     * mForceYK is assigned before initViews because initViews reads it to choose the backend.
     */
    public BeeVideoPlayerView(Context context, int playerType, boolean forceYKPlayer) {
        super(context);
        this.mForceYK = forceYKPlayer;
        initViews(context, playerType);
    }


    /**
     * Picks and attaches exactly one backend, then wires its report event, state listener, event
     * bus and state-change callback. It also builds the gesture and click-only touch listeners
     * that parseUIConfig and switchFullScreen later attach. The selection order is custom creator,
     * then mForceYK, then playerType.
     */
    private void initViews(Context context, int playerType) {
        LogUtils.debug(TAG, "initViews, type=" + playerType);
        this.mContext = context;
        this.mPlayerType = playerType;
        mPluginManager.setReportEvent(mReportEvent);

        // Inflates into this view itself, so the findViewById calls below search the layout just
        // added.
        LayoutInflater.from(context).inflate(R.layout.layout_bee_video_player_view, this);
        this.mContainer = (FrameLayout) findViewById(R.id.fl_stream_play_content);

        FrameLayout playView = (FrameLayout) findViewById(R.id.fl_play_view_container);
        //顺序很重要，如果有定制类型，直接返回定制类型的控制，忽略其他
        VideoPlayerCreator customCreator = VideoPlayerCreatorHelper.customCreator;
        // A custom creator that returns null for this playerType falls through to the built-in
        // selection below.
        if (customCreator != null) {//有定制类型
            BasePlayerProxy breezePlayer = customCreator.createVideoController(playerType, playView);
            if (breezePlayer != null) {
                mVideoController = breezePlayer;
                mReportEvent.playerCore = "custom";
            }
        }

        if (mVideoController == null) {//没有定制类型，根据参数判断是阿里视频还是优酷视频
            //强制指定优酷
            if (mForceYK) {
                YoukuVideoPlayView video = new YoukuVideoPlayView(context);
                playView.addView(video, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mVideoController = new YoukuVideoPlayController(video);
                mReportEvent.playerCore = "youku";
            } else {//否则，根据VideoType类型区分
                // Types 0 and 1 differ only in VideoPlayParams.mType: TYPE_URL for 0, TYPE_LAZY
                // for 1.
                if (playerType == 0 || playerType == 1) {//for sightplayer
                    SightVideoPlayView video = null;
                    if (playerType == 0) {
                        LogUtils.debug(TAG, "initViews, Set TYPE_URL");
                        VideoPlayParams params = new VideoPlayParams();
                        params.mType = VideoPlayParams.TYPE_URL;
                        video = new SightVideoPlayView(context, params);
                    } else {
                        LogUtils.debug(TAG, "initViews, Set TYPE_LAZY");
                        VideoPlayParams params = new VideoPlayParams();
                        params.mType = VideoPlayParams.TYPE_LAZY;
                        video = new SightVideoPlayView(context, params);
                    }
                    playView.addView(video, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    mVideoController = new SightVideoPlayController(video);
                    mReportEvent.playerCore = "alipay";
                } else if (playerType == 3) {//for 优酷
                    YoukuVideoPlayView video = new YoukuVideoPlayView(context);
                    playView.addView(video, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    mVideoController = new YoukuVideoPlayController(video);
                    mReportEvent.playerCore = "youku";
                } else if (playerType == 5) {
                    MFVodPlayerView video = new MFVodPlayerView(context);
                    // The uuid reaches the MFVod view before it is added to the container.
                    video.setUuid(mUuid);
                    playView.addView(video, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    mVideoController = new MFVodPlayerController(video);
                    mReportEvent.playerCore = "mf-vodplayer";
                }
            }
        }
        //初始化参数
        mVideoController.setReportEvent(mReportEvent);//传递上报变量
        // Every backend playback event reaches this listener instance; its methods update plugins,
        // report fields and host callbacks.
        mVideoController.setVideoPlayerListener(new PlaybackStateListener());
        mVideoController.setEventBus(mEventBus);
        // The listener is checked twice: once to avoid posting at all, and again inside the
        // runnable because setBeeVideoPlayerListener can replace it with null before the runnable
        // runs.
        mVideoController.setStateChangedListener(new BasePlayerProxy.IStateChangedListener() {
            @Override
            public void onStateChanged(final int state, final int value) {
                if (mPlayerListener != null) {
                    runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mPlayerListener != null) {
                                mPlayerListener.playerStateChanged(state, value);
                            }
                        }
                    });
                }
            }
        });
        // startPosition and targetPosition persist across the callbacks of one drag. onScrollStart
        // sets both, onScroll moves targetPosition, and onScrollEnd seeks only if they differ.
        mGestureHandler = new GestureHandle(new IPlayerPlugin.IGestureListener() {
            long startPosition = 0;
            long targetPosition = 0;

            @Override
            public void onScrollStart(int horizontal) {
                LogUtils.debug(TAG, "onScrollStart, type=" + horizontal);
                if (mUIConfig != null && (!mUIConfig.needGestureOper)) {//没有打开手势处理选项直接返回
                    return;
                }
                // When progress gestures are off, targetPosition is reset to startPosition and the
                // method returns. onScrollEnd then sees no change and does not seek.
                if (horizontal == 1) {//横向滑动
                    if (mUIConfig != null && !mUIConfig.needProgressGesture) {//没有打开滑动快进快退选项
                        targetPosition = startPosition;
                        return;
                    }
                }
                // Vertical drags also record the position here, but only horizontal onScroll calls
                // move targetPosition.
                startPosition = mVideoController.getCurrentPosition();
                targetPosition = startPosition;

                // Hides the regular controls and the buffering hint so that only the centre
                // gesture prompt shows during the drag.
                showOrHideAll("Gesture-onScrollStart", false, false, false);
                showOrHideView("buffering_hint", false, false, false);

                showOrHideView("center_gesture_prompt", true, false, false);

                // Reapplies full-screen window flags to the Activity while in full screen. The
                // same step follows a tap in onClicked.
                if (mIsFullScreen && mContext != null) {
                    if (mContext instanceof Activity) {
                        BeeSystemUtils.applyFullScreen((Activity) mContext);
                    }
                }
            }

            //移动过程中回调
            @Override
            public void onScroll(int horizontal, int verType, Point firstDown, Point eventLoc,
                                 float moveX, float moveY) {
                if (mUIConfig != null && (!mUIConfig.needGestureOper)) {//没有打开手势处理选项直接返回
                    return;
                }
                // horizontal is 1 for a horizontal drag and -1 for a vertical one; any other value
                // changes nothing.
                if (horizontal == 1) {
                    if (mUIConfig != null && !mUIConfig.needProgressGesture) {
                        return;
                    }
                    LogUtils.debug(TAG, "onScroll, type=HORIZONTAL, direction=" + verType
                            + ", distanceX=" + moveX);
                    // Each horizontal onScroll call moves a fixed 1/200 of the duration; only the
                    // sign of moveX matters. For example, a 100000 ms video moves 500 ms per
                    // event, clamped to 0..mDuration. A zero duration gives a step of 0.
                    long step = (long) (mDuration / 200f);
                    if (moveX > 0) {
                        targetPosition += step;
                        if (targetPosition > mDuration) {
                            targetPosition = mDuration;
                        }
                    } else if (moveX < 0) {
                        targetPosition -= step;
                        if (targetPosition < 0) {
                            targetPosition = 0;
                        }
                    }

                    //更新进度
                    BaseUIPlugin plugin = mPluginManager.getPlugin("center_gesture_prompt");
                    if (plugin != null) {
                        plugin.updateProgress(targetPosition, mDuration, 2);
                    }
                    plugin = mPluginManager.getPlugin("std_tool_bar");
                    if (plugin != null) {
                        plugin.updateProgress(targetPosition, mDuration, -1);
                    }
                    plugin = mPluginManager.getPlugin("slice_progress_bar");
                    if (plugin != null) {
                        plugin.updateProgress(targetPosition, mDuration, -1);
                    }
                } else {
                    if (horizontal == -1) {
                        LogUtils.debug(TAG, "onScroll, type=VERTICAL, direction=" + verType);
                        // Splits the view at half its width. A drag that first touched at or left
                        // of the middle adjusts brightness, one further right adjusts volume.
                        // moveY is negated before adjusting, and the returned level is shown out
                        // of 100.
                        int touchSide = mVideoController.getViewDimension().x;
                        if (firstDown.x <= touchSide / 2) {//左侧亮度控制
                            if (mScreenUtils != null) {
                                int set = mScreenUtils.adjustBrightness((int) -moveY);
                                BaseUIPlugin plugin = mPluginManager.getPlugin("center_gesture_prompt");
                                if (plugin != null) {
                                    plugin.updateProgress(set, 100, 0);
                                }
                            }
                        } else {//右侧音量控制
                            if (mScreenUtils != null) {
                                int set = mScreenUtils.adjustVolume((int) -moveY);
                                BaseUIPlugin plugin = mPluginManager.getPlugin("center_gesture_prompt");
                                if (plugin != null) {
                                    plugin.updateProgress(set, 100, 1);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrollEnd() {
                LogUtils.debug(TAG, "onScrollEnd");
                if (mUIConfig != null && (!mUIConfig.needGestureOper)) {//没有打开手势处理选项直接返回
                    return;
                }
                showOrHideView("center_gesture_prompt", false, false, false);

                // A drag that ends where it started does not seek. Otherwise the host gets the
                // target position first, then the backend seeks and normally resumes.
                if (targetPosition != startPosition) {//滑动结束之后，拖动到新的进度
                    LogUtils.debug(TAG, "onScrollEnd, Call seek to position = " + targetPosition);
                    if (mPlayerListener != null) {
                        mPlayerListener.onProgressUpdate(targetPosition, mReportEvent.playDuration, mDuration);
                    }
                    mVideoController.seekTo(targetPosition);
                    //优酷播放器在距结尾不足800ms时不再调用play
                    boolean needPlay = true;
                    // For example, with mDuration 60000 and a target of 59500, only 500 ms remain,
                    // so a Youku controller gets no play call.
                    if ((mVideoController instanceof YoukuVideoPlayController) && ((mDuration - targetPosition) < 800)) {
                        needPlay = false;
                    }
                    if (needPlay) {
                        // play returns without starting while the network prompt is showing.
                        play();
                    }
                }
            }

            @Override
            public void onClicked(Point point) {
                LogUtils.info(TAG, "onClicked, point=" + point);
                // While in error or buffering, a tap only toggles the top toolbar, and only in
                // full screen. No other control changes and the host gets no click.
                if (mVideoController.isInError() || mVideoController.isBuffering()) {//当前播放出错，手势不再生效
                    LogUtils.debug(TAG, "onClicked, isInError or Buffering, return");
                    try {
                        if (mIsFullScreen) {
                            showOrHideView("top_tool_bar", !isControlShowing("top_tool_bar"), isPlaying(), true);
                        }
                    } catch (Throwable e) {
                        LogUtils.exception(TAG, e);
                    }
                } else {
                    // The new visibility is the inverse of the OR of mControlsShowing, so an empty
                    // map shows the controls. isPlaying() is passed as the auto argument.
                    showOrHideAll("Gesture-onClicked", !isControlsShowing(), isPlaying(), true);
                    if (mUIConfig != null && mUIConfig.alwaysShowBottomBar) {//始终显示底部toolbar
                        showOrHideView("std_tool_bar", true, false, false);
                    }
                    if (mPlayerListener != null) {
                        final Point point1 = point;
                        runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // The backend maps the tap to a video touch point on the UI thread
                                // before the host receives both points.
                                Point touch = mVideoController.getTouchPoint(point1.x, point1.y);
                                if (mPlayerListener != null) {
                                    mPlayerListener.onViewClicked(point1, touch);
                                }
                            }
                        });
                    }
                    if (mIsFullScreen && mContext != null) {
                        if (mContext instanceof Activity) {
                            BeeSystemUtils.applyFullScreen((Activity) mContext);
                        }
                    }
                }
            }
        });
        //直接设置GestureHandler
        mPluginManager.setGestureHandler(mGestureHandler);

        // Reacts to ACTION_DOWN only for toggling the controls, but reports every touch event to
        // the host as a click, with the raw coordinates given as both points. Returning
        // mIsFullScreen means events are consumed only in full screen.
        mTouchListenerForTouch = new View.OnTouchListener() {//只处理点击事件
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtils.debug(TAG, "onTouch");
                if (mVideoController.isInError() || mVideoController.isBuffering()) {//当前播放出错，触摸事件不再生效
                    LogUtils.debug(TAG, "onTouch, isInError or Buffering, return");
                    //全屏下返回true
                    return mIsFullScreen;
                }
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    showOrHideAll("Gesture-onTouch", !isControlsShowing(), isPlaying(), true);
                    if (mUIConfig != null && mUIConfig.alwaysShowBottomBar) {//始终显示底部toolbar
                        showOrHideView("std_tool_bar", true, false, false);
                    }
                }

                if (mPlayerListener != null) {
                    // Touch events arrive on the main thread, so runOnUIThread runs this runnable
                    // immediately, while the MotionEvent is still the current one.
                    final MotionEvent e = event;
                    runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            Point point = new Point((int) e.getX(), (int) e.getY());
                            if (mPlayerListener != null) {
                                mPlayerListener.onViewClicked(point, point);
                            }
                        }
                    });
                }

                //全屏下返回true
                return mIsFullScreen;
            }
        };
        // Until this line mScreenUtils is null, and it stays null for contexts that are not an
        // Activity.
        if (mContext instanceof Activity) {
            mScreenUtils = new BeeSystemUtils((Activity) mContext);
        }
        LogUtils.debug(TAG, "initViews Finished");
    }

    //设置水印
    public int setWaterMarkInfo(int type, String str, int orientation,
                                int horizontalgap, float marginv, float xRatio,
                                float yRatio) {
        return -1;
    }

    public void addViewWithTAG(String name, BaseUIPlugin plugin) {
        mPluginManager.addViewWithTAG(name, plugin);
    }

    public Point getTouchPoint(int touchX, int touchY) {
        return mVideoController.getTouchPoint(touchX, touchY);
    }

    public Bitmap capture() {
        return mVideoController.capture();
    }

    /**
     * Asks the plugin itself rather than mControlsShowing. A name with no plugin reports false.
     */
    public boolean isControlShowing(String name) {
        boolean isShow = false;
        LazyLoadView button = mPluginManager.getPlugin(name);
        if (button != null) {
            isShow = button.isShowing();
        }
        return isShow;
    }

    /**
     * True if any recorded auto-hiding plugin was showing. An empty map returns false, so before
     * any plugin reports its state a tap shows the controls.
     */
    private boolean isControlsShowing() {
        boolean result = false;
        if (mControlsShowing.size() == 0) {
            return result;
        }
        Iterator<String> keys = mControlsShowing.keySet().iterator();
        String key = "";
        while (keys.hasNext()) {
            key = keys.next();
            result |= mControlsShowing.get(key);
        }
        return result;
    }

    public void loadVideoThumb(String path) {
        mVideoController.loadVideoThumb(path);
    }

    public void removeViewWithTAG(String name) {
        mPluginManager.removeViewWithTAG(name);
    }

    /**
     * Records plugin.isShowing(), not eventShow, and only for auto-hiding plugins. Controls that
     * do not auto-hide therefore never affect the tap toggle in isControlsShowing. A null plugin
     * or an empty name is ignored.
     */
    public void setControlsVisChanged(boolean eventShow, BaseUIPlugin plugin, String pluginName) {
        if (plugin == null || TextUtils.isEmpty(pluginName)) {
            return;
        }
        boolean isShow = plugin.isShowing();
        boolean isAutoHide = plugin.isAutoHide();
        LogUtils.debug(TAG, "setControlsVisChanged, tag=" + pluginName + ", isControlShowing=" + isShow + ", isShow=" + eventShow
                + ", isAutoHide=" + isAutoHide);
        if (isAutoHide) {
            mControlsShowing.put(pluginName, isShow);
        }
    }

    /**
     * Does nothing if no controller is set.
     */
    public void setStopStateWhenCompleted(boolean stop) {
        if (mVideoController != null) {
            mVideoController.setStopStateWhenCompleted(stop);
        }
    }

    /**
     * Throws if either config is null. It stores both configs and fills the report event.
     * parseUIConfig then inflates the plugins and attaches the touch listener, and finally the
     * controller gets the config. Playback UI depends on the plugins, so this runs after
     * construction and before play.
     */
    public void setPlayerConfig(VideoConfig videoConfig, UIConfig uiConfig) {
        if (videoConfig == null || uiConfig == null) {
            throw new RuntimeException("setPlayerConfig, videoConfig or uiConfig is null!");
        }
        LogUtils.debug(TAG, "setPlayerConfig, videoConfig=" + videoConfig);
        LogUtils.debug(TAG, "setPlayerConfig, uiConfig=" + uiConfig);
        this.mVideoConfig = videoConfig;
        if (uiConfig != null) {
            this.mUIConfig = uiConfig;
        }

        // A parse failure is logged and the rest of extraInfo is skipped; fields already set
        // before the failure keep their new values.
        if (videoConfig.extraInfo != null) {
            try {
                JSONObject extraInfo = videoConfig.extraInfo;

                //1.Bottom Bar控制 ----------------
                String controlBarMode = JSONUtils.getString(extraInfo,
                        "bottomBarShowMode", "");
                // showWhenTap stops the bottom bar from showing at first frame. alwaysShow makes
                // every tap re-show it. Any other value changes nothing.
                if (!TextUtils.isEmpty(controlBarMode)) {
                    if ("showWhenTap".equals(controlBarMode)) {
                        mUIConfig.showBottomBarWhenStarted = false;
                    } else if ("alwaysShow".equals(controlBarMode)) {
                        mUIConfig.alwaysShowBottomBar = true;
                    }
                }

                //2.ProgressBar控制，只解析前景色
                mUIConfig.seekbarForeColor = JSONUtils.getString(extraInfo,
                        "seekBarForeColor", "");

                //3.节日玩法ID检查
                String fId = JSONUtils.getString(extraInfo, "festivalId", "");
                if (mReportEvent != null) {
                    mReportEvent.festivalId = fId;
                }
            } catch (Exception e) {
                LogUtils.error(TAG, "setPlayerConfig, parse extraInfo exception");
            }
        }

        mReportEvent.businessId = videoConfig.businessId;
        mReportEvent.videoVid = videoConfig.videoId;
        mReportEvent.productType = videoConfig.playMode;//点播、直播、宝贝直播等
        // Order matters: https is tested before http because any value starting with https also
        // starts with http. For example, a value starting with https gives https/net, /x/a.mp4
        // gives file/local, and abc123 gives id/net. An empty videoId leaves the previous values.
        if (!TextUtils.isEmpty(mReportEvent.videoVid)) {//解析播放模式
            if (mReportEvent.videoVid.startsWith("https")) {
                mReportEvent.protoFormat = "https";
                mReportEvent.playWay = "net";
            } else if (mReportEvent.videoVid.startsWith("http")) {
                mReportEvent.protoFormat = "http";
                mReportEvent.playWay = "net";
            } else if (mReportEvent.videoVid.startsWith("rtmp")) {
                mReportEvent.protoFormat = "rtmp";
                mReportEvent.playWay = "net";
            } else if (mReportEvent.videoVid.startsWith("/")) {
                mReportEvent.protoFormat = "file";
                mReportEvent.playWay = "local";
            } else {
                mReportEvent.protoFormat = "id";
                mReportEvent.playWay = "net";
            }
        }

        // Runs after the report fields are set. It reads mIsLive and the controller's app id, and
        // inflates plugins into mContainer.
        parseUIConfig(mUIConfig, mVideoConfig);

        // The controller receives the config only after parseUIConfig has filled appId, appVersion
        // and the live overrides.
        mVideoController.setVideoConfigure(mVideoConfig);

        //听网络变化，增加listener
        NetworkUtil.getInstance().removeListener(mNetworkListener);
        // Removing the listener first keeps repeated setPlayerConfig calls from registering it
        // more than once.
        NetworkUtil.getInstance().addListener(mNetworkListener);
    }

    public void setAppId(String sysAppId, String appVersion) {
        LogUtils.debug(TAG, "setAppId, appId=" + sysAppId);
        // parseUIConfig later reads the app id back from the controller rather than from this
        // call's arguments.
        mVideoController.setAppId(sysAppId, appVersion);
        mReportEvent.sourceAppId = sysAppId;
    }

    /**
     * Changes both configs in place. It copies the app id and version from the controller into
     * videoConfig. For live playback, set by setLive or by playMode "live", it hides speed
     * adjustment and resets startPlayPos to 0. It then inflates the plugins and picks the touch
     * listener.
     */
    private void parseUIConfig(UIConfig uiConfig, VideoConfig videoConfig) {
        videoConfig.appId = mVideoController.getAppId();
        videoConfig.appVersion = mVideoController.getAppVersion();

        if (mIsLive || "live".equals(videoConfig.playMode)) {
            uiConfig.showAdjustPlaySpeed = false;
            videoConfig.startPlayPos = 0;
        }

        //部署插件
        mPluginManager.inflatePlugins(mContext, uiConfig, videoConfig, mContainer);//实例化控件
        // NBVideoPlayerComponent starts with the click-only listener. switchFullScreen swaps to
        // the gesture handler in full screen and back again when leaving it.
        if ("NBVideoPlayerComponent".equals(videoConfig.businessId)) {
            mVideoController.setOnTouchListener(mTouchListenerForTouch);
        } else {
            mVideoController.setOnTouchListener(mGestureHandler);
        }
    }

    /**
     * Runs the runnable inline when already on the main thread, else posts it to mMainHandler. A
     * null runnable is ignored. Because of inline execution, callbacks raised on the main thread
     * reach the host synchronously.
     */
    public void runOnUIThread(Runnable run) {
        if (run == null) {
            return;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            run.run();
        } else {
            mMainHandler.post(run);
        }
    }

    public void setBeeVideoPlayerListener(BeeVideoPlayerListener videoPlayerListener) {
        this.mPlayerListener = videoPlayerListener;
        // The same listener is also handed to the plugin manager.
        mPluginManager.setBeeVideoPlayerListener(videoPlayerListener);
    }

    //播放方法
    public void play() {
        LogUtils.debug(TAG, "play");
        LazyLoadView plugin = mPluginManager.getPlugin("network_prompt");
        if (plugin != null && plugin.isShowing()) {
            LogUtils.error(TAG, "play when network hint is showing");
            return;
        }
        mHasReported = false;
        mVideoController.startPlay();
    }

    //播放方法,带起播时间
    public void play(long seekTime) {
        LogUtils.debug(TAG, "play, time=" + seekTime);
        LazyLoadView plugin = mPluginManager.getPlugin("network_prompt");
        if (plugin != null && plugin.isShowing()) {
            LogUtils.error(TAG, "play when network hint is showing");
            return;
        }
        mHasReported = false;
        mVideoController.startPlay((int) seekTime);
    }

    //暂停方法,用户点暂停按钮
    public void pause() {
        LogUtils.debug(TAG, "pause");
        pause(PauseAction.ACTION_USER);
    }

    //暂停方法,带原因，便于控制场景
    public void pause(PauseAction type) {
        LogUtils.debug(TAG, "pause, type=" + type);
        mPauseType = type;
        mVideoController.pausePlay();
    }

    //停止方法
    public void realStop(boolean release) {
        mFirstPlay = true;
        mVideoController.stopPlay(release);
        reportOnce(mReportEvent);
    }

    //跳转播放
    public void seek(long time) {
        LogUtils.debug(TAG, "seek, time=" + time);
        long position = time;
        if (position < 0) {
            position = 0;
        }
        mVideoController.seekTo(position);
    }

    //设置静音，入口在这里
    public void mute(boolean mute) {
        LogUtils.debug(TAG, "mute, mute=" + mute);
        mVideoController.setMute(mute);
        IPlayerPlugin plugin = mPluginManager.getPlugin("std_tool_bar");
        if (plugin != null) {
            plugin.setMute(mute);
        }
    }

    public boolean isPlaying() {
        return mVideoController.isPlaying();
    }

    public boolean isPaused() {
        return mVideoController.isPaused();
    }

    public int getPlayerType() {
        return mPlayerType;
    }

    public long getDuration() {
        return mDuration;
    }

    public long getCurrentPosition() {
        return mVideoController.getCurrentPosition();
    }

    /**
     * Always applied on the main thread. A request equal to the current mode returns with no
     * callback and no event. Otherwise it updates the toolbar, re-picks the touch listener for
     * NBVideoPlayerComponent, shows the top toolbar when entering full screen, and posts
     * screen_mode_changed.
     */
    public void switchFullScreen(final boolean isFull) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.debug(TAG, "switchFullScreen, current mIsFullScreen=" + mIsFullScreen
                        + ", request fullscreen=" + isFull);
                if (mIsFullScreen == isFull) {
                    return;
                }
                mIsFullScreen = isFull;
                if (mPlayerListener != null) {
                    mPlayerListener.playerToolbarAction(ACTION_TOOLBAR_FULLSCREEN, mIsFullScreen);
                }

                BaseUIPlugin plugin = mPluginManager.getPlugin("std_tool_bar");
                if (plugin != null && plugin instanceof StdToolbarPlugin) {
                    StdToolbarPlugin toolbar = ((StdToolbarPlugin) plugin);
                    toolbar.setFullScreen(mIsFullScreen);
                }

                //NB组件非全屏时只处理点击
                if (mVideoConfig != null && "NBVideoPlayerComponent".equals(mVideoConfig.businessId)
                        && !mIsFullScreen) {
                    mVideoController.setOnTouchListener(mTouchListenerForTouch);
                } else {
                    mVideoController.setOnTouchListener(mGestureHandler);
                }
                if (mIsFullScreen) {
                    // Passed as the auto argument for the top toolbar: false while the network
                    // prompt is visible.
                    boolean needProgressB = !isControlShowing("network_prompt");
                    showOrHideView("top_tool_bar", true, needProgressB, false);
                }
                if (mEventBus != null) {
                    PlayerEvent event = new PlayerEvent("beebus://ui/screen_mode_changed");
                    mEventBus.postEvent(event);
                }
            }
        });
    }

    //控制栏
    public void showOrHideAll(String aciton, boolean isShow, boolean auto, boolean isForce) {
        LogUtils.debug(TAG, "showOrHideAll, Action=" + aciton + ", show=" + isShow);
        showOrHideView("std_tool_bar", isShow, auto, isForce);
        showOrHideView("center_play_btn", isShow, auto, isForce);
        showOrHideView("close_btn", isShow, auto, isForce);
        if (mIsFullScreen) {
            showOrHideView("top_tool_bar", isShow, auto, isForce);
        } else {
            showOrHideView("top_tool_bar", false, false, false);
        }
        showOrHideView("adjust_play_speed", false, false, false);
    }

    /**
     * Toggles the speed panel based on its current visibility; nothing happens if that plugin was
     * removed, as onPrepared may do.
     */
    public void showOrHidePlaySpeedPlugin() {
        LogUtils.debug(TAG, "showOrHidePlaySpeedPlugin");
        LazyLoadView plugin = mPluginManager.getPlugin("adjust_play_speed");
        if (plugin != null) {
            if (plugin.isShowing()) {
                plugin.hideControl(false);
            } else {
                plugin.showControl(false, false);
            }
        }
    }

    /**
     * Thin wrapper; every named visibility change in this class goes through it to the plugin
     * manager.
     */
    public void showOrHideView(String pluginName, boolean isShow, boolean isAuto, boolean isManual) {
        mPluginManager.showOrHidePlugin(pluginName, isShow, isAuto, isManual);
    }

    public void setLive(boolean isLive) {
        this.mIsLive = isLive;
    }

    /**
     * ACTION_DEFAULT is the starting value, so a player paused without a recorded reason counts as
     * network-resumable on a switch back to wifi.
     */
    public enum PauseAction {
        ACTION_DEFAULT,
        ACTION_USER,//用户
        ACTION_SEEK,//拖动
        ACTION_NETWORK,//网络变化
        ACTION_UI_PAUSED,//UI层指定
    }

    //网络变化监听
    public NetworkUtil.NetworkListener mNetworkListener = new NetworkUtil.NetworkListener() {
        @Override
        public void onNetworkChanged(NetworkUtil.Network oldNetwork, NetworkUtil.Network newNetwork) {
            LogUtils.error("BeeVideoPlayerViewNetworkUtil", "onNetworkChanged, ot=" + oldNetwork + ", nt=" + newNetwork);
            boolean localFile = mVideoController.isCurrentVideoCachedOrLocal();
            if (localFile) {//本地文件，不检测网络
                return;
            }
            if (mFirstPlay) {//首次播放，不做检测，依靠onVideoFileSizeChanged检测
                return;
            }
            // Mobile networks are the ordinals from NETWORK_MOBILE_FAST up to, but not including,
            // NETWORK_NONE, so this test depends on the enum's declaration order. A move from wifi
            // or no network to mobile shows the prompt, and pauses if playing with hint level >=
            // 2.
            if ((oldNetwork == NetworkUtil.Network.NETWORK_WIFI || oldNetwork == NetworkUtil.Network.NETWORK_NONE)
                    && newNetwork.ordinal() >= NetworkUtil.Network.NETWORK_MOBILE_FAST.ordinal()
                    && newNetwork.ordinal() < NetworkUtil.Network.NETWORK_NONE.ordinal()) {//非移动网络网络变为移动网络
                LogUtils.error("BeeVideoPlayerViewNetworkUtil", "onNetworkChanged, wifi switched to mobile net");
                if (mAllowPlayIn4G) {//已经允许，不再提示
                    return;
                }
                showOrHideNetworkView(true);
                if (isPlaying()) {
                    if (mUIConfig != null && mUIConfig.mobileNetHintLevel >= 2) {
                        pause(PauseAction.ACTION_NETWORK);
                    }
                }
            } else if (newNetwork == NetworkUtil.Network.NETWORK_WIFI
                    && oldNetwork.ordinal() >= NetworkUtil.Network.NETWORK_MOBILE_FAST.ordinal()
                    && oldNetwork.ordinal() < NetworkUtil.Network.NETWORK_NONE.ordinal()) {//移动网络变为wifi
                LogUtils.error("BeeVideoPlayerViewNetworkUtil", "onNetworkChanged, mobile net switch to wifi");
                if (mAllowPlayIn4G) {//已经允许，不再提示
                    return;
                }
                showOrHideNetworkView(false);
                if (isPaused() && ((mPauseType == PauseAction.ACTION_NETWORK || mPauseType == PauseAction.ACTION_DEFAULT))) {
                    if (!mFirstPlay) {//非首次播放，恢复
                        play();
                    }
                }
            }
        }
    };

    //播放器状态监听
    public final class PlaybackStateListener implements IStateInfoListener {
        /**
         * Counts consecutive progress callbacks that missed the accurate-seek target. Any progress
         * update that gets past the seek check resets it to 0.
         */
        public int seekErrorCount = 0;
        public int maxSeekErrorCount = 6;

        public PlaybackStateListener() {
            // Read from config at construction, with a default of 6.
            maxSeekErrorCount = ConfigUtils.getInt("beevideo_seek_skip_error_count", 6);
        }

        @Override
        public void onInited() {
            LogUtils.debug(TAG, "onInited");
        }

        /**
         * data is the seek destination in milliseconds. The close button is kept visible while
         * seeking.
         */
        @Override
        public void onSeekStart(long data) {
            LogUtils.debug(TAG, "onSeekStart");

            showOrHideView("close_btn", true, false, false);//拖动过程中，Close不隐藏
            if (mPlayerListener != null) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlayerListener != null) {
                            mPlayerListener.playerSeeking();
                        }
                    }
                });
            }

            //seek之后便等待完成
            mIsSeeking = true;

            mSeekDstPos = data;
        }

        @Override
        public void onSeekComplete(Bundle data) {
            LogUtils.debug(TAG, "onSeekComplete");
            if (mIsAccurateSeek) {//准确seek时，由进度回调处理
                LogUtils.warn(TAG, "onSeekComplete, is accurate seek, do nothing");
                return;
            }

            mPluginManager.notifySeeking(false);
            if (mPlayerListener != null) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlayerListener != null) {
                            mPlayerListener.playerSeekComplete(true);
                        }
                    }
                });
            }
            mIsSeeking = false;
        }

        /**
         * Duration fallback chain: the bundle's "duration" (100 when missing), then videoDuration
         * seconds × 1000 when that is <= 0. For example, a bundle with 0 and videoDuration 30
         * gives 30000 ms. A null bundle skips duration, toolbar setup and the host callback, but
         * the pending network pause still runs.
         */
        @Override
        public void onPrepared(final Bundle data) {
            LogUtils.debug(TAG, "onPrepared, bundle=" + data);
            mReportEvent.status = "success";
            mReportEvent.statusCode = 0;

            if (data != null) {
                if (mDuration <= 0) {//优先取duration值，便于更准确使用
                    mDuration = data.getLong("duration", 100);
                    if (mDuration <= 0) {
                        mDuration = mVideoConfig.videoDuration * 1000L;//传入的值单位为秒
                    }
                    //当后台给的值小于0或者大于视频时长，则不显示播放速率调整
                    int threshold = mUIConfig.showPlayRateThreshold;
                    if (threshold < 0 || threshold > (mDuration / 1000)) {
                        RunnableUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                removeUIPlugin("adjust_play_speed");
                                BaseUIPlugin plugin = mPluginManager.getPlugin("top_tool_bar");
                                if (plugin != null && plugin instanceof TopToolbarPlugin) {
                                    ((TopToolbarPlugin) plugin).setNeedAdjustSpeed(false);
                                }
                            }
                        });
                    }
                }
                // Clamps the loop end to the duration. For example, loopingStopPos 90000 with a
                // 60000 ms video becomes 60000.
                if (mVideoConfig.selfLooping && mVideoConfig.loopingStopPos > mDuration) {//修正截取播放点
                    mVideoConfig.loopingStopPos = mDuration;
                }
                LogUtils.debug(TAG, "onPrepared, duration=" + mDuration);

                //传参给std_tool_bar
                IPlayerPlugin stdBar = mPluginManager.getPlugin("std_tool_bar");

                if (stdBar != null) {
                    Bundle b = new Bundle();
                    b.putLong("timePos", 0);
                    b.putLong("duration", mDuration);
                    b.putBoolean("isMute", mVideoController.isMute());
                    // The control bar flag is true only when both showControlBar and
                    // needBottomToolbar are true.
                    b.putBoolean("showControlBar", mUIConfig.showControlBar && mUIConfig.needBottomToolbar);
                    b.putBoolean("showMute", mUIConfig.showMuteBtn);
                    b.putBoolean("showFullScreen", mUIConfig.showFullScreenBtn);
                    b.putBoolean("showPlayBtn", mUIConfig.showPlayBtn);
                    b.putBoolean("isFullScreen", mIsFullScreen);

                    if (mUIConfig.useUserBackground && (stdBar instanceof StdToolbarPlugin)) {
                        ((StdToolbarPlugin) stdBar).setToolbarBackground(mUIConfig.bottomBackground);
                    }
                    stdBar.setInitParams(b);
                }

                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlayerListener != null) {
                            mPlayerListener.playerPrepared(data);
                        }
                    }
                });
            }
            // Consumed once. The ACTION_NETWORK reason lets a later switch to wifi resume
            // playback.
            if (mPauseWhenPrepared) {
                mPauseWhenPrepared = false;
                pause(PauseAction.ACTION_NETWORK);
            }
        }

        @Override
        public void onBufferingStart() {
            LogUtils.debug(TAG, "onBufferingStart");
            //仅在播放或暂停状态下显示缓冲提示
            if (mVideoController.isPlaying() || mVideoController.isPaused()) {
                showOrHideView("buffering_hint", true, false, false);
            }
            // For MFVod (type 5) on first play, buffering start is reported to the host as first
            // frame, unless the poster hides the bottom bar.
            if (!mUIConfig.hideBottomBarWhenPoster && isMediaFlow() && mFirstPlay && mPlayerListener != null) {
                mPlayerListener.onFirstFrameRendered();
            }
            showOrHideView("center_play_btn", false, false, false);
            if (mPlayerListener != null) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlayerListener != null) {
                            mPlayerListener.playerBuffering();
                        }
                    }
                });
            }
        }

        @Override
        public void onRealVideoStart() {
            LogUtils.debug(TAG, "onRealVideoStart");

            if (mPlayerListener != null) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlayerListener != null) {
                            mPlayerListener.onFirstFrameRendered();
                        }
                        // The bar is shown only when both flags are set, and only inside the
                        // listener check, so with no host listener this step never runs.
                        if (mUIConfig.showBottomBarWhenStarted) {//开启首帧Bottom Bar
                            if (mUIConfig.hideBottomBarWhenPoster) {
                                showOrHideView("std_tool_bar", true, false, false);
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onBufferingUpdate(int percent, Bundle extra) {
            LogUtils.debug(TAG, "onBufferingUpdate, var1=" + percent);

        }

        @Override
        public void onBufferingComplete(Bundle data) {
            LogUtils.debug(TAG, "onBufferingComplete");
            showOrHideView("buffering_hint", false, false, false);
            if (mPlayerListener != null) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlayerListener != null) {
                            mPlayerListener.playerBufferingEnd();
                        }
                    }
                });
            }
        }

        /**
         * Order: report, tell the host, clear seeking, then one path. Self-looping restarts from
         * loopingStartPos. Otherwise looping makes Sight seek to 0 and other backends call play.
         * Otherwise stop-on-complete resets the UI, and in the remaining case the bar jumps to the
         * end.
         */
        @Override
        public void onCompletion(Bundle data) {
            LogUtils.debug(TAG, "onCompletion");
            //实际的播放完毕状态回调
            mReportEvent.exitWay = "completion";
            // exitWay is set first so that the report carries it; a later realStop finds
            // mHasReported already true.
            reportOnce(mReportEvent);//一次播放过程只上报一次

            if (mPlayerListener != null) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlayerListener != null) {
                            mPlayerListener.playerPlayCompletion();
                        }
                    }
                });
            }

            mPluginManager.notifySeeking(false);

            if (mVideoConfig.selfLooping && mVideoConfig.loopingStartPos >= 0) {//自循环回退点控制
                LogUtils.debug(TAG, "onCompletion, start from " + mVideoConfig.loopingStartPos);
                mVideoController.startPlay((int) mVideoConfig.loopingStartPos);
                return;
            }

            if (mVideoConfig.isLooping) {//循环模式
                // The Sight backend loops by seeking to 0 without a new play, so mHasReported
                // stays true and no second report is sent.
                if (mVideoController instanceof SightVideoPlayController) {//自动循环，可以快速从头播放
                    mVideoController.seekTo(0);
                    return;
                }
                // play clears mHasReported so the next pass can report, but it returns early if
                // the network prompt is showing.
                play();
                return;
            }
            if (mVideoController.isStopWhenCompleted()) {//此类请求，会停止
                resetControls();
                if (mScreenUtils != null) {
                    mScreenUtils.clearKeepScreenOn();
                }
            } else {//快速定位最后一帧能力
                // Pins the progress to the full duration so the bar shows the end, and shows the
                // controls so the user can replay.
                mPluginManager.notifyUpdateProgress(mDuration, mDuration, -1);
                showOrHideView("std_tool_bar", true, false, false);
                showOrHideView("center_play_btn", true, false, false);
            }
        }

        /**
         * Clears the per-playback network flags and posts player_stopped. mFirstPlay is reset in
         * realStop, not here.
         */
        @Override
        public void onStopped() {
            LogUtils.debug(TAG, "onStopped");
            if (mScreenUtils != null) {
                mScreenUtils.clearKeepScreenOn();
            }
            mPluginManager.notifyPlaying(false);
            resetControls();
            if (mPlayerListener != null) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlayerListener != null) {
                            mPlayerListener.playerStopped();
                        }
                    }
                });
            }
            mPauseWhenPrepared = false;
            mAllowPlayIn4G = false;
            mEventBus.postEvent(new PlayerEvent("beebus://playerinfo/player_stopped"));
        }

        /**
         * Final cleanup. Plugins are released and the network listener is removed; a later
         * setPlayerConfig would register the listener again.
         */
        @Override
        public void onReleased() {
            LogUtils.debug(TAG, "onReleased, release controls now!");
            mPluginManager.releaseAllPlugins();
            //取消听网络变化Listener
            NetworkUtil.getInstance().removeListener(mNetworkListener);
        }

        @Override
        public void onPaused() {
            LogUtils.debug(TAG, "onPaused");
            if (mScreenUtils != null) {
                mScreenUtils.clearKeepScreenOn();
            }
            mPluginManager.notifyPlaying(false);
            if (mPlayerListener != null) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlayerListener != null) {
                            mPlayerListener.playerPaused();
                        }
                    }
                });
            }
        }

        @Override
        public void onPlaying() {
            LogUtils.debug(TAG, "onPlaying");
            if (mScreenUtils != null) {
                mScreenUtils.keepScreenOn();
            }
            mPluginManager.notifyPlaying(true);
            setSeekbarEnabled(true);
            if (mPlayerListener != null) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlayerListener != null) {
                            mPlayerListener.playerPlaying();
                        }
                    }
                });
            }
        }

        /**
         * Calls the host directly on the calling thread and always returns true.
         */
        @Override
        public boolean onInfo(int what, String msg, Bundle data) {
            LogUtils.debug(TAG, "onInfo, var=" + what);
            if (mPlayerListener != null) {
                mPlayerListener.onPlayerInfo(what, msg, data);
            }
            boolean result = true;
            return result;
        }

        /**
         * statusCode becomes what, or 0 for ups errors. The hint tag is msg parsed as an int,
         * falling back to what. For example, msg "1002" gives tag 1002, while msg "timeout" logs
         * the exception and uses what.
         */
        @Override
        public void onError(int what, String msg, Bundle extra, boolean isUpsError) {
            //这里错误码需做兼容
            LogUtils.warn(TAG, "onError, code=" + what + ", msg=" + msg + ", isUpsError=" + isUpsError);
            mReportEvent.status = "fail";
            mReportEvent.statusCode = what;

            int tag = what;
            if (isUpsError) {
                mReportEvent.statusCode = 0;
            }
            try {
                tag = Integer.parseInt(msg);
            } catch (Exception e) {
                LogUtils.exception(TAG, e);
                tag = what;
            }

            // Reports before realStop, so the reportOnce inside realStop does nothing for this
            // playback.
            reportOnce(mReportEvent);

            BaseUIPlugin plugin = mPluginManager.getPlugin("error_hint");
            if (plugin != null && plugin instanceof ErrorHintPlugin) {
                ((ErrorHintPlugin) plugin).setErrorHint(what, tag);
            }
            //错误不开启单独控制
            //显示进度条和Player
            resetControls();
            // resetControls and this call clear other hints. place_holder, when present, is shown
            // instead of error_hint.
            showOrHideNetworkView(false);
            LazyLoadView placeholderPlugin = mPluginManager.getPlugin("place_holder");
            if (placeholderPlugin != null) {//占位插件
                showOrHideView("place_holder", true, false, false);
            } else {//其余插件
                showOrHideView("error_hint", true, false, false);
            }
            if (mPlayerListener != null) {
                final int code = what;
                final String message = msg;
                final Bundle extraIn = extra;
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlayerListener != null) {
                            mPlayerListener.playerError(code, message, extraIn);
                        }
                    }
                });
            }

            // NBVideoPlayerComponent stops without releasing on error; every other business
            // releases.
            boolean release = true;
            if ("NBVideoPlayerComponent".equals(mVideoConfig.businessId)) {//NB组件出错时不释放
                release = false;
            }
            realStop(release);
        }

        /**
         * An accurate seek counts as complete when the position is within 200 ms of the target, or
         * the target is within 1000 ms of the duration, or misses exceed maxSeekErrorCount. For
         * example, target 30000 and val 29850 differ by 150 and complete. Val 25000 is counted and
         * returns without updating the UI until the count passes the limit.
         */
        @Override
        public void onProgressUpdate(long val, long secondProgress) {
            LogUtils.debug(TAG, "onProgressUpdate, val=" + val);

            //带有准确Seek逻辑的Seek，在这里处理Seek是否完成
            if (mIsAccurateSeek && mIsSeeking) {
                int errorInterval = 200;
                if (Math.abs(mSeekDstPos - val) > errorInterval
                        && Math.abs(mSeekDstPos - mDuration) > 1000) {
                    LogUtils.warn(TAG, "onProgressUpdate, is accurate seek but progress error, val=" + val
                            + ", mSeekDstPos=" + mSeekDstPos + ", do nothing!!!" + seekErrorCount);
                    seekErrorCount++;
                    if (seekErrorCount <= maxSeekErrorCount) {//未超过允许的误差次数，继续等待
                        return;
                    }
                }
                mPluginManager.notifySeeking(false);
                if (mPlayerListener != null) {
                    RunnableUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mPlayerListener != null) {
                                mPlayerListener.playerSeekComplete(true);
                            }
                        }
                    });
                }
                mIsSeeking = false;
                LogUtils.debug(TAG, "onProgressUpdate, is accurate seek and is seeking, send seekComplete");
            }
            // Every update that gets this far resets the miss counter.
            seekErrorCount = 0;
            //非允许拖动状态时，也会更新时长信息
            IPlayerPlugin plugin = mPluginManager.getPlugin("std_tool_bar");
            if (plugin != null) {
                plugin.updateProgress(val, secondProgress, mDuration, -1);
            }
            plugin = mPluginManager.getPlugin("slice_progress_bar");
            if (plugin != null) {
                plugin.updateProgress(val, secondProgress, mDuration, -1);
            }
            // Progress means playback recovered, so any placeholder or error hint still showing is
            // hidden.
            hideIfShow("place_holder");
            hideIfShow("error_hint");

            // playDuration is the number of progress callbacks times 500, not measured time.
            mReportEvent.playDuration += 500;//每次进度回调累计500ms
            mReportEvent.avgVideoBitrate = mVideoController.getAvgVideoBps();
            mReportEvent.avgVideoFps = mVideoController.getVideoFps();
            mReportEvent.videoDuration = mDuration;
            // The self-loop window is enforced only when stop > start >= 0. For example, with a
            // window of 5000–10000, val 10200 seeks back to 5000.
            if (mVideoConfig.selfLooping && mVideoConfig.loopingStartPos >= 0 && mVideoConfig.loopingStopPos > mVideoConfig.loopingStartPos) {
                if (val > mVideoConfig.loopingStopPos) {
                    LogUtils.info(TAG, "onProgressUpdate, Self Looping reach end point");
                    mVideoController.seekTo(mVideoConfig.loopingStartPos);
                }
            }
            if (mPlayerListener != null) {
                final long newVal = val;
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlayerListener != null) {
                            mPlayerListener.onProgressUpdate(newVal,
                                    mReportEvent.playDuration, mDuration);
                        }
                    }
                });
            }
        }

        /**
         * The first-play mobile check runs once, and only when mobileNetHintLevel > 0. With level
         * 0, mFirstPlay stays true, so onNetworkChanged keeps ignoring changes.
         */
        @Override
        public void onVideoFileSizeChanged(long fileSize) {
            LogUtils.debug(TAG, "onVideoFileSizeChanged, fileSize=" + fileSize);
            mVideoFileSize = fileSize;
            //设置文件大小到移动网络提示插件
            if (mPluginManager.getPlugin("network_prompt") != null) {
                ((MobileNetPromptPlugin) mPluginManager.getPlugin("network_prompt")).setFlowRate(mUIConfig.showFlowRate, fileSize);
            }
            if (mFirstPlay) {//首次播放
                if (mUIConfig.mobileNetHintLevel > 0) {//开始检测移动网络情况，根据prepared时早晚，来更新UI
                    mFirstPlay = false;
                    NetworkUtil nm = NetworkUtil.getInstance();
                    NetworkUtil.Network nt = nm.getNetworkType(mContext);
                    boolean isMobile = false;
                    // Only the three mobile types set isMobile. Wifi, no network and any other
                    // type take the else branch.
                    switch (nt) {
                        case NETWORK_MOBILE_FAST:
                        case NETWORK_MOBILE_MIDDLE:
                        case NETWORK_MOBILE_SLOW:
                            isMobile = true;
                            break;
                    }
                    // Level >= 2 pauses at prepare through mPauseWhenPrepared; level 1 only shows
                    // the prompt.
                    if (isMobile) {//移动网络
                        if (mUIConfig.mobileNetHintLevel >= 2) {
                            mPauseWhenPrepared = true;
                        }
                        showOrHideNetworkView(true);
                    } else {//非移动网络网络
                        if (!mUIConfig.hideBottomBarWhenPoster && mPlayerListener != null) {
                            mPlayerListener.onFirstFrameRendered();
                        }
                    }
                }
            }
        }

        /**
         * The host gets the size directly on the calling thread, and the extra bundle is not
         * forwarded.
         */
        @Override
        public void onVideoSizeChanged(int width, int height, Bundle extra) {
            LogUtils.debug(TAG, "onVideoSizeChanged, " + width + "x" + height);
            mVideoWidth = width;
            mVideoHeight = height;

            //上报视频分辨率
            mReportEvent.videoDefinition = width + "x" + height;

            if (mPlayerListener != null) {
                mPlayerListener.onVideoSizeChanged(mVideoWidth, mVideoHeight, null);
            }
        }
    }

    /**
     * Sends at most one report until play clears mHasReported again.
     */
    private void reportOnce(VideoReportEvent event) {
        if (!mHasReported) {
            VideoStatistics.reportOnePlay(event);
            mHasReported = true;
        }
    }

    /**
     * Returns the UI to idle. Progress goes to 0 of mDuration and the not-playing state is set.
     * Controls and hints are hidden except the close button, and the seekbar is disabled until
     * onPlaying enables it again.
     */
    private void resetControls() {
        LogUtils.debug(TAG, "resetControls");

        mPluginManager.notifySeeking(false);
        mPluginManager.notifyUpdateProgress(0, mDuration, -1);
        mPluginManager.notifyPlaying(false);
        //隐藏控件，显示Close
        showOrHideView("std_tool_bar", false, false, false);
        showOrHideView("slice_progress_bar", false, false, false);
        showOrHideView("center_play_btn", false, false, false);
        showOrHideView("close_btn", true, false, false);
        showOrHideView("buffering_hint", false, false, false);
        showOrHideView("error_hint", false, false, false);
        showOrHideView("network_prompt", false, false, false);
        showOrHideNetworkView(false);
        setSeekbarEnabled(false);
    }

    /**
     * Does nothing unless std_tool_bar is a StdToolbarPlugin.
     */
    private void setSeekbarEnabled(boolean enabled) {
        BaseUIPlugin plugin = mPluginManager.getPlugin("std_tool_bar");
        if (plugin != null && (plugin instanceof StdToolbarPlugin)) {
            ((StdToolbarPlugin) plugin).setSeekbarEnabled(enabled);
        }
    }

    /**
     * Showing hides the regular controls but keeps the close button and, in full screen, the top
     * toolbar. It also calls the host's onFirstFrameRendered directly. Hiding clears both network
     * plugins and, in full screen, the top toolbar.
     */
    private void showOrHideNetworkView(boolean isShow) {
        if (isShow) {
            showOrHideView("network_hint", true, true, true);
            showOrHideView("network_prompt", true, false, false);
            showOrHideAll("NetHint-showHint", false, false, false);
            showOrHideView("close_btn", true, false, false);
            if (mIsFullScreen) {
                showOrHideView("top_tool_bar", true, false, false);
            }
            if (mPlayerListener != null) {
                mPlayerListener.onFirstFrameRendered();
            }
        } else {
            showOrHideView("network_hint", false, false, false);
            showOrHideView("network_prompt", false, false, false);
            if (mIsFullScreen) {
                showOrHideView("top_tool_bar", false, false, false);
            }
        }
    }

    private boolean isMediaFlow() {
        return mPlayerType == 5;
    }

    /**
     * Hides the plugin without the flag that showOrHideAll passes; a missing or hidden plugin is
     * left alone.
     */
    private void hideIfShow(String pluginName) {
        LazyLoadView plugin = mPluginManager.getPlugin(pluginName);
        if (plugin != null && plugin.isShowing()) {
            plugin.hideControl(false);
        }
    }

    public void setScreenDirection(int direction) {
        this.mScreenDirection = direction;
    }

    public int getScreenDirection() {
        return mScreenDirection;
    }

    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    public float getPlayRate() {
        return playRate;
    }

    public BeeEventBus getEventBus() {
        return mEventBus;
    }

    /**
     * The backend gets the rate at once. The bus event and the host callback go through View.post,
     * so they run later on the UI thread.
     */
    public void setPlayRate(final float rate) {
        playRate = rate;
        LogUtils.debug(TAG, "setPlayRate, rate=" + rate);
        mVideoController.setPlayRate(rate);
        post(new Runnable() {
            @Override
            public void run() {
                PlayerEvent event = new PlayerEvent("beebus://playerinfo/player_speed_changed");
                event.msg = "倍速";
                event.data = rate;
                mEventBus.postEvent(event);
                if (mPlayerListener != null) {
                    mPlayerListener.playerToolbarAction(ACTION_TOOLBAR_SPEED, rate);
                }
            }
        });
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public long getVideoFileSize() {
        return mVideoFileSize;
    }

    public void setVideoRotation(int degree) {
        mVideoController.setVideoRotation(degree);
    }

    public void removeUIPlugin(String tag) {
        LogUtils.debug(TAG, "removeUIPlugin, tag=" + tag);
        // An empty tag is ignored.
        if (!TextUtils.isEmpty(tag) && mPluginManager != null) {
            mPluginManager.removePlugin(tag);
        }
    }

    /**
     * Only asks the controller to release; plugins and the network listener are cleaned up in
     * onReleased.
     */
    public void release() {
        LogUtils.debug(TAG + "-ReleaseCall", "release, this=" + this);
        mVideoController.releasePlayer();
        LogUtils.debug(TAG + "-ReleaseCall", "release finished, this=" + this);
    }

    /**
     * Marks the exit as userexit before realStop. The report carries it only if this playback has
     * not reported already, for example after completion or an error.
     */
    public void stop() {
        LogUtils.debug(TAG + "-ReleaseCall", "stop, this=" + this);
        mReportEvent.exitWay = "userexit";
        realStop(true);
        LogUtils.debug(TAG + "-ReleaseCall", "stop finished, this=" + this);
    }
}
