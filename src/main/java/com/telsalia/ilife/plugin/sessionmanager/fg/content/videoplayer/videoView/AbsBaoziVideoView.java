/*
 * Hosts a video player inside a FrameLayout: a black RelativeLayout container holds a TextureView
 * and an optional controller layout, and a BaoziMediaPlayerWrapper is given that TextureView and
 * reports back through the PlayerListener callbacks implemented here. Playback begins through
 * playVideo(), start or replay, which gate on network connectivity and the mAllowUse4G flag before
 * touching the wrapper, while subclasses supply the visible reactions through the abstract show
 * and on hooks. A Handler loop posts UPDATE_UI once a second to push position and duration to
 * onUpdateUI until some path removes that message. Full screen moves mContainer between this view
 * and the activity's content view, driven by clicks or by ScreenOrientationSwitcher, with
 * mCurrentScreenState as the shared mode. The host forwards onResume, onPause and onDestroy;
 * onDestroy unregisters the network receiver, unbinds the speed service and abandons the audio
 * focus taken during playback.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.videoplayer.videoView;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.telsalia.ilife.plugin.sessionmanager.fg.PiSessionManager;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.page.mvpview.CRGTVideoPlayerActivity;
import com.obvidor.common.FixWifiConnectService;
import com.tencent.wifimanager.base.WifiManagerWrapper;

import java.util.HashMap;
import java.util.Map;

import meri.service.NetSpeedService;

import unnamed.BaoziDataSource;
import unnamed.BaoziMediaPlayer;
import unnamed.BaoziMediaPlayerWrapper;
import unnamed.EventReporter;
import unnamed.Logger;
import unnamed.PlayPositionCache;
import unnamed.ScreenOrientationSwitcher;
import unnamed.VideoPlayerUtils;

/**
 * 默认情况播放时检测当前是否是wifi网络。
 */

public abstract class AbsBaoziVideoView extends FrameLayout implements BaoziMediaPlayer.PlayerListener {
    /**
     * exitFullScreen and clickToBack treat only the two full-screen values 11 and 12 as full
     * screen; any other value that is not MODE_NORMAL still makes onBackPressed call
     * exitFullScreen instead of finishing.
     */
    public static final int MODE_NORMAL = 10;//正常模式
    public static final int MODE_FULL_SCREEN_ORIENTATION_LANDSCAPE = 11;//全屏模式，模式与其他屏幕方向不一致，如正常模式下，横屏等
    public static final int MODE_FULL_SCREEN_ORIENTATION_REVERSE_LANDSCAPE = 12;//全屏模式，反向横屏模式
    public static final int MODE_FLOAT_WINDOW = 13; //悬浮窗模式


    public static final int MODE_LIST = 14;//列表模式

    /**
     * mContainer is the one child that moves: enterFullScreen detaches it from this view and
     * attaches it to the activity content view, exitFullScreen moves it back, so the same
     * TextureView and controller views are reused rather than rebuilt.
     */
    public RelativeLayout mContainer;
    protected TextureView mTextureView;
    protected EnterFullScreenListener mEnterFullScreenListener; //全屏监听

    protected AudioManager mAudioManager;
    public BaoziMediaPlayerWrapper mBaoziMediaPlayerWrapper;
    public BaoziDataSource mBaoziDataSource;
    public ScreenOrientationSwitcher mScreenOrientationSwitcher;
    /**
     * onResume calls start when this holds 3; onPause writes 3 or 4, and the transient audio-focus
     * loss handler writes the wrapper state, which is 3 there, before pausing.
     */
    public int ON_PLAY_PAUSE_TMP_STATE = 0;   //恢复时需要保存的状态
    /**
     * Starts at 10, which is MODE_NORMAL; in this class only enterFullScreen and exitFullScreen
     * write it.
     */
    public int mCurrentScreenState = 10;
    public static final String TAG = "AbsBaoziVideoView";
    protected Context mContext;
    public static final int UPDATE_UI = 1;
    public static long CLICK_QUIT_FULLSCREEN_TIME = 0;
    public static final int FULL_SCREEN_NORMAL_DELAY = 300;
    public long seekToInAdvance = 0;
    /**
     * Cleared by restartWithoutNotice before a silent restart; subclasses can read it since it is
     * protected.
     */
    protected boolean needShowPanel = true;
    public int positionInList = -1;//在视频列表中的位置
    /**
     * When false, playVideo(), start, replay and restartWithoutNotice call showNoWifiNotice
     * instead of playing on a connected non-Wi-Fi network; when true they play and then call
     * show4GCostToast.
     */
    public boolean mAllowUse4G = true;
    /**
     * Set true in onPrepared when a cached position is sought to, and reset to false at the start
     * of onError.
     */
    protected boolean isDragCause;

    /**
     * Queried by cid and vid before each prepare in this class, so a source restarts at its cached
     * position.
     */
    private PlayPositionCache playPositionCache;

    public AbsBaoziVideoView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Order matters: initView creates mTextureView and initDefaultMediaPlayer creates the wrapper,
     * and both must exist before setTextureView links them. initView also calls the abstract
     * getControllerLayoutId and initCustomView before the subclass constructor body and subclass
     * field initializers have run, so those overrides must not depend on subclass fields. The
     * receiver and service binding made here last until onDestroy, and speedService stays null
     * until the asynchronous onServiceConnected callback arrives.
     */
    public AbsBaoziVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        initView();
        initDefaultMediaPlayer();
        mBaoziMediaPlayerWrapper.setTextureView(mTextureView);
        initScreenOrientationSwitcher();

        playPositionCache = new PlayPositionCache(context);
        registerNetworkStateBroadcastReceiver();

        // speedConnection and UIHandler are already assigned here, because instance field
        // initializers run right after super(context, attrs) and before the rest of this
        // constructor body.
        Intent intent = new Intent(getContext(), NetSpeedService.class);
        getContext().bindService(intent, speedConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * this FrameLayout holds mContainer, which holds mTextureView and, when
     * getControllerLayoutId() is non-zero, the inflated controller; children added later draw
     * above earlier ones, so the controller covers the video.
     */
    public void initView() {
        //初始化容器
        mContainer = new RelativeLayout(mContext);
        mContainer.setBackgroundColor(Color.BLACK);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(mContainer, layoutParams);
        //初始化textRenderView
        mTextureView = new TextureView(mContext);
        LayoutParams layoutParams2 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        mContainer.addView(mTextureView, layoutParams2);
        // A layout id of 0 means no controller: nothing is inflated and initCustomView is skipped.
        if (getControllerLayoutId() != 0) {
            View controllView = View.inflate(mContext, getControllerLayoutId(), null);
            mContainer.addView(controllView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            initCustomView();
        }
    }

    /**
     * Maps orientation requests from the switcher to screen modes: portrait exits full screen,
     * landscape and reverse landscape enter the matching full-screen mode, and any other value is
     * ignored. The switcher is enabled here during construction and stays on until
     * disableScreenOrientationSwitcher or onDestroy turns it off.
     */
    protected void initScreenOrientationSwitcher() {
        mScreenOrientationSwitcher = new ScreenOrientationSwitcher(mContext);
        mScreenOrientationSwitcher.enable();
        mScreenOrientationSwitcher.setOnOrientationChangedListener(new ScreenOrientationSwitcher.OnOrientationChangedListener() {
            @Override
            public void onOrientationChanged(int requestedOrientation) {
                Logger.i("dev1026", "mScreenOrientationSwitcher onChanged");
                if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    exitFullScreen();
                } else {
                    Logger.i("dev10267", "mScreenOrientationSwitcher onChanged requestedOrientation = " + requestedOrientation);
                    if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        enterFullScreen(MODE_FULL_SCREEN_ORIENTATION_LANDSCAPE);
                    } else if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        enterFullScreen(MODE_FULL_SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    }
                }
            }
        });
    }

    //开启屏幕方向旋转监听
    public void enableScreenOrientationSwitcher() {
        if (mScreenOrientationSwitcher != null) {
            mScreenOrientationSwitcher.enable();
        }
    }

    //关闭屏幕方向旋转监听
    public void disableScreenOrientationSwitcher() {
        if (mScreenOrientationSwitcher != null) {
            mScreenOrientationSwitcher.disable();
        }
    }

    /**
     * Registers this view as the wrapper's PlayerListener so the wrapper can deliver onPrepared,
     * onError, onInfo and onCompletion to this class.
     */
    public void initDefaultMediaPlayer() {
        mBaoziMediaPlayerWrapper = new BaoziMediaPlayerWrapper();
        mBaoziMediaPlayerWrapper.setPlayerListener(this);
    }

    /**
     * 设置自定义的播放器对象
     *
     * @param mediaPlayer
     */
    public void setMediaPlayer(BaoziMediaPlayer mediaPlayer) {
        // this is passed as the listener again so the custom player reports to the same callbacks.
        mBaoziMediaPlayerWrapper.setMediaPlayer(mediaPlayer, this);
    }

    /**
     * 设置播放数据，autoPlay 为 true 时直接播放
     *
     * @param mBaoziDataSource
     */
    public void setUp(BaoziDataSource mBaoziDataSource, boolean autoPlay) {
        // Replaces the source when there is none yet, when the new one or its URL is null, or when
        // the vid values differ; a source with the same vid and a non-null URL is ignored even
        // with autoPlay. Example: current vid 5 and new vid 5 with a URL change nothing; new vid 6
        // is stored and played if autoPlay is true. A null source is stored, and playVideo then
        // returns at once.
        if (this.mBaoziDataSource == null ||
                mBaoziDataSource == null ||
                mBaoziDataSource.getVideoUrl() == null ||
                (this.mBaoziDataSource.getVid() != mBaoziDataSource.getVid())) {
            this.mBaoziDataSource = mBaoziDataSource;
            if (autoPlay) {
                playVideo();
            }
        }
    }

    /**
     * 设置播放地址
     *
     * @param mBaoziDataSource
     */
    public void setUp(BaoziDataSource mBaoziDataSource) {
        // Unlike setUp(source, autoPlay), stores the source unconditionally and always calls
        // playVideo.
        this.mBaoziDataSource = mBaoziDataSource;
        playVideo();
    }

    /**
     * 播放视频
     * 作为入口
     */
    public void playVideo() {
        Logger.i("dev1112", "call playVideo");
        // Without a source or URL nothing happens. A source type rejected by
        // CRGTVideoPlayerActivity.isNoAdType shows showVersionNotSupport; otherwise, on Wi-Fi or
        // on another network with mAllowUse4G, transient audio focus is taken, the screen is kept
        // on, the cached position is read and the wrapper is prepared, and onPrepared later starts
        // playback. Without a connection only showNetworkUnconnected runs.
        if (mBaoziDataSource == null || TextUtils.isEmpty(mBaoziDataSource.getVideoUrl())) {
            return;
        }
        if (!CRGTVideoPlayerActivity.isNoAdType(mBaoziDataSource.getSourceType())) {
            showVersionNotSupport();
        } else {
            hideVersionNotSupport();
            if (VideoPlayerUtils.isNetworkConnected(mContext)) {

                if (VideoPlayerUtils.isWifiConnected(mContext)) {
                    // The same listener is abandoned later in onCompletion and onDestroy.
                    mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                    VideoPlayerUtils.getActivity(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //保持屏幕常亮
                    mLastPlayPosition = playPositionCache.getLastPlayPosition(mBaoziDataSource.getCid(), mBaoziDataSource.getVid());
                    Logger.i("dev1115", "playVideo lastPlayPosition = " + mLastPlayPosition);
                    mBaoziMediaPlayerWrapper.setDataSource(mBaoziDataSource.getVideoUrl(), mLastPlayPosition, mBaoziDataSource.getSourceType());
                    // Stopping UPDATE_UI before prepare keeps the progress loop from polling while
                    // the new source loads; onPrepared restarts it.
                    UIHandler.removeMessages(UPDATE_UI);
                    mBaoziMediaPlayerWrapper.prepare();
                    // Marks the time and received bytes so onPrepared and onError can compute
                    // elapsed time and getPrepareAverageSpeed.
                    recordPlayStartStats();
                    // showLoading gets the wrapper state as it stands right after prepare.
                    showLoading(mBaoziMediaPlayerWrapper.getCurrentState());
                    // A positive cached position means a resume: showContinuePlay shows it here,
                    // and onPrepared seeks to the same mLastPlayPosition.
                    if (mLastPlayPosition > 0) {
                        showContinuePlay(mLastPlayPosition);
                    }
                } else {
                    if (mAllowUse4G) {
                        mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                        VideoPlayerUtils.getActivity(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //保持屏幕常亮
                        mLastPlayPosition = playPositionCache.getLastPlayPosition(mBaoziDataSource.getCid(), mBaoziDataSource.getVid());
                        mBaoziMediaPlayerWrapper.setDataSource(mBaoziDataSource.getVideoUrl(), mLastPlayPosition, mBaoziDataSource.getSourceType());
                        UIHandler.removeMessages(UPDATE_UI);
                        mBaoziMediaPlayerWrapper.prepare();
                        recordPlayStartStats();
                        showLoading(mBaoziMediaPlayerWrapper.getCurrentState());
                        if (mLastPlayPosition > 0) {
                            showContinuePlay(mLastPlayPosition);
                        }
                        // Same steps as the Wi-Fi branch, followed by show4GCostToast.
                        show4GCostToast();
                    } else {
                        showNoWifiNotice();
                    }
                }
            } else {
                showNetworkUnconnected();
            }
        }

    }


    /**
     * playStartTime stays 0 until the first recordPlayStartStats, and onPrepared skips its report
     * while it is 0.
     */
    private long playStartTime;
    private long playStartTotalRxBytes;

    /**
     * TrafficStats.getTotalRxBytes counts bytes received on all interfaces of the device, so
     * derived speeds include any other traffic.
     */
    private void recordPlayStartStats() {
        playStartTime = System.currentTimeMillis();
        playStartTotalRxBytes = TrafficStats.getTotalRxBytes();
    }

    /**
     * Baseline for getBufferAverageSpeed; set only by initStartBuffer, and both values stay 0
     * until it is called.
     */
    protected long startBufferTime, startBufferTotalData;

    protected void initStartBuffer() {
        startBufferTime = System.currentTimeMillis();
        startBufferTotalData = TrafficStats.getTotalRxBytes();
    }

    /**
     * 切换播放新资源，地址与当前相同时不处理
     */
    public void playVideo(BaoziDataSource dataSource) {
        // A null source is ignored. Unlike playVideo(), switching runs no source-type or network
        // check, calls prepareNewSource rather than prepare, and shows no loading state.
        if (dataSource != null) {
            if (mBaoziDataSource != null) {
                Logger.i("dev1129", "test mBaoziDataSource url = " + mBaoziDataSource.getVideoUrl());

                // An equal, non-null URL leaves the current playback untouched.
                if (mBaoziDataSource.getVideoUrl() != null && mBaoziDataSource.getVideoUrl().equals(dataSource.getVideoUrl())) {
                    return;
                }
            }
            mBaoziDataSource = dataSource;
            UIHandler.removeMessages(UPDATE_UI);
            mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            VideoPlayerUtils.getActivity(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  //保持屏幕常亮
            mLastPlayPosition = playPositionCache.getLastPlayPosition(mBaoziDataSource.getCid(), mBaoziDataSource.getVid());
            if (mLastPlayPosition > 0) {
                showContinuePlay(mLastPlayPosition);
            }
            mBaoziMediaPlayerWrapper.setDataSource(mBaoziDataSource.getVideoUrl(), mLastPlayPosition, mBaoziDataSource.getSourceType());
            mBaoziMediaPlayerWrapper.prepareNewSource();
            recordPlayStartStats();
        }
    }

    /**
     * 暂停播放
     */
    public void pause(boolean userTriggered) {
        Logger.i("dev1129", "onpause 定位3");
        if (mBaoziMediaPlayerWrapper != null) {
            Logger.i("dev1129", "onpause 定位4");
            mBaoziMediaPlayerWrapper.pause();
        }
        Logger.i("dev1129", "onpause 定位5");

        // The progress loop is stopped and onStatePause runs even when the wrapper is null;
        // userTriggered is only forwarded.
        UIHandler.removeMessages(UPDATE_UI);
        onStatePause(userTriggered);
    }

    /**
     * 播放完成后重新播放
     */
    public void replay() {
        // Unlike playVideo() and start, replay checks only connectivity, not the source type; each
        // playing branch restarts the one-second UPDATE_UI loop and calls onStateStart.
        if (VideoPlayerUtils.isNetworkConnected(mContext)) {
            if (VideoPlayerUtils.isWifiConnected(mContext)) {
                if (mBaoziMediaPlayerWrapper != null) {
                    mBaoziMediaPlayerWrapper.replay();
                }
                UIHandler.removeMessages(UPDATE_UI);
                // Removing before sending keeps at most one UPDATE_UI queued, so the one-second
                // loop does not run twice in parallel.
                UIHandler.sendEmptyMessage(UPDATE_UI);
                onStateStart();
            } else {
                if (mAllowUse4G) {
                    if (mBaoziMediaPlayerWrapper != null) {
                        mBaoziMediaPlayerWrapper.replay();
                    }
                    UIHandler.removeMessages(UPDATE_UI);
                    UIHandler.sendEmptyMessage(UPDATE_UI);
                    onStateStart();

                    show4GCostToast();
                } else {
                    showNoWifiNotice();
                }
            }
        } else {
            showNetworkUnconnected();
        }

    }

    /**
     * 开始播放
     */
    public void start() {
        Logger.i("dev11099", "定位2");
        // mBaoziDataSource must already be set, as its source type is read first. start resumes
        // the wrapper with start instead of preparing again; onResume uses it when
        // ON_PLAY_PAUSE_TMP_STATE is 3.
        if (!CRGTVideoPlayerActivity.isNoAdType(mBaoziDataSource.getSourceType())) {
            showVersionNotSupport();
        } else {
            if (VideoPlayerUtils.isNetworkConnected(mContext)) {
                if (VideoPlayerUtils.isWifiConnected(mContext)) {
                    if (mBaoziMediaPlayerWrapper != null) {
                        mBaoziMediaPlayerWrapper.start();
                    }
                    UIHandler.removeMessages(UPDATE_UI);
                    UIHandler.sendEmptyMessage(UPDATE_UI);
                    onStateStart();
                } else {
                    if (mAllowUse4G) {
                        if (mBaoziMediaPlayerWrapper != null) {
                            mBaoziMediaPlayerWrapper.start();
                        }
                        UIHandler.removeMessages(UPDATE_UI);
                        UIHandler.sendEmptyMessage(UPDATE_UI);
                        onStateStart();
                        show4GCostToast();
                    } else {
                        showNoWifiNotice();
                    }

                }
            } else {
                Logger.i("dev1109", "start call showNetworkUnconnected");
                showNetworkUnconnected();
            }
        }
    }

    /**
     * 释放播放器
     */
    public void release() {
        // stopPlayback runs before release on the same wrapper; the UI loop, receiver and service
        // binding are left to onDestroy.
        if (mBaoziMediaPlayerWrapper != null) {
            mBaoziMediaPlayerWrapper.stopPlayback();
            mBaoziMediaPlayerWrapper.release();
        }
    }


    /**
     * 点击返回按钮
     */
    public void clickToBack() {
        // Only the two full-screen modes leave full screen; in any other mode the host activity is
        // finished, which requires mContext to be an Activity, and the wrapper state is then set
        // to 0.
        if (mCurrentScreenState == MODE_FULL_SCREEN_ORIENTATION_LANDSCAPE || mCurrentScreenState == MODE_FULL_SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            exitFullScreen();
        } else {
            ((Activity) mContext).finish();
            mBaoziMediaPlayerWrapper.setCurrentState(0);
        }
    }

    /**
     * 点击全屏按钮
     */
    public void clickToEnterFullScreen() {
        // The manual flag is set on the switcher first, then landscape full screen is entered the
        // same way an orientation change would enter it.
        mScreenOrientationSwitcher.setManualFullScreen(true);
        enterFullScreen(MODE_FULL_SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * 全屏或者其他屏幕方向(非正常模式)
     *
     * @param fullScreenModeType
     */
    public void enterFullScreen(int fullScreenModeType) {
        try {
            // Entering the mode already in effect does nothing, which absorbs repeated callbacks
            // for the same orientation.
            if (mCurrentScreenState == fullScreenModeType) {
                return;
            }
            // The new mode is stored before any window work, so if a later step throws into the
            // catch, mCurrentScreenState already holds the new mode.
            mCurrentScreenState = fullScreenModeType;
            VideoPlayerUtils.enterFullScreenWindow(mContext);
            hideNavigationBar();
            if (fullScreenModeType == MODE_FULL_SCREEN_ORIENTATION_LANDSCAPE) {
                VideoPlayerUtils.getActivity(mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (fullScreenModeType == MODE_FULL_SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                VideoPlayerUtils.getActivity(mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }

            //2 将视图移除自己
            this.removeView(mContainer);

            //3 将自己(这里存的是mContainer，而不是this)添加到activity的content中
            ViewGroup contentView = (ViewGroup) VideoPlayerUtils.getActivity(mContext).findViewById(android.R.id.content);
            LayoutParams contentLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // mContainer has to be detached from this view first, because a view that still has a
            // parent cannot be added to another; as the last child of the content view it draws
            // above the activity's own layout.
            contentView.addView(mContainer, contentLayoutParams);
            // onEnterFullScreen receives the moved container, now a child of the content view.
            onEnterFullScreen(mContainer);
        } catch (Exception e) {
            // Any exception is only logged, so the switch may be left partly applied.
            Logger.e("dev1225", "enterFullScreen " + e.getMessage());
        }
    }

    /**
     * 退出全屏，回到正常模式
     */
    public void exitFullScreen() {
        // Only the two full-screen modes are undone: portrait is requested and the container moves
        // from the content view back into this view. showNavigationBar runs in every case, so
        // calling this in normal mode still resets the system UI flags.
        if (mCurrentScreenState == MODE_FULL_SCREEN_ORIENTATION_LANDSCAPE ||
                mCurrentScreenState == MODE_FULL_SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            //2把自己(这里存的是mContainer，而不是this)从activity的content中移除
            mCurrentScreenState = MODE_NORMAL;
            VideoPlayerUtils.exitFullScreenWindow(mContext);
            VideoPlayerUtils.getActivity(mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ViewGroup contentView = (ViewGroup) VideoPlayerUtils.getActivity(mContext).findViewById(android.R.id.content);
            contentView.removeView(mContainer);
            LayoutParams contentLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            this.addView(mContainer, contentLayoutParams);
            onExitFullScreen();
        }
        showNavigationBar();
    }

    /**
     * 隐藏导航栏
     */
    public void hideNavigationBar() {
        // API 12 to 18 hides the navigation and status bars; API 19 and later adds
        // IMMERSIVE_STICKY so the bars reappear only transiently on a swipe. API 11 and below
        // change nothing.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            mContainer.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            mContainer.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * 显示导航栏
     */
    public void showNavigationBar() {
        // View.VISIBLE is 0, the same value as SYSTEM_UI_FLAG_VISIBLE, so this clears every flag
        // set by hideNavigationBar.
        mContainer.setSystemUiVisibility(View.VISIBLE);
    }

    public void addViewToContainer(View view, ViewGroup.LayoutParams layoutParams) {
        // Views added here move with mContainer into and out of full screen.
        mContainer.addView(view, layoutParams);
    }

    public void removeViewFromContainer(View view) {
        mContainer.removeView(view);
    }

    /**
     * 点击返回键，退出全屏
     */
    public void onBackPressed() {

        // Any non-normal mode, including MODE_FLOAT_WINDOW and MODE_LIST, goes to exitFullScreen;
        // for those two it only resets system UI, so the activity is not finished.
        if (mCurrentScreenState != MODE_NORMAL) {
            exitFullScreen();
        } else {
            ((Activity) mContext).finish();
        }
    }

    /**
     * 恢复时重新请求音频焦点，并继续或重新开始播放
     */
    public void onResume() {
        // allowPlay is restored first so that a prepare finishing after resume can start playback
        // in onPrepared.
        mBaoziMediaPlayerWrapper.allowPlay = true;

        int result = mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        Logger.i("dev1206xxx", "onResume requestAudioFocus = " + result);


        // 3 is what onPause stores after pausing the player and what the focus-loss handler stores
        // before pausing, so start continues that playback; otherwise a wrapper in state 0 gets a
        // full playVideo, and any other case is left as it is.
        if (ON_PLAY_PAUSE_TMP_STATE == 3) {
            start();
        } else if (mBaoziMediaPlayerWrapper.getCurrentState() == 0) {
            playVideo();
        }
    }

    /**
     * Clearing allowPlay stops onPrepared from starting a source that finishes preparing while
     * paused. Wrapper state 3 or 7 is paused and remembered as 3 for onResume; any other state
     * records 4, which onResume does not act on.
     */
    public void onPause() {
        mBaoziMediaPlayerWrapper.allowPlay = false;
        if (mBaoziMediaPlayerWrapper.getCurrentState() == 3 || mBaoziMediaPlayerWrapper.getCurrentState() == 7) {
            ON_PLAY_PAUSE_TMP_STATE = 3;
            Logger.i("dev1129", "onpause 定位1");
            pause(true);
        } else {
            ON_PLAY_PAUSE_TMP_STATE = 4;
            Logger.i("dev1129", "onpause 定位2");
        }
    }

    /**
     * Same flag that onResume and onPause toggle; while it is false, onPrepared does nothing.
     */
    public void setFlag(boolean flag) {
        mBaoziMediaPlayerWrapper.allowPlay = flag;
    }

    public void onDestroy() {
        // Tears down the UI loop, orientation listener, audio focus and player, then the receiver
        // and service binding. unregisterReceiver throws IllegalArgumentException for a receiver
        // that is not registered, which the catch absorbs.
        UIHandler.removeMessages(UPDATE_UI);
        mScreenOrientationSwitcher.disable();
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        release();
        try {
            unregisterNetworkStateBroadcastReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
        getContext().unbindService(speedConnection);
    }

    public void onStop() {

    }

    @Override
    public void onWindowFocusChanged(boolean haveFocus) {


    }

    private NetworkStateBroadcastReceiver networkStateReceiver;

    public void registerNetworkStateBroadcastReceiver() {
        // Called from the constructor; each call replaces networkStateReceiver, and
        // unregisterNetworkStateBroadcastReceiver removes whichever one is stored.
        networkStateReceiver = new NetworkStateBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(networkStateReceiver, filter);
    }

    public void unregisterNetworkStateBroadcastReceiver() {
        mContext.unregisterReceiver(networkStateReceiver);
    }


    /**
     * 更新进度回调
     */
    protected Handler UIHandler = new Handler() {
        // Built with the no-argument Handler constructor, so it runs on the Looper of the thread
        // that constructs this view. Every message goes to onHandleMessage first; UPDATE_UI then
        // reads position and duration, passes them to onUpdateUI and reposts itself after 1000 ms,
        // a one-second loop that ends when removeMessages(UPDATE_UI) is called or the wrapper has
        // no mediaPlayer.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            long position;
            long duration;
            onHandleMessage(msg);
            switch (msg.what) {
                case UPDATE_UI:
                    Logger.i(TAG, "UPDATE_UI");
                    // A null mediaPlayer returns without reposting, which ends the loop until
                    // something sends UPDATE_UI again.
                    if (mBaoziMediaPlayerWrapper.mediaPlayer == null) {
                        return;
                    }
                    position = mBaoziMediaPlayerWrapper.mediaPlayer.getCurrentPosition();
                    duration = mBaoziMediaPlayerWrapper.mediaPlayer.getDuration();
                    onUpdateUI(position, duration);
                    UIHandler.removeMessages(UPDATE_UI);
                    UIHandler.sendEmptyMessageDelayed(UPDATE_UI, 1000);
                    break;
            }
        }
    };

    /**
     * Called for every UIHandler message, UPDATE_UI included, before the built-in handling.
     */
    protected abstract void onHandleMessage(Message msg);

    public abstract void onStatePause(boolean userTriggered);

    public abstract void onStateStart();

    /**
     * Called from onInfo with the wrapper state at the moment buffering starts.
     */
    public abstract void onBufferingStart(int mCurrentState);

    /**
     * Called from onInfo with the wrapper state at the moment buffering ends.
     */
    public abstract void onBufferingEnd(int mCurrentState);

    /**
     * Fed once a second by the UPDATE_UI loop with mediaPlayer.getCurrentPosition and getDuration.
     */
    public abstract void onUpdateUI(long time, long duration);

    /**
     * Called while the wrapper still reports state 3, just before it is paused.
     */
    public abstract void onAudioFocusLossTransient();

    /**
     * 监听音频焦点
     */
    public AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            Logger.i("dev1206xxx", "onAudioFocusChange focusChange = " + focusChange);

            // Only AUDIOFOCUS_LOSS_TRANSIENT is handled; gains and permanent losses fall to
            // default, so nothing here restarts playback when focus returns.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    /**
                     * 短暂性丢失焦点，正在播放时暂停并记录状态
                     */
                    if ((mBaoziMediaPlayerWrapper.getCurrentState() == 3)) {
                        // The state is saved before pausing so that onResume finds 3 and calls
                        // start.
                        ON_PLAY_PAUSE_TMP_STATE = mBaoziMediaPlayerWrapper.getCurrentState();
                        onAudioFocusLossTransient();
                        mBaoziMediaPlayerWrapper.pause();
                    }
                    break;
                default:
                    break;
            }

        }
    };

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Null or non-margin layout params fail the instanceof test and leave the view untouched;
        // otherwise all four margins are replaced and a layout pass is requested.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * Turns network broadcasts into the four abstract hooks: a Wi-Fi network-state broadcast whose
     * NetworkInfo is not CONNECTED calls onWifiUnconnected, and a connectivity broadcast calls
     * onMobileNetworkConnected or onWifiConnected for a connected, available network of that type,
     * or onNetworkUnconnected when the network is not both. Broadcasts carrying no NetworkInfo
     * extra are only logged.
     */
    public class NetworkStateBroadcastReceiver extends BroadcastReceiver {
        public String TAG = "NetworkStateBroadcastReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.i(TAG, "NetworkStateBroadcastReceiver onReceive : intent action = " + intent.getAction());

            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {

                //1 如果wifi断开
                if ("android.net.wifi.STATE_CHANGE".equals(intent.getAction())) {
                    Logger.i("dev1107", "(1)监听wifi的连接与断开(0)");

                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (info != null) {
                        boolean isConnected = info.getState() == NetworkInfo.State.CONNECTED;
                        Logger.i("dev1107", "(1)监听wifi的连接与断开(1) isConnected:" + isConnected);

                        // Only a disconnect is reported from this branch; a Wi-Fi connection is
                        // reported through the connectivity branch below.
                        if (!isConnected) {//wifi断开
                            onWifiUnconnected();
                        }
                    } else {
                        Logger.i("dev1107", "(1)监听wifi的连接与断开(2)");

                    }
                }
            }

            //2 网络（wifi或移动数据）连接变化
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                Logger.i("dev1107", "(2)监听网络（包括wifi和移动数据的）的连接与断开(0)");

                NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (networkInfo != null) {
                    if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {

                        Logger.i("dev1107", "(2)监听网络（包括wifi和移动数据的）的连接与断开 : 连接(1)");
                        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        }
                        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            onMobileNetworkConnected();
                        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            onWifiConnected();
                        }
                    } else {
                        Logger.i(TAG, "(2)监听网络（包括wifi和移动数据的）的连接与断开 : 断开(2)");

                        // Any state other than connected-and-available, such as DISCONNECTED or
                        // CONNECTING, lands here.
                        onNetworkUnconnected();
                    }
                }
            }
        }
    }

    protected abstract void onWifiUnconnected();

    protected abstract void onMobileNetworkConnected();

    protected abstract void onWifiConnected();

    protected abstract void onNetworkUnconnected();

    public void onInfo(int what, int extra) {
        Logger.d("onInfo", "onInfo what - " + what + " extra - " + extra);
        // Buffering start and end forward the current wrapper state to onBufferingStart and
        // onBufferingEnd; other codes are only logged.
        if (what == MediaPlayer.MEDIA_INFO_RENDERING_START) {
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {//缓冲开始
            onBufferingStart(mBaoziMediaPlayerWrapper.getCurrentState());
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) { //缓冲结束
            onBufferingEnd(mBaoziMediaPlayerWrapper.getCurrentState());
        }
    }

    @Override
    public void onVideoSizeChanged() {

    }

    /**
     * lastPosition is the value read from PlayPositionCache and is only passed when positive.
     */
    protected abstract void showContinuePlay(long lastPosition);

    /**
     * Receives the wrapper state after prepare, or 7 from restartWithoutNotice.
     */
    protected abstract void showLoading(int state);

    protected abstract void hideLoading();

    protected abstract void showNetworkUnconnected();

    protected abstract void showNoWifiNotice();

    protected abstract void showVersionNotSupport();

    protected abstract void hideVersionNotSupport();

    protected abstract void show4GCostToast();

    /**
     * 网速服务连接
     */
    protected NetSpeedService speedService;

    /**
     * Stores the service on connect; the disconnect callback leaves speedService as it was. The
     * binder must be a NetSpeedService.NetSpeedBinder, or the cast throws ClassCastException.
     */
    protected ServiceConnection speedConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder ibder) {

            speedService = ((NetSpeedService.NetSpeedBinder) ibder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * A silent server restart, when tryRestartServerOnError allows one, replaces all other error
     * handling. Otherwise wrapper state 7 reports code "530024" with the buffering start and
     * speed, state 0 reports "530010" with the prepare start and speed, and any other state sends
     * no report. The wrapper is then set to 6, the UI loop stopped and onStateError called with
     * extra.
     */
    @Override
    public void onError(int what, int extra, String errorInfo) {
        isDragCause = false;
        Logger.d("dev2", "extra= " + extra + "what=" + what);

        if (tryRestartServerOnError(what, extra)) {
            return;
        }

        String errorCode = null;
        long costTime = 0;
        long speed = 0l;
        if (mBaoziMediaPlayerWrapper.getCurrentState() == 7) {
            errorCode = "530024";
            costTime = startBufferTime;
            speed = getBufferAverageSpeed();
        } else if (mBaoziMediaPlayerWrapper.getCurrentState() == 0) {
            errorCode = "530010";
            costTime = playStartTime;
            speed = getPrepareAverageSpeed();
        }
        if (errorCode != null && mBaoziDataSource != null) {
            long currTime = System.currentTimeMillis();
            Map<String, String> map = new HashMap();
            map.put("TYPE", "" + mBaoziDataSource.getVideoType());
            // COST_TIME is now minus the chosen start mark; with a start of 10000 and now 13500 it
            // is 3500.
            map.put("COST_TIME", "" + (currTime - costTime));
            map.put("VID", "" + mBaoziDataSource.getVid());
            map.put("SPEED", "" + speed);

            map.put("ERROR", buildErrorInfo(what, extra, errorInfo));
            map.put("USER_EXIT", "2");
            // IS_CRGT_WIFI is 1 or 0 from FixWifiConnectService's connection flag, and
            // SERVER_ALIVE inverts isServerNotAlive so that 1 means alive.
            map.put("IS_CRGT_WIFI", String.valueOf(FixWifiConnectService.getInstance().isConnected() ? 1 : 0));
            map.put("SERVER_ALIVE", String.valueOf(isServerNotAlive() ? 0 : 1));
            map.put("URL", mBaoziDataSource.getVideoUrl());
            map.put("NET_INFO", networkInfosToString(WifiManagerWrapper.getAllNetworkInfos(getContext())));
            map.put("DEFAULT_NETWORK", networkInfosToString(new NetworkInfo[]{FixWifiConnectService.getInstance().getCurrentNetworkInfo()}));
            EventReporter.report(errorCode, map);
        }

        mBaoziMediaPlayerWrapper.setCurrentState(6);
        UIHandler.removeMessages(UPDATE_UI);
        onStateError(extra);
    }

    private long mLastPlayPosition = 0;

    /**
     * Joins the extra info, type and connection flag of each non-null entry; a null or empty array
     * gives "". Example: one connected Wi-Fi entry with extra info "home" gives " name : home
     * type : 1 isConnected : true".
     */
    private String networkInfosToString(NetworkInfo[] networkInfos) {
        String info = "";
        if ((networkInfos != null) && (networkInfos.length != 0)) {
            StringBuilder netInfoArray = new StringBuilder();
            for (int i = 0; i < networkInfos.length; i++) {
                NetworkInfo temp = networkInfos[i];
                if (temp == null) {
                    continue;
                }
                netInfoArray.append(" name : ").append(temp.getExtraInfo()).append("  type : ").append(temp.getType()).append(" isConnected : ").append(temp.isConnected());
            }
            info = netInfoArray.toString();
        }

        return info;
    }

    /**
     * Counts restarts for this view instance; it is only incremented, so at most 5 restarts happen
     * over the view's life.
     */
    private int restartCount = 0;
    private final int maxRestartCount = 5;

    private boolean tryRestartServerOnError(int what, int extra) {
        // All three conditions must hold: source type 2, fewer than maxRestartCount restarts so
        // far, and no live server from PiSessionManager; what and extra are not consulted.
        // Returning true tells onError to skip reporting and the error UI.
        boolean needTry =
                (isSpecialSourceType() &&
                        (restartCount < maxRestartCount) &&
                        isServerNotAlive());
        if (needTry) {
            restartCount++;

            PiSessionManager.restartServer();
            restartWithoutNotice();
            Logger.i("CRGTVideoView", "restart server on error");
        }
        return needTry;
    }

    private String buildErrorInfo(int what, int extra, String errorInfo) {
        // When "Unable to connect to" occurs past index 0, the text before it is dropped;
        // otherwise errorInfo is kept whole, null included. Example: what 1, extra -1004 and "x:
        // Unable to connect to host" yield " what : 1 extra :-1004 error : Unable to connect to
        // host".
        StringBuilder errorSb = new StringBuilder();
        String error = errorInfo;
        if (errorInfo != null) {
            int index = errorInfo.indexOf("Unable to connect to");
            if (index > 0 && index < errorInfo.length()) {
                error = errorInfo.substring(index);
            }
        }
        errorSb.append(" what : ").append(what).append(" extra :").append(extra).append(" error : ").append(error);
        return errorSb.toString();
    }

    private boolean isSpecialSourceType() {
        return (mBaoziDataSource != null) && (mBaoziDataSource.getSourceType() == 2);
    }

    private boolean isServerNotAlive() {
        // A null server counts as not alive.
        return (PiSessionManager.getServer() == null) || (!PiSessionManager.getServer().isAlive());
    }

    protected void restartWithoutNotice() {
        // Repeats playVideo()'s checks but shows loading with state 7 first and clears
        // needShowPanel; the Wi-Fi branch skips the second showLoading and showContinuePlay that
        // the 4G branch still calls. A null source leaves only the loading state shown.
        showLoading(7);
        if (mBaoziDataSource != null) {
            if (!CRGTVideoPlayerActivity.isNoAdType(mBaoziDataSource.getSourceType())) {
                showVersionNotSupport();
            } else {
                hideVersionNotSupport();
                needShowPanel = false;
                if (VideoPlayerUtils.isNetworkConnected(mContext)) {
                    if (VideoPlayerUtils.isWifiConnected(mContext)) {
                        mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                        VideoPlayerUtils.getActivity(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //保持屏幕常亮
                        mLastPlayPosition = playPositionCache.getLastPlayPosition(mBaoziDataSource.getCid(), mBaoziDataSource.getVid());
                        Logger.i("dev1115", "playVideo lastPlayPosition = " + mLastPlayPosition);
                        mBaoziMediaPlayerWrapper.setDataSource(mBaoziDataSource.getVideoUrl(), mLastPlayPosition, mBaoziDataSource.getSourceType());
                        UIHandler.removeMessages(UPDATE_UI);
                        mBaoziMediaPlayerWrapper.prepare();
                        recordPlayStartStats();
                    } else {
                        if (mAllowUse4G) {
                            mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                            VideoPlayerUtils.getActivity(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //保持屏幕常亮
                            mLastPlayPosition = playPositionCache.getLastPlayPosition(mBaoziDataSource.getCid(), mBaoziDataSource.getVid());
                            mBaoziMediaPlayerWrapper.setDataSource(mBaoziDataSource.getVideoUrl(), mLastPlayPosition, mBaoziDataSource.getSourceType());
                            UIHandler.removeMessages(UPDATE_UI);
                            mBaoziMediaPlayerWrapper.prepare();
                            recordPlayStartStats();
                            showLoading(mBaoziMediaPlayerWrapper.getCurrentState());
                            if (mLastPlayPosition > 0) {
                                showContinuePlay(mLastPlayPosition);
                            }
                            show4GCostToast();
                        } else {
                            showNoWifiNotice();
                        }
                    }
                } else {
                    showNetworkUnconnected();
                }
            }
        }
    }

    protected abstract void onStateError(int extra);

    protected long getPrepareAverageSpeed() {
        // Bytes received since recordPlayStartStats divided by elapsed milliseconds, then times
        // 1000, giving bytes per second; the division truncates first, so 5500 bytes over 2000 ms
        // gives 2 × 1000 = 2000. An elapsed time of zero returns 0 instead of dividing by zero.
        long currTime = System.currentTimeMillis();
        return (currTime == playStartTime) ? 0 : ((TrafficStats.getTotalRxBytes() - playStartTotalRxBytes) / (currTime - playStartTime)) * 1000;
    }

    protected long getBufferAverageSpeed() {
        // Same formula against the baseline set by initStartBuffer.
        long currTime = System.currentTimeMillis();
        return (currTime == startBufferTime) ? 0 : ((TrafficStats.getTotalRxBytes() - startBufferTotalData) / (currTime - startBufferTime)) * 1000;
    }

    @Override
    public void onPrepared() {

        // Runs only while allowPlay is true; otherwise the prepared source is not started here. It
        // seeks to a non-zero mLastPlayPosition, starts playback, begins the UI loop, reports
        // "530009" with prepare time and speed once playStartTime is set, and pauses again when
        // the host CRGTVideoPlayerActivity is flagged paused.
        if (mBaoziMediaPlayerWrapper.allowPlay) {
            if (mLastPlayPosition != 0) {
                mBaoziMediaPlayerWrapper.seekTo((int) mLastPlayPosition);
                isDragCause = true;
            }
            mBaoziMediaPlayerWrapper.start();
            UIHandler.removeMessages(UPDATE_UI);
            UIHandler.sendEmptyMessage(UPDATE_UI);
            onStateStart();
            if (mBaoziDataSource != null && playStartTime != 0) {
                long currTime = System.currentTimeMillis();
                Map<String, String> map = new HashMap();
                map.put("TYPE", "" + mBaoziDataSource.getVideoType());
                map.put("COST_TIME", "" + (currTime - playStartTime));
                map.put("VID", "" + mBaoziDataSource.getVid());
                map.put("SPEED", "" + getPrepareAverageSpeed());
                EventReporter.report("530009", map);
            }
            // A host activity that is already paused gets the freshly started playback paused
            // again, which also reaches onStatePause.
            if (getContext() instanceof CRGTVideoPlayerActivity && ((CRGTVideoPlayerActivity) getContext()).paused) {
                pause(true);
            }
        }
    }


    @Override
    public void onCompletion() {
        // Reverses the playback setup: stops the loop, gives up audio focus and clears the
        // keep-screen-on flag set when playback began.
        UIHandler.removeMessages(UPDATE_UI);
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        VideoPlayerUtils.getActivity(getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        onStateCompletion();
    }

    protected abstract void onStateCompletion();

    @Override
    public void onBufferingUpdate(int percent) {
    }

    public void onSeekComplete() {

    }

    public interface EnterFullScreenListener {
        public void onEnterFullScreen2();
    }

    protected abstract void onEnterFullScreen(View container);

    protected abstract void onExitFullScreen();

    public void setEnterFullScreenListener(EnterFullScreenListener enterFullScreenListener) {
        // A null listener is ignored, so an existing listener cannot be cleared through this
        // setter.
        if (enterFullScreenListener != null) {
            mEnterFullScreenListener = enterFullScreenListener;
        }
    }

    public abstract void initCustomView();

    /**
     * Returning 0 means no controller layout; initView calls this up to twice, before subclass
     * fields are initialized.
     */
    public abstract int getControllerLayoutId();

}
