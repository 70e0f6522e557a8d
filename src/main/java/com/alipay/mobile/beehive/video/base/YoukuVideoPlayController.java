/*
 * Drives a YoukuVideoPlayView as a BasePlayerProxy and relays the view's player callbacks to the
 * shared player listener and event bus. Commands such as start, pause, seek, stop, release and
 * configure update the base-class state at once on the caller's thread. The actual view calls are
 * queued on one lazily created HandlerThread, so they run in the order they were posted.
 * setVideoConfigure must run before playback: it registers this object as every view listener and
 * builds the video and config Bundles that the view needs. mMinorState tracks buffering, and
 * mHasReConfigured lets a replaced configuration restart a video that is already playing.
 */
package com.alipay.mobile.beehive.video.base;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilecommon.multimedia.api.interf.APMultimediaVideoServiceProtocol;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageDownLoadCallback;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageDownloadRsp;
import com.alipay.mobile.beehive.utils.ConfigUtils;
import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.utils.RunnableUtils;
import com.alipay.mobile.beehive.utils.event.BeeEventBus;
import com.alipay.mobile.beehive.utils.event.PlayerEvent;
import com.alipay.mobile.beehive.video.base.view.YoukuVideoPlayView;
import com.alipay.mobile.beehive.video.statistics.VideoReportEvent;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.youku.playerservice.data.SdkVideoInfo;

/**
 * 播放器优酷实现类
 */
public class YoukuVideoPlayController extends BasePlayerProxy implements YoukuVideoPlayView.OnPreparedListener,
        YoukuVideoPlayView.OnCompletionListener,
        YoukuVideoPlayView.OnPlayErrorListener, YoukuVideoPlayView.OnProgressUpdateListener,
        YoukuVideoPlayView.OnInfoListener, YoukuVideoPlayView.OnSeekCompleteListener, YoukuVideoPlayView.OnVideoSizeChangedListener,
        YoukuVideoPlayView.OnUpsInfoListener, YoukuVideoPlayView.OnVideoFileSizeChangedListener, YoukuVideoPlayView.OnStatisticsListener,
        YoukuVideoPlayView.OnPendingStartListener {

    /**
     * Log tag used by every LogUtils call in this class.
     */
    public static final String TAG = "YoukuVideoPlayController";

    /**
     * The wrapped player view; the constructor rejects null, and every command ends up as a call
     * on this view.
     */
    public YoukuVideoPlayView mVideoView;
    /**
     * Video info from the latest onUpsFinished; setVideoConfigure clears it when a new config is
     * applied, and the player events posted on the bus carry it.
     */
    public SdkVideoInfo mVideoInfo;
    /**
     * Buffering sub-state: 10 after buffering starts and 11 after it ends. It is volatile so that
     * writes from the onInfo callback are seen by isBuffering callers on other threads.
     */
    public volatile int mMinorState;
    /**
     * Set when a different config replaces an existing one, so the next startPlay restarts
     * playback even while playing; startPlay clears it.
     */
    public boolean mHasReConfigured = false;

    /**
     * Null is rejected at once, so the rest of the class can call mVideoView without checking for
     * null.
     */
    public YoukuVideoPlayController(YoukuVideoPlayView videoView) {
        if (videoView == null) {
            throw new RuntimeException("SightVideoPlayController Constructor, videoView is null");
        }
        mVideoView = videoView;
    }

    /**
     * Playback is worth continuing only while a listener is attached to receive the callbacks.
     */
    @Override
    public boolean shouldContinuePlay() {
        return mPlayerListener != null;
    }

    /**
     * Starts from the beginning by delegating with offset 0.
     */
    @Override
    public void startPlay() {
        startPlay(0);
    }

    /**
     * Starts playback from the given position in milliseconds.
     *
     * @param fromMs start position in milliseconds
     */
    @Override
    public void startPlay(int fromMs) {
        // The offset only matters on a fresh start; realStart ignores it when resuming a paused
        // player.
        LogUtils.info(TAG, "startPlay from " + fromMs + " ms");
        // Releases any start the view has held back before this call decides whether to start.
        mVideoView.proceedPendingStart();
        // A running player is not restarted unless a new config was applied. In that case the flag
        // is cleared first, so only one restart happens per reconfiguration.
        if (isPlaying()) {
            if (mHasReConfigured) {
                mHasReConfigured = false;
                realStart(fromMs);
            }
            return;
        }
        realStart(fromMs);
    }

    /**
     * Chooses between resume and start from the base-class paused state. The view call is queued
     * on the handler thread, while super.startPlay updates the proxy state right away.
     */
    private void realStart(final int fromMs) {
        // A paused player resumes from where it stopped, so fromMs is not used on this path.
        if (isPaused()) {
            LogUtils.info(TAG, "realStart from " + fromMs + " ms, call resume");
            postRunnable(new Runnable() {
                @Override
                public void run() {
                    mVideoView.resume();
                }
            });
            super.startPlay();
        } else {
            // Fresh start: the report event records the start time on the handler thread, just
            // before the view's start(fromMs).
            LogUtils.info(TAG, "realStart from " + fromMs + " ms, call start(ms)");
            postRunnable(new Runnable() {
                @Override
                public void run() {
                    if (mReportEvent != null) {
                        mReportEvent.recordStartPlay();
                    }
                    mVideoView.start(fromMs);
                }
            });
            super.startPlay();
            // Called directly, not queued, so buffering begins to show before the queued start
            // actually runs.
            mVideoView.postBufferingStart();
        }
    }

    /**
     * Pause is always queued, even when already paused, and the base state is updated at once.
     */
    @Override
    public void pausePlay() {
        LogUtils.info(TAG, "pausePlay");
        if (isPaused()) {
            LogUtils.info(TAG, "pausePlay, has already called pause, call pause again!");
        }
        postRunnable(new Runnable() {
            @Override
            public void run() {
                mVideoView.pause();
            }
        });
        super.pausePlay();
    }

    /**
     * Does nothing while already playing; otherwise queues resume and updates the base state.
     */
    @Override
    public void resumePlay() {
        LogUtils.info(TAG, "resumePlay");
        if (isPlaying()) {
            return;
        }
        postRunnable(new Runnable() {
            @Override
            public void run() {
                mVideoView.resume();
            }
        });
        super.resumePlay();
    }

    @Override
    public void releasePlayer() {
        // Release is queued before the listeners are removed and the thread is told to quit.
        // quitSafely still runs the messages already due, so the queued release happens.
        LogUtils.info(TAG, "releasePlayer, this=" + this);
        postRunnable(new Runnable() {
            @Override
            public void run() {
                mVideoView.release();
            }
        });
        // Removing the callbacks keeps this controller from reacting to events sent by the view
        // after release.
        if (mVideoView != null) {
            mVideoView.setOnPreparedListener(null);
            mVideoView.setOnCompletionListener(null);
            mVideoView.setOnErrorListener(null);
            mVideoView.setOnProgressUpateListener(null);
            mVideoView.setOnInfoListener(null);
            mVideoView.setOnSeekCompleteListener(null);
        }
        // Once the thread is cleared, a later postRunnable starts a new thread.
        mHandlerThread.quitSafely();
        mHandlerThread = null;
        super.releasePlayer();
        LogUtils.info(TAG, "releasePlayer finished, this=" + this);
    }

    /**
     * Queues the view's stop and then updates the base state with the released flag.
     */
    @Override
    public void stopPlay(boolean released) {
        LogUtils.info(TAG, "stopPlay, this=" + this);
        postRunnable(new Runnable() {
            @Override
            public void run() {
                mVideoView.stop();
            }
        });
        super.stopPlay(released);
        LogUtils.info(TAG, "stopPlay finished, this=" + this);
    }

    /**
     * Read straight from the view, not through the handler thread, so it reflects the player as it
     * is now.
     */
    @Override
    public long getCurrentPosition() {
        return mVideoView.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mVideoView.getDuration();
    }

    /**
     * The base state learns the target at once; the view's seek runs later on the handler thread.
     */
    @Override
    public void seekTo(final long mSeconds) {
        LogUtils.info(TAG, "seekTo, " + mSeconds);
        super.seekTo(mSeconds);
        postRunnable(new Runnable() {
            @Override
            public void run() {
                mVideoView.seekTo(mSeconds);
            }
        });
    }

    @Override
    public void setVideoConfigure(final VideoConfig config) {
        if (config == null) {
            return;
        }
        // Remote switch, on by default, that registers the listeners right away on the calling
        // thread; when it is off, they are registered inside the queued runnable instead.
        final boolean listeneronMainThread = ConfigUtils.getBoolean("beevideo_set_listener_on_main_thread", true);
        if (listeneronMainThread) {
            mVideoView.setOnPreparedListener(this);
            mVideoView.setOnCompletionListener(this);
            mVideoView.setOnErrorListener(this);
            mVideoView.setOnProgressUpateListener(this);
            mVideoView.setOnInfoListener(this);
            mVideoView.setOnSeekCompleteListener(this);
            mVideoView.setOnVideoSizeChangedListener(this);
            mVideoView.setUpsListener(this);
            mVideoView.setOnVideoFileSizeChangedListener(this);
            mVideoView.setOnStatisticsListener(this);
            mVideoView.setOnPendingStartListener(this);
        }
        // Keep-screen-on and background transparency are View properties, so they are set on the
        // UI thread.
        RunnableUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mVideoView != null) {
                    mVideoView.setKeepScreenOn(config.keepScreenOn);
                    mVideoView.setBackgroundTransparent(config.isBackgroundTransparent);
                }
            }
        });
        postRunnable(new Runnable() {
            @Override
            public void run() {
                // Applying an equal config again is skipped, so the view is not reset and
                // mHasReConfigured stays as it is.
                if (mConfigure != null && mConfigure.equals(config)) {
                    LogUtils.warn(TAG, "setVideoConfigure, equals old config, do nothing!");
                    return;
                }
                // Only a replacement counts as a reconfiguration; the first config leaves the flag
                // false.
                if (mConfigure != null) {
                    mHasReConfigured = true;
                }
                mConfigure = config;
                mVideoInfo = null;
                mVideoView.setLooping(mConfigure.isLooping);
                if (mConfigure.forceOpenLocalStorage) {
                    mVideoView.forceEnableLocalStorage();
                }
                if (!listeneronMainThread) {
                    mVideoView.setOnPreparedListener(YoukuVideoPlayController.this);
                    mVideoView.setOnCompletionListener(YoukuVideoPlayController.this);
                    mVideoView.setOnErrorListener(YoukuVideoPlayController.this);
                    mVideoView.setOnProgressUpateListener(YoukuVideoPlayController.this);
                    mVideoView.setOnInfoListener(YoukuVideoPlayController.this);
                    mVideoView.setOnSeekCompleteListener(YoukuVideoPlayController.this);
                    mVideoView.setOnVideoSizeChangedListener(YoukuVideoPlayController.this);
                    mVideoView.setUpsListener(YoukuVideoPlayController.this);
                    mVideoView.setOnVideoFileSizeChangedListener(YoukuVideoPlayController.this);
                    mVideoView.setOnStatisticsListener(YoukuVideoPlayController.this);
                    mVideoView.setOnPendingStartListener(YoukuVideoPlayController.this);
                }
                mVideoView.setVideoRotation(mConfigure.videoRotation);
                if (mConfigure.needCenterCrop) {
                    mVideoView.setCenterCropped();
                } else {
                    mVideoView.setAutoFitCenter();
                }
                // The mute value from the config is saved here so that onPrepared can apply it
                // once the player exists.
                mIsMute = mConfigure.isMuteWhenPlaying;
                // set video params
                if (!TextUtils.isEmpty(mConfigure.videoId)) {
                    String vid = mConfigure.videoId;
                    // configParams holds player and host settings; videoParams describes the video
                    // itself. Both are passed to the view after the extras are merged in.
                    Bundle configParams = new Bundle();
                    configParams.putString("appId", mAppId);
                    configParams.putString("appVersion", mAppVersion);
                    configParams.putString("businessId", mConfigure.businessId);
                    Bundle videoParams = new Bundle();
                    if (!TextUtils.isEmpty(vid)) {
                        // Surrounding whitespace is trimmed, so the prefix checks below and the id
                        // sent to the view use the cleaned value.
                        vid = vid.trim();
                    }
                    videoParams.putString("videoId", vid);
                    videoParams.putBoolean("isInitMute", mIsMute);
                    // The ccode is picked in this order: a fixed value chosen by mAppId for
                    // NBVideoPlayerComponent businesses, otherwise the config's youkuCCode. A
                    // non-empty ccode in extraInfo overrides both further down.
                    if (!TextUtils.isEmpty(mConfigure.businessId) &&
                            mConfigure.businessId.startsWith("NBVideoPlayerComponent")) {
                        if ("YOUR_APP_ID".equals(mAppId)) {
                            videoParams.putString("ccode", "YOUR_CCODE_1");
                        } else {
                            videoParams.putString("ccode", "YOUR_CCODE_2");
                        }
                    } else {
                        // use youku ccode instead
                        videoParams.putString("ccode", mConfigure.youkuCCode);
                    }
                    // 如果是一个URL，通过直链的方式播放
                    if (vid.startsWith("http") || vid.startsWith("rtmp")
                            || vid.startsWith("/") || vid.startsWith("artp")) {
                        videoParams.putString("videoId", "XMTMyMDg3MjAyNA");
                        videoParams.putBoolean("isDirectly", true);
                        videoParams.putString("directlyUrl", vid);
                    }
                    // Only the exact playMode "live" marks the stream as live.
                    if (mConfigure.playMode != null && "live".equals(mConfigure.playMode)) {
                        videoParams.putBoolean("isLive", true);
                    }
                    videoParams.putFloat("minCache", mConfigure.minCacheTime);
                    videoParams.putFloat("maxCache", mConfigure.maxCacheTime);
                    videoParams.putBoolean("isLooping", mConfigure.isLooping);
                    // Extra keys are merged inside one try block. An exception logs the error and
                    // keeps whatever was already written, and both Bundles are still handed to the
                    // view.
                    JSONObject videoExparams = mConfigure.extraInfo;
                    // 客户端增加videoExparams出错容错，如果客户端解析错误不能抛出异常
                    // 这里会先设置VideoExparam中的参数值，再覆盖上面配置的值
                    if (videoExparams != null) {
                        try {
                            String ptoken = videoExparams.getString("ptoken");
                            String stoken = videoExparams.getString("stoken");
                            String ccode = videoExparams.getString("ccode");
                            // definition is forwarded only when the key is present, so a missing
                            // key does not send 0.
                            if (videoExparams.containsKey("definition")) {
                                videoParams.putInt("definition", videoExparams.getIntValue("definition"));
                            }
                            int srcType = videoExparams.getIntValue("srcType");
                            if (!TextUtils.isEmpty(ptoken)) {
                                videoParams.putString("ptoken", ptoken);
                            }
                            if (!TextUtils.isEmpty(stoken)) {
                                videoParams.putString("stoken", stoken);
                            }
                            // When srcType is 1, the trimmed id is also sent as showId.
                            if (1 == srcType) {
                                videoParams.putString("showId", vid);
                            }
                            if (!TextUtils.isEmpty(ccode)) {
                                LogUtils.error(TAG, "setVideoConfig, get ccode from extra, ccode=" + ccode);
                                videoParams.putString("ccode", ccode);
                            }
                            if (videoExparams.containsKey("enableHWDecode")) {
                                configParams.putBoolean("enableHWDecode",
                                        videoExparams.getBooleanValue("enableHWDecode"));
                            }
                            // Background blur forces hardware decoding off and overrides any
                            // enableHWDecode value from the extras. This check runs only when
                            // extraInfo is not null.
                            if (mConfigure.isBackgroundBlur) {
                                configParams.putBoolean("enableHWDecode", false);
                            }
                            // needInfo is requested only when the extra flag is true and mAppId
                            // equals the fixed app id constant.
                            if (videoExparams.getBooleanValue("isAuthrorized")
                                    && "YOUR_APP_ID".equals(mAppId)) {
                                configParams.putBoolean("needInfo", true);
                            }
                            // UPS HOST切换
                            String upsDomain = videoExparams.getString("upsUrl");
                            if (!TextUtils.isEmpty(upsDomain)) {
                                configParams.putString("ups_domain", upsDomain);
                            }
                            String upsHost = videoExparams.getString("upsHost");
                            if (!TextUtils.isEmpty(upsHost)) {
                                configParams.putString("ups_host", upsHost);
                            }
                            String upsIP = videoExparams.getString("upsIP");
                            if (!TextUtils.isEmpty(upsIP)) {
                                configParams.putString("ups_ip", upsIP);
                            }
                            // A non-empty reportString is copied onto the report event, but only
                            // when one is attached.
                            String strId = videoExparams.getString("reportString");
                            if (!TextUtils.isEmpty(strId) && mReportEvent != null) {
                                mReportEvent.reportString = strId;
                            }
                            // 增加传参：artp直链地址
                            String artpUrl = videoExparams.getString("artpUrl");
                            if (!TextUtils.isEmpty(artpUrl)) {
                                videoParams.putString("artpUrl", artpUrl);
                            }
                            // 取字幕
                            configParams.putBoolean("enable_subtitle", videoExparams.getBooleanValue("openTextMode"));

                            // 设置渲染区域 -- displayArea
                            JSONObject area = videoExparams.getJSONObject("displayArea");
                            if (area != null) {
                                float x = area.getFloatValue("x");// x 左上角x轴距离占整个画面宽度的比例
                                float y = area.getFloatValue("y");// y 左上角y轴距离占整个画面高度的比例
                                float width = area.getFloatValue("w");// width 占整个画面宽度的比例
                                float height = area.getFloatValue("h");// height 占整个画面高度的比例
                                boolean legal = true;// 检查参数是否合法
                                if (x < 0 || x > 1) {
                                    legal = false;
                                }
                                if (y < 0 || y > 1) {
                                    legal = false;
                                }
                                if (width < 0.3 || width > 1) {
                                    legal = false;
                                }
                                if (height < 0.30 || height > 1) {
                                    legal = false;
                                }
                                if ((x + width) > 1) {
                                    legal = false;
                                }
                                if ((y + height) > 1) {
                                    legal = false;
                                }
                                if (legal) {
                                    // The view takes corner coordinates, so width and height are
                                    // turned into right and bottom edges.
                                    mVideoView.setUserRegion(x, y, x + width, y + height);
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.printException(TAG, e);
                        }
                    }
                    // extraMap goes along with videoParams. These two calls must come after all
                    // the merging above.
                    mVideoView.setVideoParams(videoParams, mConfigure.extraMap);
                    mVideoView.setConfigParams(configParams);
                    // fill thumbnail
                    if (mConfigure.needThumbnail && !TextUtils.isEmpty(mConfigure.videoId)
                            && !TextUtils.isEmpty(mConfigure.businessId)) {
                        APImageDownLoadCallback callback = new APImageDownLoadCallback() {
                            @Override
                            public void onProcess(String s, int i) {
                            }

                            @Override
                            public void onSucc(APImageDownloadRsp rsp) {
                                LogUtils.info(TAG, "loadVideoThumb success, resp=" + rsp);
                            }

                            @Override
                            public void onError(APImageDownloadRsp rsp, Exception e) {
                                LogUtils.error(TAG, "loadVideoThumb error, resp=" + rsp);
                            }
                        };
                        APMultimediaVideoServiceProtocol videoService = getVideoService();
                        videoService.loadVideoThumb(mConfigure.thumbUrl, mVideoView, null,
                                callback, mConfigure.businessId);
                    }
                } else {
                    // Without a video id, a transparent-effect view is hidden, the state becomes
                    // -1, and the listener gets error -1 "Invalid videoId" with upsError false.
                    LogUtils.warn(TAG, "setConfigure, has not set VideoParams or videoId");
                    if (mConfigure.videoEffect == VideoConfig.EFFECT_TRANSPARENT) {
                        mVideoView.setVisibility(View.GONE);
                    }
                    setState(-1);
                    if (mPlayerListener != null) {
                        mPlayerListener.onError(-1, "Invalid videoId", null, false);
                    }
                }
            }
        });
        // Called synchronously, before the queued runnable has run.
        super.setVideoConfigure(config);
    }

    @Override
    public void setPlayRate(float speed) {
        if (speed < 0.5f) {
            speed = 0.5f;
        } else if (speed > 2.0f) {
            speed = 2.0f;
        }
        LogUtils.info(TAG, "setPlayRate, rate=" + speed);
        mVideoView.setPlaySpeed(speed);
    }

    /**
     * True only between a buffering-start event and the matching end, or the render start that
     * takes its place.
     */
    @Override
    public boolean isBuffering() {
        return mMinorState == 10;
    }

    /**
     * Always reports false, whatever the current source is.
     */
    @Override
    public boolean isCurrentVideoCachedOrLocal() {
        return false;
    }

    /**
     * Availability is decided entirely by the multimedia video service for the given id.
     */
    @Override
    public boolean isVideoInLocal(String videoId) {
        APMultimediaVideoServiceProtocol videoService = getVideoService();
        boolean isVideoInLocal = videoService.isVideoAvailable(videoId);
        LogUtils.info(TAG, "isVideoInLoacl, videoId=" + videoId + ", isInLocal=" + isVideoInLocal);
        return isVideoInLocal;
    }

    /**
     * Returns null when there is no view; otherwise returns the view's own definition info.
     */
    public DefinitionInfo getDefinitionInfo() {
        DefinitionInfo info = null;
        if (mVideoView != null) {
            info = mVideoView.getDefinitionInfo();
        }
        return info;
    }

    /**
     * Returns the view's snapshot, or null when there is no view; this matches takeSnapshot.
     */
    @Override
    public Bitmap capture() {
        if (mVideoView != null) {
            return mVideoView.takeSnapshot();
        }
        return null;
    }

    /**
     * Uses the view's current laid-out size, which Android reports as 0x0 before layout.
     */
    @Override
    public Point getViewDimension() {
        return new Point(mVideoView.getWidth(), mVideoView.getHeight());
    }

    public Bitmap takeSnapshot() {
        Bitmap bitmap = null;
        if (mVideoView != null) {
            bitmap = mVideoView.takeSnapshot();
        }
        return bitmap;
    }

    @Override
    public double getVideoFps() {
        return mVideoView.getVideoFps();
    }

    @Override
    public double getAvgVideoBps() {
        return mVideoView.getAvgVideoBps();
    }

    /**
     * Passes the chosen quality label to the view without checking it.
     */
    public void updateQualityList(String selectedQUalityLabel) {
        mVideoView.updateQualityList(selectedQUalityLabel);
    }

    public void setFullScreen(boolean fullScreen) {
        if (mVideoView != null) {
            mVideoView.setFullScreen(fullScreen);
        }
    }

    /**
     * The label is logged and then passed to the view, which interprets it as a fit mode.
     */
    public void updateFitMode(String selectedQUalityLabel) {
        LogUtils.info(TAG, "updateFitMode, mode=" + selectedQUalityLabel);
        mVideoView.updateFitMode(selectedQUalityLabel);
    }

    /**
     * mIsMute is set at once, so a later onPrepared sees the new value. The view change itself is
     * queued on the handler thread.
     */
    @Override
    public void setMute(final boolean isMute) {
        LogUtils.info(TAG, "setMute, isMute=" + isMute);
        mIsMute = isMute;
        postRunnable(new Runnable() {
            @Override
            public void run() {
                mIsMute = isMute;
                if (mVideoView != null) {
                    mVideoView.setMute(isMute);
                }
            }
        });
    }

    /**
     * Runs on the IO executor. An empty id falls back to the configured videoId, and a missing
     * config falls back to the NBVideoPlayerComponent business id.
     */
    @Override
    public void loadVideoThumb(final String videoId) {
        LogUtils.info(TAG, "loadVideoThumb, videoId=" + videoId);
        runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                String newVideoId = videoId;
                if (TextUtils.isEmpty(videoId)) {
                    if (mConfigure != null) {
                        newVideoId = mConfigure.videoId;
                    }
                }
                APImageDownLoadCallback callback = new APImageDownLoadCallback() {
                    @Override
                    public void onProcess(String s, int i) {
                    }

                    @Override
                    public void onSucc(APImageDownloadRsp rsp) {
                        LogUtils.info(TAG, "loadVideoThumb success, resp=" + rsp);
                    }

                    @Override
                    public void onError(APImageDownloadRsp rsp, Exception e) {
                        LogUtils.warn(TAG, "loadVideoThumb error, resp=" + rsp);
                    }
                };
                String businessId = (mConfigure != null) ? mConfigure.businessId : "NBVideoPlayerComponent";
                getVideoService().loadVideoThumb(newVideoId, mVideoView, null,
                        callback, businessId);
            }
        });
    }

    /**
     * Null listeners are ignored, so this method cannot remove a click listener that was set
     * earlier.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        if (listener != null) {
            mVideoView.setOnClickListener(listener);
        }
    }

    /**
     * Null is ignored, just as with the click listener.
     */
    @Override
    public void setOnTouchListener(View.OnTouchListener touchListener) {
        if (touchListener != null) {
            mVideoView.setOnTouchListener(touchListener);
        }
    }

    /**
     * The bus is stored in the base class and also handed to the view, so both can post player
     * events.
     */
    @Override
    public void setEventBus(BeeEventBus eventBus) {
        super.setEventBus(eventBus);
        if (mVideoView != null) {
            mVideoView.setEventBus(eventBus);
        }
    }

    /**
     * Passes 0 for both size arguments, which leaves any sizing to the view.
     */
    public void setOutputSurface(Surface surface) {
        LogUtils.info(TAG, "setOutputSurface, surface=" + surface);
        if (mVideoView != null) {
            mVideoView.setPlayerSurface(surface, 0, 0);
        } else {
            LogUtils.warn(TAG, "setOutputSurface, invalid param or mVideoView");
        }
    }

    /**
     * The report event is shared with the view, so both can record statistics into it.
     */
    @Override
    public void setReportEvent(VideoReportEvent reportEvent) {
        super.setReportEvent(reportEvent);
        if (mVideoView != null) {
            mVideoView.setReportEvent(reportEvent);
        }
    }

    /**
     * SDK initialize and video info fetched
     */
    @Override
    public void onUpsFinished(boolean isSuccussful, SdkVideoInfo videoInfo) {
        mVideoInfo = videoInfo;
        if (isSuccussful) {
            if (mReportEvent != null) {
                mReportEvent.recordUpsSuccess();
            }
        }
        if (mEventBus != null) {
            PlayerEvent event = new PlayerEvent("beebus://playerinfo/get_video_info_success");
            event.videoInfo = mVideoInfo;
            mEventBus.post(event);
        }
    }

    /**
     * Handles player info events
     */
    @Override
    public boolean onInfo(int timeStamp, final String videoSize, final Bundle extra) {
        LogUtils.info(TAG, "onInfo: event = " + timeStamp);
        // Code 701 starts buffering: mMinorState becomes 10, and isBuffering reports true.
        if (timeStamp == 701) {
            LogUtils.info(TAG, "onInfo, MEDIA_INFO_BUFFERING_START");
            mMinorState = 10;
            if (mPlayerListener != null) {
                mPlayerListener.onBufferingStart();
            }
        } else if (timeStamp == 702) {
            LogUtils.info(TAG, "onInfo, MEDIA_INFO_BUFFERING_END");
            mMinorState = 11;
            if (mPlayerListener != null) {
                mPlayerListener.onBufferingComplete(extra);
            }
        } else if (timeStamp == 3) {
            LogUtils.info(TAG, "onInfo, MEDIA_INFO_VIDEO_RENDERING_START");
            if (mMinorState == 10) {
                LogUtils.info(TAG, "onInfo, MEDIA_INFO_VIDEO_RENDERING_START, so send MEDIA_INFO_BUFFERING_END by myself");
                // onRealVideoStart 后无法收到 MEDIA_INFO_BUFFERING_END 事件
                mMinorState = 11;
                if (mPlayerListener != null) {
                    mPlayerListener.onBufferingComplete(null);
                }
            }
            if (mPlayerListener != null) {
                mPlayerListener.onRealVideoStart();
            }
            if (mEventBus != null) {
                PlayerEvent event = new PlayerEvent("beebus://playerinfo/real_video_start");
                event.videoInfo = mVideoInfo;
                mEventBus.post(event);
            }
        } else if (timeStamp == 8005) {
            LogUtils.info(TAG, "onInfo, OTHER_INFORMATION");
            if (mPlayerListener != null) {
                mPlayerListener.onInfo(timeStamp, videoSize, extra);
            }
        } else if (timeStamp == 1000) {
            LogUtils.info(TAG, "onInfo, VIDEO_SIZE, info=" + videoSize);
            if (mPlayerListener != null) {
                mPlayerListener.onVideoFileSizeChanged(Long.valueOf(videoSize));
            }
        } else if (timeStamp == 8002) {
            if (mReportEvent != null) {
                mReportEvent.recordTimeDetail(videoSize);
            }
        } else if (timeStamp == 8004) {
            if (mPlayerListener != null) {
                mPlayerListener.onInfo(timeStamp, videoSize, extra);
            }
        }
        return true;
    }

    /**
     * Playback completed
     */
    @Override
    public void onCompletion(Bundle extra) {
        LogUtils.info(TAG, "onCompletion");
        if (mPlayerListener != null) {
            mPlayerListener.onCompletion(extra);
        }
        if (extra != null) {
            boolean isLooping = extra.getBoolean("isLooping", false);
            if (!isLooping) {
                if (mStopWhenCompleted) {
                    setState(4);
                    if (mPlayerListener != null) {
                        mPlayerListener.onStopped();
                    }
                } else {
                    setState(3);
                    if (mPlayerListener != null) {
                        mPlayerListener.onPaused();
                    }
                }
            }
        }
    }

    /**
     * Playback progress update
     *
     * @param position current position
     * @param duration second progress value forwarded to the listener
     */
    @Override
    public void onProgressUpdate(long position, long duration) {
        if (mPlayerListener != null) {
            mPlayerListener.onProgressUpdate(position, duration);
        }
        if (mEventBus != null) {
            PlayerEvent event = new PlayerEvent("beebus://playerinfo/current_position_update");
            event.videoInfo = mVideoInfo;
            event.value = String.valueOf(position);
            mEventBus.post(event);
        }
    }

    /**
     * Video size changed
     *
     * @param width  video width
     * @param height video height
     * @param extra  extra info
     */
    @Override
    public void onVideoSizeChanged(int width, int height, Bundle extra) {
        LogUtils.info(TAG, "onVideoSizeChanged, " + width + "x" + height);
        if (mPlayerListener != null) {
            mPlayerListener.onVideoSizeChanged(width, height, extra);
        }
    }

    /**
     * Forwards the size reported by the view's file-size callback, which is separate from onInfo
     * code 1000.
     */
    @Override
    public void onVideoFileSizeChanged(long fileSize) {
        LogUtils.info(TAG, "onVideoFileSizeChanged, fileSize=" + fileSize);
        if (mPlayerListener != null) {
            mPlayerListener.onVideoFileSizeChanged(fileSize);
        }
    }

    /**
     * Any error moves the proxy to state -1 before the listener is told, so state checks inside
     * the listener already see the failure.
     */
    @Override
    public void onError(int errCode, String errMsg, Bundle extra, boolean upsError) {
        LogUtils.warn(TAG, "onError, code=" + errCode + ", msg=" + errMsg + ", isUpsError=" + upsError);
        setState(-1);
        if (mPlayerListener != null) {
            mPlayerListener.onError(errCode, errMsg, extra, upsError);
        }
    }

    @Override
    public void onSeekComplete(Bundle extra) {
        LogUtils.info(TAG, "onSeekComplete");
        if (mPlayerListener != null) {
            mPlayerListener.onSeekComplete(extra);
        }
    }

    /**
     * Applies the saved mute value before the listener reacts to prepared.
     */
    @Override
    public void onPrepared(Bundle extra) {
        LogUtils.info(TAG, "onPrepared, mIsMute=" + mIsMute);
        // 初始化时，不会触发setMute(boolean)，需要手动设置
        if (mVideoView != null) {
            mVideoView.setMute(mIsMute);
        }
        if (mPlayerListener != null) {
            mPlayerListener.onPrepared(extra);
        }
    }

    /**
     * CPU usage is only recorded for statistics and is not passed to the listener.
     */
    @Override
    public void onCpuUsage(float cpuUsage) {
        if (mReportEvent != null) {
            mReportEvent.recordCpuUsage(cpuUsage);
        }
    }

    /**
     * Looks up the platform's task scheduler on each call and runs the task on its IO executor,
     * off the handler thread.
     */
    private void runOnWorkThread(final Runnable runnable) {
        TaskScheduleService taskScheduleService = (TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName());
        taskScheduleService.acquireExecutor(TaskScheduleService.ScheduleType.IO).execute(runnable);
    }

    /**
     * Creates the controller's HandlerThread on first use. All queued view calls then run one at a
     * time in the order they were posted.
     */
    private void postRunnable(final Runnable runnable) {
        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread("BeeVPlayer-YKController");
            mHandlerThread.start();
            mHandler = new Handler(mHandlerThread.getLooper());
        }
        // Posts only when a handler exists.
        if (mHandler != null) {
            mHandler.post(runnable);
        }
    }

    /**
     * Worker thread for queued view calls; releasePlayer quits it and sets it to null.
     */
    public HandlerThread mHandlerThread;
    /**
     * Handler bound to mHandlerThread's looper, created together with it in postRunnable.
     */
    public Handler mHandler;
}
