/*
 * Plays a video from a BaoziDataSource through a BaoziMediaPlayerWrapper that renders into a
 * TextureView, and leaves every UI reaction to subclasses through abstract hooks. Before it
 * prepares or starts, it checks version support, then connectivity, then Wi-Fi versus mobile data
 * with the mAllowUse4G setting. Player callbacks (onPrepared, onError, onCompletion) drive a
 * self-rescheduling UPDATE_UI message on UIHandler that feeds onUpdateUI once a second. Full
 * screen moves mContainer between this view and the activity's content view, with
 * mCurrentScreenState holding the mode. Prepare timing, received-byte speed and failures are
 * reported through RecreationReportUtil, and some prepare failures on the onboard Wi-Fi are
 * retried first.
 */
package com.telsalia.android.recreation.videoplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.android.recreation.data.storage.CRGTVideoDataRepository;
import com.telsalia.android.recreation.interfase.InterfaceManager;
import com.telsalia.android.recreation.mvp.view.CRGTVideoPlayerActivity;
import com.telsalia.android.recreation.util.BZUtils;
import com.telsalia.android.recreation.util.RecreationReportUtil;
import com.telsalia.android.recreation.util.ViewUtil;
import com.telsalia.android.recreation.videoplayer.BaoziDataSource;
import com.telsalia.android.recreation.videoplayer.BaoziMediaPlayerWrapper;
import com.telsalia.android.recreation.videoplayer.ScreenOrientationSwitcher;
import com.telsalia.android.wifi.FixWifiConnectService;
import com.telsalia.android.wifi.WifiManagerWrapper;
import com.telsalia.ilife.libraryvideo.CrgtVideoPlayer;
import com.telsalia.ilife.libraryvideo.player.AbsMediaPlayer;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.uilib.view.titlebar.ScreenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 保姆级抽象类
 * 只关注功能实现，不做UI控制
 */
public abstract class AbsBaoziVideoView extends FrameLayout implements AbsMediaPlayer.OnMediaPlayerCallBackListener {

    /**
     * Log tag used by UIHandler's UPDATE_UI branch.
     */
    public static final String TAG = "AbsBaoziVideoView";

    // 播放器
    public BaoziMediaPlayerWrapper mBaoziMediaPlayerWrapper;
    // 播放源
    public BaoziDataSource mBaoziDataSource;
    // 状态机
    public static final int MODE_NORMAL = 10;
    /**
     * The three MODE_ values are the only states mCurrentScreenState takes in this class:
     * enterFullScreen stores its argument, and exitFullScreen resets it to MODE_NORMAL.
     */
    public static final int MODE_FULL_SCREEN_ORIENTATION_LANDSCAPE = 11;
    public static final int MODE_FULL_SCREEN_ORIENTATION_REVERSE_LANDSCAPE = 12;
    public int mCurrentScreenState = MODE_NORMAL;
    // 更新ui
    public static final int UPDATE_UI = 1;
    // 小屏幕高度
    public static final int miniScreenHeight = 210;

    /**
     * Set true by onPrepared when it issues a resume seek. Cleared at the start of onError.
     */
    public boolean isDragCause;
    // 监听屏幕切换
    public ScreenOrientationSwitcher mScreenOrientationSwitcher;
    // 控制界面展示
    public boolean needShowPanel = true;
    // 重连
    public boolean isReplay = false;
    // 允许4g自动播放
    public boolean mAllowUse4G = true;

    /**
     * Gives the saved resume position per cid/vid pair. playVideo and restartWithoutNotice read
     * it.
     */
    public CRGTVideoDataRepository crgtVideoDataRepository;
    /**
     * Baselines for the speed figures: a wall-clock millisecond timestamp plus a
     * TrafficStats.getTotalRxBytes snapshot. The buffer pair is set by initStartBuffer and the
     * prepare pair by initStartPrepare.
     */
    public long startBufferTime;
    public long startBufferTotalData;
    public long startPrepareTime;
    public long startPrepareTotalData;
    public Context mContext;
    // 容器布局
    public RelativeLayout mContainer;
    // 展示内容的View
    public TextureView mTextureView;
    // 通知监听
    public Handler UIHandler = new Handler() {
        // Created with the no-argument Handler constructor, so it binds to the Looper of the
        // thread that constructs this view.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Subclasses see every message, UPDATE_UI included, before the built-in handling
            // below.
            onHandleMessage(msg);
            switch (msg.what) {
                case UPDATE_UI:
                    CRGTLog.i(TAG, "UPDATE_UI");
                    // The polling loop stops on its own once the wrapper's player is null, because
                    // no new message is queued.
                    CrgtVideoPlayer mPlayer = mBaoziMediaPlayerWrapper.mPlayer;
                    if (mPlayer != null) {
                        long currentPosition = mPlayer.getCurrentPosition();
                        long duration = mBaoziMediaPlayerWrapper.mPlayer.getDuration();
                        onUpdateUI(currentPosition, duration);
                        // Removing pending UPDATE_UI before re-posting keeps at most one tick
                        // queued, so repeated kicks from start, replay or onPrepared never stack
                        // into faster updates.
                        UIHandler.removeMessages(UPDATE_UI);
                        UIHandler.sendEmptyMessageDelayed(UPDATE_UI, 1000L);
                    }
                    break;
                default:
                    break;

            }
        }
    };
    // 是否处于暂停状态
    public boolean isPaused;
    // 广告是否播放结束
    public boolean isAdEnd;
    /**
     * Resume offset in milliseconds loaded from the repository. onPrepared seeks only when it is
     * non-zero.
     */
    public long mLastPlayPosition = 0;
    public AudioManager mAudioManager;
    public boolean isSourceVideoFullScreen;
    // 重连管理
    public PullFlowRetryController mPullFlowRetryController;

    public EnterFullScreenListener mEnterFullScreenListener;

    /**
     * Starts true and turns false the first time enterFullScreen, exitFullScreen or onDestroy
     * runs.
     */
    public boolean firstEnterPlayer = true;

    public AbsBaoziVideoView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Order matters: initView builds mTextureView, and initDefaultMediaPlayer needs it. initView
     * also calls getControllerLayoutId and initCustomView, so subclass overrides run before the
     * subclass's own field initializers have executed.
     */
    public AbsBaoziVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        initView();
        initDefaultMediaPlayer(mTextureView);
        initScreenOrientationSwitcher();

        crgtVideoDataRepository = new CRGTVideoDataRepository(context);
        mPullFlowRetryController = new PullFlowRetryController();
    }

    public abstract int getControllerLayoutId();

    /**
     * 自定义控制布局，切换、进度条、系统时间、暂停、全屏
     */
    public abstract void initCustomView();

    /**
     * 进入全屏
     * @param parentView
     */
    public abstract void onEnterFullScreen(View parentView);

    /**
     * 退出全屏
     */
    public abstract void onExitFullScreen();

    /**
     * 加载完成
     */
    public abstract void onStateStart();

    /**
     * 暂停
     */
    public abstract void onStatePause(boolean isFromUserClick);

    /**
     * 错误
     * @param code
     */
    public abstract void onStateError(int code);

    /**
     * 最终完成播放
     */
    public abstract void onStateCompletion();


    /**
     * 更新进度条和系统时间
     * @param position 当前播放位置
     * @param duration 视频总长度
     */
    public abstract void onUpdateUI(long position, long duration);

    public abstract void onAudioFocusLossTransient();

    /**
     * 监听 UIHandler 处理自定义消息
     * @param msg
     */
    public abstract void onHandleMessage(Message msg);

    /**
     * 网络由wifi变4g
     */
    public abstract void onMobileNetworkConnected();

    /**
     * 4G的显示
     */
    public abstract void show4GCostToast();

    /**
     * 按钮消失
     */
    public abstract void hideLoading();

    /**
     * 继续播放按钮
     */
    public abstract void showContinuePlay(long lastPlayPosition);

    /**
     * 按钮显示
     */
    public abstract void showLoading(int playerState);

    /**
     * 无网络时的显示
     */
    public abstract void showNetworkUnconnected();

    /**
     * 无wifi显示
     */
    public abstract void showNoWifiNotice();

    /**
     * 版本号低时的显示
     */
    public abstract void showVersionNotSupport();

    /**
     * 隐藏版本号低时的显示
     */
    public abstract void hideVersionNotSupport();

    /**
     * 缓冲开始时触发
     */
    public abstract void onBufferingStart(int what);

    /**
     * 缓冲结束时触发
     */
    public abstract void onBufferingEnd(int what);

    /**
     * {@link android.media.MediaPlayer.OnErrorListener}
     *
     * @param what
     * @param extra
     */
    @Override
    public void onError(int what, int extra, String errorMessage) {
        // A failure after prepare is reported with buffer-stage timing as 530024. A failure before
        // prepare may first be retried on an alternate URL, or otherwise is reported with
        // prepare-stage timing as 530010.
        isDragCause = false;
        long time, speed;
        String eventCode;
        if (mBaoziMediaPlayerWrapper.isPrepared()) {
            time = startBufferTime;
            speed = getBufferAverageSpeed();
            eventCode = "530024";
        } else {
            // 内网地址重试
            if (mPullFlowRetryController.canRetry() && InterfaceManager.getInstance().getWifiStatusInfo().isConnectedCrgtWifi() && mPullFlowRetryController.isUrlSupport(mBaoziDataSource.getVideoUrl())) {
                // Returning here skips both the report and onStateError, so the user sees no error
                // while the retry restarts playback.
                retryPullFlowError();
                return;
            }
            time = startPrepareTime;
            speed = getPrepareAverageSpeed();
            eventCode = "530010";
        }
        if (mBaoziDataSource != null) {
            long costTime = System.currentTimeMillis() - time;
            Map<String, String> params = new HashMap<>();
            params.put("TYPE", "" + mBaoziDataSource.getVideoType());
            params.put("COST_TIME", "" + costTime);
            params.put("VID", "" + mBaoziDataSource.getVid());
            params.put("SPEED", "" + speed);
            params.put("ERROR", buildErrorMsg(what, extra, errorMessage));
            // The TYPE, SOURCE and USER_EXIT values are fixed codes expected by the report event.
            params.put("USER_EXIT", "2");
            params.put("IS_CRGT_WIFI", String.valueOf(FixWifiConnectService.getInstance().isUseCrgtNetWork() ? 1 : 0));
            params.put("URL", mBaoziDataSource.getVideoUrl());
            params.put("NET_INFO", buildNetworkInfo(WifiManagerWrapper.getAllNetworkInfos(getContext())));
            params.put("SOURCE", "1");
            // IS_RETRY is "1" when isReplay was set, else "2". isReplay is cleared after each
            // report, so the flag covers only one failure.
            params.put("IS_RETRY", isReplay ? "1" : "2");
            params.put("DEFAULT_NETWORK", buildNetworkInfo(new NetworkInfo[]{FixWifiConnectService.getInstance().getBoundNetwork()}));
            RecreationReportUtil.reportEvent(eventCode, params);
            isReplay = false;
        }
        UIHandler.removeMessages(UPDATE_UI);
        // Subclasses get the data source's resource flag, not the player error code, whenever a
        // source is set. They fall back to extra only without one.
        onStateError(mBaoziDataSource != null ? mBaoziDataSource.getResourceFlag() : extra);
    }

    /**
     * Keeps only the tail of the message from "Unable to connect to" when that text appears after
     * position 0. For example "java.io.IOException: Unable to connect to host" becomes "Unable to
     * connect to host". A null message is appended as the text "null".
     */
    private String buildErrorMsg(int what, int extra, String msg) {
        StringBuilder stringBuilder = new StringBuilder();
        if (msg != null) {
            int indexOf = msg.indexOf("Unable to connect to");
            if (indexOf > 0 && indexOf < msg.length()) {
                msg = msg.substring(indexOf);
            }
        }
        stringBuilder.append(" what : ").append(what).append(" extra :").append(extra).append(" error : ").append(msg);
        return stringBuilder.toString();
    }

    /**
     * Returns an empty string for a null or empty array and skips null entries. The entries are
     * joined with no separator beyond each leading space, e.g. " name : x  type : 1 isConnected :
     * true".
     */
    private String buildNetworkInfo(NetworkInfo[] networkInfos) {
        if (networkInfos == null || networkInfos.length == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < networkInfos.length; i++) {
            NetworkInfo networkInfo = networkInfos[i];
            if (networkInfo != null) {
                stringBuilder.append(" name : ");
                stringBuilder.append(networkInfo.getExtraInfo());
                stringBuilder.append("  type : ");
                stringBuilder.append(networkInfo.getType());
                stringBuilder.append(" isConnected : ");
                stringBuilder.append(networkInfo.isConnected());
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 通知可以播放后
     */
    @Override
    public void onPrepared() {
        // Resume rule: seek to the saved position only if it is before the end with at least 1000
        // ms left, otherwise restart from 0. With duration 60000, a saved 30000 seeks to 30000,
        // while a saved 59500 leaves only 500 ms and seeks to 0.
        if (mLastPlayPosition != 0) {
            if (mLastPlayPosition < mBaoziMediaPlayerWrapper.getDuration() && (mBaoziMediaPlayerWrapper.getDuration() - mLastPlayPosition) >= 1000L) {
                mBaoziMediaPlayerWrapper.seekTo((int) mLastPlayPosition);
            } else {
                mBaoziMediaPlayerWrapper.seekTo(0L);
            }
            isDragCause = true;
        }
        // Playback starts right after the seek call, and polling is kicked immediately rather than
        // waiting one second.
        mBaoziMediaPlayerWrapper.start();
        UIHandler.removeMessages(UPDATE_UI);
        UIHandler.sendEmptyMessage(UPDATE_UI);
        // onStateStart fires only when the wrapper reports play state 3 after start().
        if (mBaoziMediaPlayerWrapper.getCurrentPlayState() == 3) {
            onStateStart();
        }
        // A zero startPrepareTime means initStartPrepare never ran, so no success event is sent.
        if (mBaoziDataSource != null && startPrepareTime != 0) {
            long costTime = System.currentTimeMillis() - startPrepareTime;
            Map<String, String> params = new HashMap<>();
            params.put("TYPE", "" + mBaoziDataSource.getVideoType());
            params.put("COST_TIME", "" + costTime);
            params.put("VID", "" + mBaoziDataSource.getVid());
            params.put("SPEED", "" + getPrepareAverageSpeed());
            params.put("SOURCE", "1");
            RecreationReportUtil.reportEvent("530009", params);
        }

        // Activity已暂停时暂停播放
        if (getContext() instanceof CRGTVideoPlayerActivity) {
            if (((CRGTVideoPlayerActivity) getContext()).isPaused) {
                pause(true);
            }
        }

        // A successful prepare clears the pull-flow retry count, so a later failure can retry
        // again.
        resetPullFlow();
        
    }

    /**
     * 一段旅程的完成
     */
    @Override
    public void onCompletion() {
        // Undoes what playVideo set up: it stops progress polling, releases audio focus and clears
        // the keep-screen-on flag.
        UIHandler.removeMessages(AbsBaoziVideoView.UPDATE_UI);
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        BZUtils.scanForActivity(getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        onStateCompletion();
    }

    @Override
    public void onInfo(int what, int extra) {

    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }


    /**
     * 初始化View，设置大小
     */
    public void initView() {
        // View tree: this FrameLayout holds mContainer (black background), which holds the
        // TextureView and then the optional controller layout above it. Full-screen switching
        // moves the whole mContainer.
        mContainer = new RelativeLayout(mContext);
        mContainer.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mContainer, containerParams);

        mTextureView = new TextureView(mContext);
        LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        mContainer.addView(mTextureView, params);

        // A layout id of 0 means no controller UI, and in that case initCustomView is not called.
        if (getControllerLayoutId() != 0) {
            View view = View.inflate(mContext, getControllerLayoutId(), null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mContainer.addView(view, layoutParams);
            initCustomView();
        }

    }

    /**
     * 设置横竖屏切换器
     */
    public void initScreenOrientationSwitcher() {
        // The switcher is enabled as soon as the view is built. Portrait leads to exitFullScreen,
        // the two landscape values lead to the matching full-screen mode, and any other
        // orientation is ignored.
        mScreenOrientationSwitcher = new ScreenOrientationSwitcher(mContext);
        mScreenOrientationSwitcher.enable();
        mScreenOrientationSwitcher.setChangeListener(new ScreenOrientationSwitcher.OnChangeListener() {
            @Override
            public void onChanged(int orientation) {
                CRGTLog.i("vplayer1026", "mScreenOrientationSwitcher onChanged");
                //竖屏
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    exitFullScreen();
                } else {
                    CRGTLog.i("vplayer10267", "mScreenOrientationSwitcher onChanged requestedOrientation = " + orientation);
                    switch (orientation) {
                        case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                            enterFullScreen(MODE_FULL_SCREEN_ORIENTATION_LANDSCAPE);
                            break;
                        case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                            enterFullScreen(MODE_FULL_SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            break;
                        default:
                            break;
                    }

                }
            }
        });
    }

    /**
     * 设置默认播放器
     *
     * @param textureView
     */
    public void initDefaultMediaPlayer(TextureView textureView) {
        // This view becomes the wrapper's callback listener, which is how onPrepared, onError and
        // onCompletion arrive.
        mBaoziMediaPlayerWrapper = new BaoziMediaPlayerWrapper(textureView);
        mBaoziMediaPlayerWrapper.setMediaPlayerCallBackListener(this);
    }

    /**
     * 创建播放源
     *
     * @param baoziDataSource
     */
    public void setUp(BaoziDataSource baoziDataSource) {
        // Stores the source and starts playback at once.
        mBaoziDataSource = baoziDataSource;
        playVideo();
    }

    /**
     * Stores the source but leaves playback to a later playVideo or start call when isAutoPlayBack
     * is false.
     */
    public void setUp(BaoziDataSource baoziDataSource, boolean isAutoPlayBack) {
        mBaoziDataSource = baoziDataSource;
        if (isAutoPlayBack) {
            playVideo();
        }
    }

    /**
     * 播放视频
     */
    public void playVideo() {
        // Guards run in order: a missing source or empty URL returns silently, an unsupported
        // version shows its notice, no network shows the offline notice, and mobile data with
        // mAllowUse4G off shows the no-Wi-Fi notice. Only the two playable branches prepare the
        // player.
        CRGTLog.i("vplayer1112", "call playVideo");
        if (null == mBaoziDataSource || TextUtils.isEmpty(mBaoziDataSource.getVideoUrl())) {
            return;
        }
        if (!CRGTVideoPlayerActivity.isVersionSupport(mBaoziDataSource.getSafe())) {
            showVersionNotSupport();
            return;
        } else {
            hideVersionNotSupport();
        }
        //判断是否联网
        if (BZUtils.isNetworkConnected(mContext)) {
            // 判断当前网络环境是4G还是Wifi
            if (BZUtils.isUsingWifi(mContext)) {
                // 需要在这个时候拉去音频焦点
                mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                // 唤醒屏幕 屏幕常亮 播放视频保持屏幕亮着
                BZUtils.scanForActivity(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // Loads the resume position before setVideoUrl so the wrapper receives it, and
                // onPrepared later uses the same field for its seek.
                mLastPlayPosition = crgtVideoDataRepository.getLastPlayPosition(mBaoziDataSource.getCid(), mBaoziDataSource.getVid());
                CRGTLog.i("vplayer1115", "playVideo lastPlayPosition = " + mLastPlayPosition);
                mBaoziMediaPlayerWrapper.setVideoUrl(mBaoziDataSource.getVideoUrl(), mLastPlayPosition, mBaoziDataSource.getSafe());
                // Stops any running progress ticks. onPrepared restarts them once the new source
                // is ready.
                UIHandler.removeMessages(UPDATE_UI);
                mBaoziMediaPlayerWrapper.prepare();

                // The prepare baseline is taken right after prepare() is called, and onPrepared
                // and onError measure their cost and speed from it.
                initStartPrepare();

                showLoading(mBaoziMediaPlayerWrapper.getCurrentPlayState());
                // The continue-playing prompt appears only when a resume position was saved.
                if (mLastPlayPosition > 0) {
                    showContinuePlay(mLastPlayPosition);
                }
            } else {
                // 判断是否允许4G播放
                if (mAllowUse4G) {
                    // 需要在这个时候拉去音频焦点
                    mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                    // 唤醒屏幕 屏幕常亮 播放视频保持屏幕亮着
                    BZUtils.scanForActivity(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    mLastPlayPosition = crgtVideoDataRepository.getLastPlayPosition(mBaoziDataSource.getCid(), mBaoziDataSource.getVid());
                    mBaoziMediaPlayerWrapper.setVideoUrl(mBaoziDataSource.getVideoUrl(), mLastPlayPosition, mBaoziDataSource.getSafe());
                    UIHandler.removeMessages(UPDATE_UI);
                    mBaoziMediaPlayerWrapper.prepare();

                    initStartPrepare();

                    showLoading(mBaoziMediaPlayerWrapper.getCurrentPlayState());
                    if (mLastPlayPosition > 0) {
                        showContinuePlay(mLastPlayPosition);
                    }
                    // The mobile-data branch repeats the Wi-Fi steps and then adds the data-cost
                    // toast.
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
     * Sets the baseline that getPrepareAverageSpeed and the prepare-stage reports measure from.
     */
    private void initStartPrepare() {
        startPrepareTime = System.currentTimeMillis();
        startPrepareTotalData = TrafficStats.getTotalRxBytes();
    }

    public long getPrepareAverageSpeed() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis == startPrepareTime) {
            return 0;
        }
        // Bytes per second over the whole device's received traffic since initStartPrepare. The
        // multiply happens before the integer division, e.g. 5000 bytes in 2000 ms gives
        // 5000 * 1000 / 2000 = 2500. The equal-time guard avoids dividing by zero.
        return (TrafficStats.getTotalRxBytes() - startPrepareTotalData) * 1000L / (currentTimeMillis - startPrepareTime);
    }

    /**
     * 重新播放
     */
    public void replay() {
        // 判断是否联网
        if (BZUtils.isNetworkConnected(mContext)) {
            //判断当前网络是4G还是Wifi
            if (BZUtils.isUsingWifi(mContext)) {
                // Unlike start(), this kicks polling and calls onStateStart without checking the
                // play state, and it does not recheck version support.
                if (mBaoziMediaPlayerWrapper != null) {
                    mBaoziMediaPlayerWrapper.replay();
                }
                UIHandler.removeMessages(UPDATE_UI);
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
     * start() reruns the version and network checks, so resuming on mobile data with mAllowUse4G
     * off shows the no-Wi-Fi notice instead of playing.
     */
    public void onResume() {
        // 播放时，需要在这个时候拉去音频焦点
        mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        start();
        isPaused = false;
    }

    /**
     * Passes true, so onStatePause receives the same flag a user tap on pause would give.
     */
    public void onPause() {
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        pause(true);
        isPaused = true;
    }

    /**
     * 停止状态
     */
    public void onStop() {
    }

    /**
     * 播放控制
     *
     * @param unlockUIFlag 是否点击的是暂停按钮
     * @param isSeeking    是否拖动进度条
     */
    public void pause(boolean unlockUIFlag, boolean isSeeking) {
        // Stops the progress ticks before telling the subclass, so no onUpdateUI arrives after
        // onStatePause.
        if (mBaoziMediaPlayerWrapper != null) {
            mBaoziMediaPlayerWrapper.pause(isSeeking);
        }
        UIHandler.removeMessages(UPDATE_UI);
        onStatePause(unlockUIFlag);
    }

    public void pause(boolean unlockUIFlag) {
        pause(unlockUIFlag, false);
    }

    public void start() {
        start(false);
    }

    /**
     * Returns silently without a source. A failed version check shows the notice but, unlike
     * playVideo, never hides it on success.
     */
    public void start(boolean unlockUIFlag) {
        // 播放控制
        if (null == mBaoziDataSource) {
            return;
        }
        if (!CRGTVideoPlayerActivity.isVersionSupport(mBaoziDataSource.getSafe())) {
            showVersionNotSupport();
            return;
        }

        if (BZUtils.isNetworkConnected(mContext)) {
            if (BZUtils.isUsingWifi(mContext)) {
                if (mBaoziMediaPlayerWrapper != null) {
                    mBaoziMediaPlayerWrapper.start(unlockUIFlag);
                }

                // Polling and onStateStart follow only if the wrapper is in play state 3 after
                // start, so starting an unprepared player leaves the UI unchanged.
                if (mBaoziMediaPlayerWrapper != null && mBaoziMediaPlayerWrapper.getCurrentPlayState() == 3) {
                    UIHandler.removeMessages(UPDATE_UI);
                    UIHandler.sendEmptyMessage(UPDATE_UI);
                    onStateStart();
                }
            } else {
                if (mAllowUse4G) {
                    if (mBaoziMediaPlayerWrapper != null) {
                        mBaoziMediaPlayerWrapper.start(unlockUIFlag);
                    }
                    if (mBaoziMediaPlayerWrapper != null && mBaoziMediaPlayerWrapper.getCurrentPlayState() == 3) {
                        UIHandler.removeMessages(UPDATE_UI);
                        UIHandler.sendEmptyMessage(UPDATE_UI);
                        onStateStart();
                    }
                    // The toast is shown on every mobile-data start attempt, even when the state
                    // check above did not pass.
                    show4GCostToast();
                } else {
                    showNoWifiNotice();
                }
            }
        } else {
            CRGTLog.i("vplayer1109", "start call showNetworkUnconnected");
            showNetworkUnconnected();
        }
    }

    /**
     * Activity退出，回收
     */
    public void onBackPressed() {
        // Any state other than MODE_NORMAL leaves full screen first. Otherwise the activity is
        // finished, which requires mContext to be an Activity for the cast.
        if (mCurrentScreenState != MODE_NORMAL) {
            exitFullScreen();
        } else {
            ((Activity) mContext).finish();
        }
    }

    /**
     * 按退出按钮。小屏退出，或者全屏，取消全屏
     */
    public void clickToBack() {
        // 回收
        if (mCurrentScreenState == MODE_FULL_SCREEN_ORIENTATION_LANDSCAPE || mCurrentScreenState == MODE_FULL_SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            // 取消全屏
            exitFullScreen();
        } else {
            ((Activity) mContext).finish();
        }
    }

    /**
     * Marks the switch as manual on the orientation switcher before entering, and always uses
     * normal landscape.
     */
    public void clickToEnterFullScreen() {
        mScreenOrientationSwitcher.setManualLandscapeFlag(true);
        enterFullScreen(MODE_FULL_SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * 隐藏导航栏
     */
    public void hideNavigationBar() {
        // Below API 11 nothing is changed. API 12 to 18 hides only the navigation bar, and API 19
        // and up adds immersive sticky and fullscreen flags.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mContainer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mContainer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * 展示导航栏
     */
    public void showNavigationBar() {
        // View.VISIBLE is 0, the same value as SYSTEM_UI_FLAG_VISIBLE, so this clears the flags
        // set by hideNavigationBar.
        mContainer.setSystemUiVisibility(View.VISIBLE);
    }

    /**
     * 进入全屏
     */
    public void enterFullScreen(int orientation) {
        // Any exception during the switch is logged and swallowed, so a failure can leave the mode
        // updated while the container is half moved.
        try {
            firstEnterPlayer = false;
            // Repeating the current mode is a no-op, but switching between the two landscape modes
            // runs the full move again.
            if (mCurrentScreenState == orientation) {
                return;
            }
            mCurrentScreenState = orientation;

            //隐藏虚拟按键，并且全屏
            BZUtils.hideActionBar(mContext);
            hideNavigationBar();

            if (orientation == MODE_FULL_SCREEN_ORIENTATION_LANDSCAPE) {
                BZUtils.scanForActivity(mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (orientation == MODE_FULL_SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                BZUtils.scanForActivity(mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
            // The container must leave this view before it can be added to the activity's content
            // frame, since a view can have only one parent.
            removeView(mContainer);
            ViewGroup vp = (ViewGroup) (BZUtils.scanForActivity(mContext)).findViewById(Window.ID_ANDROID_CONTENT);
            final FrameLayout.LayoutParams fullLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            float density = mContainer.getContext().getResources().getDisplayMetrics().density;
            // Adds 30 dp of horizontal padding on each side while in full screen. exitFullScreen
            // resets it to zero.
            mContainer.setPadding((int) (30 * density), 0, (int) (30 * density), 0);
            // Fits portrait-shaped video to the screen's shorter side as height and scales width
            // by the source ratio. For example a 1080-pixel short side and a 720x1280 source give
            // 1080*720/1280 = 607 by 1080, centred.
            if (mBaoziMediaPlayerWrapper.isVerScreen) {
                int screenWidth = Math.min(ScreenHelper.getScreenWidth(mContext), ScreenHelper.getScreenHeight(mContext));
                CRGTLog.e("vtest screenWidth", screenWidth + "");
                CRGTLog.e("vtest screenHeight", ScreenHelper.getScreenHeight(mContext) + "");
                CRGTLog.e("vtest ScreenUtils", orientation + "");
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (screenWidth * ((float) mBaoziMediaPlayerWrapper.videoSouceWidth / mBaoziMediaPlayerWrapper.videoSouceHeight)), screenWidth);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                mTextureView.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                mTextureView.setLayoutParams(params);
            }
            vp.addView(mContainer, fullLp);
            onEnterFullScreen(mContainer);
        } catch (Exception e) {
            CRGTLog.e("vplayer1225", "enterFullScreen " + e.getMessage());
        }
    }


    /**
     * 退出全屏，将mContainer移回到非全屏的容器中。
     * 如果在全屏下，则显示状态栏，并将屏幕置为竖屏
     */
    public void exitFullScreen() {
        // Only a full-screen mode triggers the move back. showNavigationBar runs in every case.
        firstEnterPlayer = false;
        if (mCurrentScreenState == MODE_FULL_SCREEN_ORIENTATION_LANDSCAPE || mCurrentScreenState == MODE_FULL_SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            mCurrentScreenState = MODE_NORMAL;
            // 显示虚拟按键和状态栏，并关闭全屏
            BZUtils.showActionBar(mContext);
            BZUtils.scanForActivity(mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            ViewGroup vp = (ViewGroup) (BZUtils.scanForActivity(mContext)).findViewById(Window.ID_ANDROID_CONTENT);
            vp.removeView(mContainer);

            if (mBaoziMediaPlayerWrapper.isVerScreen) {
                // miniScreenHeight is used as the height here despite the variable name. If
                // dp2px(210) returns 630, a 720x1280 source becomes 354 by 630 pixels, centred.
                int originHeight = miniScreenHeight;
                int screenWidth = ViewUtil.dp2px(originHeight);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (screenWidth * ((float) mBaoziMediaPlayerWrapper.videoSouceWidth / mBaoziMediaPlayerWrapper.videoSouceHeight)), screenWidth);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                mTextureView.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                mTextureView.setLayoutParams(params);
            }

            LayoutParams containerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Detaches the container from whatever parent still holds it before re-adding it,
            // because addView requires a view with no parent.
            if (mContainer.getParent() != null) {
                ((ViewGroup) mContainer.getParent()).removeView(mContainer);
            }
            mContainer.setPadding(0, 0, 0, 0);
            addView(mContainer, containerParams);

            onExitFullScreen();
        }
        //退出全屏时，虚拟按键显示
        showNavigationBar();
    }

    public void disableScreenOrientationSwitcher() {
        if (mScreenOrientationSwitcher != null) {
            mScreenOrientationSwitcher.disable();
        }
    }

    public void enableScreenOrientationSwitcher() {
        if (mScreenOrientationSwitcher != null) {
            mScreenOrientationSwitcher.enable();
        }
    }

    /**
     * Stops progress ticks, turns off orientation tracking and releases audio focus.
     */
    public void onDestroy() {
        firstEnterPlayer = false;
        UIHandler.removeMessages(UPDATE_UI);
        mScreenOrientationSwitcher.disable();
        // 释放
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
    }

    /**
     * Only a transient loss while in play state 3 acts. The subclass is told first, then the
     * wrapper is paused directly rather than through pause(boolean), so onStatePause is not called
     * here.
     */
    public AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            CRGTLog.i("vplayer1206xxx", "onAudioFocusChange focusChange = " + focusChange);
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (mBaoziMediaPlayerWrapper.getCurrentPlayState() == 3) {
                        onAudioFocusLossTransient();
                        mBaoziMediaPlayerWrapper.pause();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Same flow as playVideo but with the panel flag stored. showLoading runs before the null
     * check, and the Wi-Fi branch shows neither loading nor the continue-playing prompt after
     * preparing.
     */
    public void restartWithoutNotice(boolean needShowPanel) {
        showLoading(mBaoziMediaPlayerWrapper.getCurrentPlayState());
        if (null == mBaoziDataSource) {
            return;
        }
        if (!CRGTVideoPlayerActivity.isVersionSupport(mBaoziDataSource.getSafe())) {
            showVersionNotSupport();
            return;
        } else {
            hideVersionNotSupport();
        }

        this.needShowPanel = needShowPanel;
        //判断是否联网
        if (BZUtils.isNetworkConnected(mContext)) {
            // 判断当前网络环境是4G还是Wifi
            if (BZUtils.isUsingWifi(mContext)) {
                // 需要在这个时候拉去音频焦点
                mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                // 唤醒屏幕 屏幕常亮 播放视频保持屏幕亮着
                BZUtils.scanForActivity(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                mLastPlayPosition = crgtVideoDataRepository.getLastPlayPosition(mBaoziDataSource.getCid(), mBaoziDataSource.getVid());
                CRGTLog.i("vplayer1115", "playVideo lastPlayPosition = " + mLastPlayPosition);
                mBaoziMediaPlayerWrapper.setVideoUrl(mBaoziDataSource.getVideoUrl(), mLastPlayPosition, mBaoziDataSource.getSafe());
                UIHandler.removeMessages(UPDATE_UI);
                mBaoziMediaPlayerWrapper.prepare();

                initStartPrepare();
            } else {
                // 判断是否允许4G播放
                if (mAllowUse4G) {
                    // 需要在这个时候拉去音频焦点
                    mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                    // 唤醒屏幕 屏幕常亮 播放视频保持屏幕亮着
                    BZUtils.scanForActivity(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    mLastPlayPosition = crgtVideoDataRepository.getLastPlayPosition(mBaoziDataSource.getCid(), mBaoziDataSource.getVid());
                    mBaoziMediaPlayerWrapper.setVideoUrl(mBaoziDataSource.getVideoUrl(), mLastPlayPosition, mBaoziDataSource.getSafe());
                    UIHandler.removeMessages(UPDATE_UI);
                    mBaoziMediaPlayerWrapper.prepare();

                    initStartPrepare();

                    showLoading(mBaoziMediaPlayerWrapper.getCurrentPlayState());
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

    /**
     * Same bytes-per-second formula as getPrepareAverageSpeed, but measured from the
     * initStartBuffer baseline. onError uses it for failures after prepare.
     */
    public long getBufferAverageSpeed() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis == startBufferTime) {
            return 0;
        }
        return (TrafficStats.getTotalRxBytes() - startBufferTotalData) * 1000L / (currentTimeMillis - startBufferTime);
    }

    /**
     * Sets the baseline that getBufferAverageSpeed and the 530024 error report use.
     */
    public void initStartBuffer() {
        startBufferTime = System.currentTimeMillis();
        startBufferTotalData = TrafficStats.getTotalRxBytes();
    }

    /**
     * Resumes the main video only when the wrapper is already prepared. Otherwise nothing happens,
     * and playback waits for onPrepared.
     */
    public void startFromAd() {
        if (mBaoziMediaPlayerWrapper.isPrepared()) {
            hideLoading();
            start();
        }
    }

    /**
     * Applies only when the view's layout params support margins, and does nothing otherwise.
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Called from onPrepared so each successful prepare restores the full retry budget.
     */
    public void resetPullFlow() {
        mPullFlowRetryController.reset();
    }

    /**
     * The count is raised before the lookup, so canRetry in onError reflects this attempt. The
     * alternate URL is resolved asynchronously and applied on this view's thread through post.
     */
    public void retryPullFlowError() {
        mPullFlowRetryController.increaseRetryCount();
        String videoUrl = mBaoziDataSource.getVideoUrl();
        mPullFlowRetryController.getIpHostUrl(videoUrl, url -> {
            post(() -> {
                // Skips the restart if the hosting activity was destroyed while the URL was
                // resolving.
                if (getContext() instanceof Activity && ((Activity) getContext()).isDestroyed()) {
                    return;
                }
                // The alternate URL is swapped in only while restartWithoutNotice hands it to the
                // wrapper, then the original is restored. Later reports and retry checks therefore
                // see the original URL.
                mBaoziDataSource.setVideoUrl(url);
                restartWithoutNotice(true);
                mBaoziDataSource.setVideoUrl(videoUrl);
            });
        });
    }

    /**
     * Callback pair that setEnterFullScreenListener stores in mEnterFullScreenListener.
     */
    public interface EnterFullScreenListener {
        void onEnterFullScreen();

        void onExitFullScreen();
    }

    /**
     * A null argument is ignored and keeps the previously set listener.
     */
    public void setEnterFullScreenListener(EnterFullScreenListener mEnterFullScreenListener) {
        if (mEnterFullScreenListener != null) {
            this.mEnterFullScreenListener = mEnterFullScreenListener;
        }
    }

    /**
     * Added last, so the ad view sits above the TextureView and any controller layout and moves
     * with mContainer into full screen.
     */
    public void attachAdView(View adView) {
        ViewGroup.LayoutParams adParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContainer.addView(adView, adParams);
    }

    /**
     * Marks the ad phase on the wrapper. onAdEnd clears it and is the only place that sets
     * isAdEnd.
     */
    public void onAdStart() {
        mBaoziMediaPlayerWrapper.setAdStart();
    }

    /**
     * Null-checked, unlike onPause, onCompletion and onDestroy, which use mAudioManager directly.
     */
    public void onAbandonAudioFocus() {
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        }
    }

    public void onAdEnd() {
        mBaoziMediaPlayerWrapper.setAdEnd();
        isAdEnd = true;
    }
}
