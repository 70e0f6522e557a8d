/*
 * Keeps at most one player manager per instance type in a static registry and wraps a
 * CrgtVideoPlayer for it. Player callbacks become loading-state numbers and other events posted on
 * EventBus, while a main-looper timer counts played seconds for play-time reports. Calls go
 * setVideoUrl, then prepare (which stamps the start time and received-byte count used by the pull
 * and cinema reports), then start. A failed pull is retried until retryController's limit is
 * reached, after which FlowPlayDataManager.onError takes over. Encrypted URLs (safe == 2) are
 * rebuilt and re-prepared at the saved position, and release drops the manager from the registry.
 */
package com.telsalia.android.recreation.mvp.page;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.telsalia.android.recreation.FlowPlayDataManager;
import com.telsalia.android.recreation.bean.AlternativeVideoPlayBean;
import com.telsalia.android.recreation.bean.IAlternativePlayVideoBean;
import com.telsalia.android.recreation.interfase.InterfaceManager;
import com.telsalia.android.recreation.model.bean.VideoFlowPlayBean;
import com.telsalia.android.recreation.util.RecreationReportUtil;
import com.telsalia.android.recreation.videoplayer.controller.AlternativeRetryController;
import com.telsalia.android.wifi.FixWifiConnectService;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.libraryvideo.CrgtVideoPlayer;
import com.telsalia.ilife.libraryvideo.DefaultVideoPlayerListener;
import com.telsalia.ilife.libraryvideo.lk.LkVideoDecrypt;
import com.telsalia.ilife.libraryvideo.player.CrgtVideoPlayerBuilder;
import com.telsalia.ilife.libraryvideo.player.VideoEncryptConfig;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CRGTAlternativePlayerManager implements IPlayerManagaer {
    /**
     * Set to null by release; prepare rebuilds it through initPlayer when it is null.
     */
    public CrgtVideoPlayer mPlayer;
    /**
     * 1 from getAlternativeInstance, 2 from getCinemaInstance; it keys mManagers, is sent with
     * every event, and picks the report path and the state posted after a pull error.
     */
    public int mInstanceType;
    /**
     * Render target outside full screen; the full-screen methods move the player between this view
     * and the one passed in.
     */
    public PlayerView mSmallPlayerView;
    /**
     * Last state value broadcast by sendLoadingTypeEvent, rewritten by the listener callbacks in
     * initPlayer.
     */
    public int mLoadingType;
    /**
     * Holds the current URL, safe flag and last known position so retry and restartLkIfNeeded can
     * rebuild playback at the same point.
     */
    public AlternativeVideoPlayBean mNowVideoPlayBean = new AlternativeVideoPlayBean();
    public boolean autoPlay;
    /**
     * Applied once at the first buffer start after prepare, then cleared.
     */
    public boolean autoMute;
    public FlowPlayDataManager flowPlayDataManager;
    /**
     * Counts retries for onError; the public setVideoUrl resets it, but the retry path keeps it.
     */
    public AlternativeRetryController retryController = new AlternativeRetryController();

    public static CRGTAlternativePlayerManager getAlternativeInstance() {
        return getInstance(1);
    }

    public static CRGTAlternativePlayerManager getCinemaInstance() {
        return getInstance(2);
    }

    public CRGTAlternativePlayerManager(int instanceType) {
        this.mInstanceType = instanceType;
        initPlayer();
        flowPlayDataManager = new FlowPlayDataManager(this.mInstanceType);
    }

    public static SparseArray<CRGTAlternativePlayerManager> mManagers = new SparseArray<>();

    /**
     * Synchronized so concurrent callers cannot build two managers for one type. It returns the
     * registered manager or creates, registers and returns a new one.
     */
    public static synchronized CRGTAlternativePlayerManager getInstance(int instanceType) {
        if (mManagers.get(instanceType) != null) {
            return mManagers.get(instanceType);
        }
        CRGTAlternativePlayerManager alternativePlayerManager = new CRGTAlternativePlayerManager(instanceType);
        mManagers.put(instanceType, alternativePlayerManager);
        return mManagers.get(instanceType);
    }

    /**
     * Builds the player with autoPlay and cache enabled and with the callbacks below. It then sets
     * audio attributes with handleAudioFocus true, so the player itself manages audio focus, and
     * posts the starting loading state.
     */
    private void initPlayer() {
        mPlayer = new CrgtVideoPlayerBuilder()
                .createPlayer(AppHolder.getContext())
                .addPlayerListener(new DefaultVideoPlayerListener() {
                    @Override
                    public void onStartPrepare() {
                        super.onStartPrepare();
                        mLoadingType = 1;
                        sendLoadingTypeEvent();
                    }

                    @Override
                    public void onAllTimelinePrepared() {
                        super.onAllTimelinePrepared();
                        // Carries the player's duration so listeners can size progress once the
                        // timeline is known.
                        EventBus.getDefault().post(new CRGTPlayerEvent.PlayerPrepareEvent(mInstanceType, mPlayer.getDuration()));
                    }

                    @Override
                    public void onPullFlowError() {
                        // Reports before onError, because a retry of an encrypted stream calls
                        // prepare, which overwrites startPrepareTime with the new attempt's time.
                        reportPullError();
                        //没取到流或者失败，重试
                        CRGTAlternativePlayerManager.this.onError();
                        // Type 1 posts state 1 again while the retry runs; any other type posts 3.
                        if (mInstanceType == 1) {
                            mLoadingType = 1;
                        } else {
                            mLoadingType = 3;
                        }
                        sendLoadingTypeEvent();
                    }

                    @Override
                    public void onBufferStart() {
                        super.onBufferStart();
                        // Mutes only on the first buffer start after prepare; clearing the flag
                        // stops later rebuffers from muting again.
                        if (autoMute) {
                            mPlayer.mute(true);
                            autoMute = false;
                        }
                        // If the state is still 1 from preparing, a buffer start leaves it alone
                        // instead of replacing it with 2.
                        if (mLoadingType == 1) {
                            return;
                        }
                        mLoadingType = 2;
                        sendLoadingTypeEvent();
                    }

                    @Override
                    public void onBufferError() {
                        super.onBufferError();
                        mLoadingType = 3;
                        sendLoadingTypeEvent();
                        //记录播放时间
                        mTimeController.releasePlayTimeContoller();
                        reportPlayTime(mPlayer.getCurrentPosition());
                    }

                    @Override
                    public void onBufferEnd() {
                        super.onBufferEnd();
                        mLoadingType = 4;
                        sendLoadingTypeEvent();
                    }

                    @Override
                    public void onVideoSizeChanged(int width, int height) {
                        super.onVideoSizeChanged(width, height);
                        sendVideoSizeChangedEvent();
                    }

                    @Override
                    public void onCompletion() {
                        // Hands the end of a video to the data manager, which decides what plays
                        // next.
                        if (flowPlayDataManager != null)
                            flowPlayDataManager.onComplete();
                    }

                    @Override
                    public void onPrepared() {
                        mLoadingType = 4;
                        sendLoadingTypeEvent();

                        // Reached on each prepare; reportPullSuccess returns early unless a
                        // prepare time and a VideoFlowPlayBean exist.
                        reportPullSuccess();
                    }
                })
                .autoPlay(true)
                .enableCache(true)
                .build();

        //设置音频焦点
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(1)
                .setContentType(3)
                .build();
        ((SimpleExoPlayer) mPlayer.getPlayer()).setAudioAttributes(audioAttributes, true);

        //设置状态
        mLoadingType = 1;
        // Posted right after building, so listeners receive a state before any player callback
        // arrives.
        sendLoadingTypeEvent();
    }

    private void sendVideoSizeChangedEvent() {
        // Without a small view no size event is sent; the 100 ms delay lets layout run so
        // getHeight returns the new height.
        if (mSmallPlayerView != null) {
            //延后获取高度
            mSmallPlayerView.postDelayed(() -> EventBus.getDefault().post(new CRGTPlayerEvent.VideoSizeChangeEvent(mInstanceType, mSmallPlayerView.getHeight())), 100);
        }
    }

    /**
     * Zero until the first prepare; every report that measures elapsed time returns early while it
     * is 0.
     */
    public long startPrepareTime;
    /**
     * TrafficStats total counts bytes received by the whole device, not only this player.
     */
    public long startPrepareTotalData;
    public String currentFlowId;

    private void initStartPrepare() {
        startPrepareTime = System.currentTimeMillis();
        startPrepareTotalData = TrafficStats.getTotalRxBytes();
    }

    /**
     * Average received bytes per second since prepare. For example, 500000 bytes over 2000 ms
     * gives 500000 * 1000 / 2000 = 250000. It returns 0 when no millisecond has passed, which
     * avoids dividing by zero.
     */
    private long getPrepareAverageSpeed() {
        long downLoadTime = System.currentTimeMillis();
        if (downLoadTime == startPrepareTime) {
            return 0;
        }
        long loadedData = TrafficStats.getTotalRxBytes();
        long deltaData = loadedData - startPrepareTotalData;
        return deltaData * 1000 / (downLoadTime - startPrepareTime);
    }

    public void setCurrentFlowId(String currentFlowId) {
        this.currentFlowId = currentFlowId;
    }

    /**
     * Only a current bean of type VideoFlowPlayBean is reported; other bean types and a missing
     * prepare time send nothing.
     */
    private void reportPullError() {
        IAlternativePlayVideoBean iPlayVideoBean = getFlowPlayDataManager().getCurrentFlowPlayBean();
        if (iPlayVideoBean == null || startPrepareTime == 0) {
            return;
        }
        VideoFlowPlayBean flowPlayBean = null;
        if (iPlayVideoBean instanceof VideoFlowPlayBean) {
            flowPlayBean = (VideoFlowPlayBean) iPlayVideoBean;
        }
        if (flowPlayBean == null) {
            return;
        }
        long downLoadTime = System.currentTimeMillis();

        Map<String, String> report = new HashMap<>();
        report.put("TYPE", flowPlayBean.getVideoType() + "");
        // Time from the last prepare to the failure, in milliseconds.
        report.put("COST_TIME", (downLoadTime - startPrepareTime) + "");
        report.put("VID", flowPlayBean.getVid() + "");
        report.put("SPEED", getPrepareAverageSpeed() + "");
        report.put("USER_EXIT", "2");
        report.put("IS_CRGT_WIFI", FixWifiConnectService.getInstance().isUseCrgtNetWork() ? "1" : "0");
        report.put("URL", flowPlayBean.getVideoUrl());
        // SOURCE is "2" for instance type 1 and "3" for any other type.
        report.put("SOURCE", mInstanceType == 1 ? "2" : "3");
        report.put("IS_RETRY", "2");
        RecreationReportUtil.reportEvent("530010", report);

    }

    /**
     * Same guards and timing fields as reportPullError, without the exit, network, URL and retry
     * fields.
     */
    private void reportPullSuccess() {
        IAlternativePlayVideoBean iPlayVideoBean = getFlowPlayDataManager().getCurrentFlowPlayBean();
        if (iPlayVideoBean == null || startPrepareTime == 0) {
            return;
        }
        long downLoadTime = System.currentTimeMillis();
        Map<String, String> report = new HashMap<>();
        VideoFlowPlayBean flowPlayBean = null;
        if (iPlayVideoBean instanceof VideoFlowPlayBean) {
            flowPlayBean = (VideoFlowPlayBean) iPlayVideoBean;
        }
        if (flowPlayBean == null) {
            return;
        }
        report.put("TYPE", flowPlayBean.getVideoType() + "");
        report.put("COST_TIME", (downLoadTime - startPrepareTime) + "");
        report.put("VID", flowPlayBean.getVid() + "");
        report.put("SPEED", getPrepareAverageSpeed() + "");
        report.put("SOURCE", "2");

        RecreationReportUtil.reportEvent("530009", report);
    }
    /* ------------------------------------------ report-time ---------------------------------------------*/

    /**
     * 播放秒数定时器
     */
    public static class TimeController {
        public static final int MSG_LOOP_TIME_UPDATE = 1;
        /**
         * Each tick adds this value / 1000 = 2 seconds.
         */
        public static final int TIME_UPDATE_DURATION = 1000 * 2; //间隔时间
        public UpdateTimeCallback mCallback;
        public long playTimeSecond;
        /**
         * Each tick adds 2 seconds, schedules the next tick 2000 ms later and then notifies the
         * callback. The first tick fires 1 ms after updatePlayTimeController, so 5 s of play gives
         * ticks near 0, 2 and 4 s, a count of 6.
         */
        public Handler mHandler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == MSG_LOOP_TIME_UPDATE) {
                playTimeSecond += TIME_UPDATE_DURATION / 1000;
                Message message = Message.obtain();
                message.what = MSG_LOOP_TIME_UPDATE;
                this.mHandler.sendMessageDelayed(message, TIME_UPDATE_DURATION);
                //通知更新进度
                if (mCallback != null) {
                    mCallback.onUpdateTime();
                }
                return true;
            }
            return false;
        });

        /**
         * Private, so only the enclosing manager builds one, with updatePlayTime as its callback.
         */
        private TimeController(UpdateTimeCallback callback) {
            this.mCallback = callback;
        }

        public interface UpdateTimeCallback {
            void onUpdateTime();
        }

        public long getPlayTimeSecond() {
            return playTimeSecond;
        }

        public void setPlayTimeSecond(long playTimeSecond) {
            this.playTimeSecond = playTimeSecond;
        }

        public void updatePlayTimeController() {
            // Removing pending ticks first keeps a second call from running two loops and counting
            // twice as fast.
            mHandler.removeMessages(MSG_LOOP_TIME_UPDATE);
            Message message = Message.obtain();
            message.what = MSG_LOOP_TIME_UPDATE;
            mHandler.sendMessageDelayed(message, 1);
        }

        /**
         * Stops the loop but keeps playTimeSecond, so the count can still be reported afterwards.
         */
        public void releasePlayTimeContoller() {
            mHandler.removeMessages(MSG_LOOP_TIME_UPDATE);
        }

        /**
         * Clears every pending message and callback on the handler, not only the tick.
         */
        public void release() {
            mHandler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Every tick also saves the player position into mNowVideoPlayBean.
     */
    public TimeController mTimeController = new TimeController(this::updatePlayTime);
    /**
     * Network type captured on each start, sent as NT_START in the play-time report.
     */
    public int ntStart;

    private void updatePlayTime() {
        // Only positive positions are saved, so a fresh or reset player reading 0 does not erase
        // the resume point.
        if (mPlayer != null && mPlayer.getCurrentPosition() > 0) {
            mNowVideoPlayBean.updateCurrentPlayPosition(mPlayer.getCurrentPosition());
        }
    }

    public void sendChangeVideoControllerStatusEvent() {
        // Sends the mute flag and whether the play state is 9 or 4; both are false when there is
        // no player.
        EventBus.getDefault().post(new CRGTPlayerEvent.ChangeVideoPlayControlStateEvent(mInstanceType,
                mPlayer != null && mPlayer.isMute(),
                mPlayer != null && (mPlayer.getCurrentPlayState() == 9 ||
                        mPlayer.getCurrentPlayState() == 4)));
    }

    /**
     * Cinema play time is the milliseconds since the last prepare, reported under the current flow
     * id. Nothing is sent until setCurrentFlowId and prepare have both run.
     */
    private void reportCinemaPlayTime() {
        Map<String, String> report = new HashMap<>();
        if (currentFlowId == null || startPrepareTime == 0) {
            return;
        }
        long downLoadTime = System.currentTimeMillis();
        report.put("ACTID", currentFlowId);
        report.put("RMT", (downLoadTime - startPrepareTime) + "");
        RecreationReportUtil.reportCinemaPlayTime(report);
    }

    private void reportPlayTime(long currentPlayposition) {
        // Nothing is sent when no seconds have been counted since the last report.
        if (mTimeController.getPlayTimeSecond() == 0) {
            return;
        }
        Map<String, String> report = new HashMap<>();
        IAlternativePlayVideoBean iPlayVideoBean = flowPlayDataManager.getCurrentFlowPlayBean();
        if (iPlayVideoBean == null || startPrepareTime == 0) {
            return;
        }

        VideoFlowPlayBean flowPlayBean = null;
        if (iPlayVideoBean instanceof VideoFlowPlayBean) {
            flowPlayBean = (VideoFlowPlayBean) iPlayVideoBean;
        }
        if (flowPlayBean == null) {
            return;
        }
        report.put("PLAYTIME", mTimeController.getPlayTimeSecond() + "");
        report.put("VID", flowPlayBean.getVid() + "");
        report.put("VTAG", flowPlayBean.getTag() + "");
        report.put("VSOURCE", flowPlayBean.getSource() + "");
        report.put("NT_START",ntStart+"");
        report.put("SOURCE", "2");
        report.put("CID", flowPlayBean.getCid() + "");
        ReportStartService.reportEvent("530011", report);
        RecreationReportUtil.reportPlaySecond(mTimeController.getPlayTimeSecond(), currentPlayposition, flowPlayBean.getVid(), flowPlayBean.getCid(), 2);
        // Zeroing the counter after sending keeps the same seconds from being reported twice.
        mTimeController.setPlayTimeSecond(0);
    }

    private void onError() {
        mTimeController.releasePlayTimeContoller();
        // Once the retry limit is reached, the data manager handles the failure; before that, each
        // error increments the count and retries.
        if (retryController.isRetryCountExceed()) {
            if (flowPlayDataManager != null) {
                flowPlayDataManager.onError();
            }
        } else {
            //未重试错误
            retryController.increaseRetryCount();
            retry();
        }
    }

    /* ------------------------------------- Interface ---------------------------------------------*/

    /**
     * enter and exit full screen play
     *
     * @param playerView player view
     */
    @Override
    public void enterFullScreen(PlayerView playerView) {
        if (mPlayer != null) {
            // Moves the player's output from the small view into the full-screen view;
            // exitFullScreen moves it back.
            PlayerView.switchTargetView(mPlayer.getPlayer(), mSmallPlayerView, playerView);
        }
    }

    @Override
    public void exitFullScreen(PlayerView playerView) {
        if (mPlayer != null) {
            PlayerView.switchTargetView(mPlayer.getPlayer(), playerView, mSmallPlayerView);
        }
    }

    @Override
    public boolean isDataInValid() {
        // True when there is no data manager or its bean list is null or empty.
        return flowPlayDataManager == null || flowPlayDataManager.getFlowPlayBeans() == null || flowPlayDataManager.getFlowPlayBeans().isEmpty();
    }

    @Override
    public void mute(boolean mute) {
        if (mPlayer != null) {
            // Skips the call only when muting a player that is already muted; unmuting is always
            // forwarded, and the state event is posted either way.
            if (!(mute && mPlayer.isMute())) {
                mPlayer.mute(mute);
            }
        }
        sendChangeVideoControllerStatusEvent();
    }

    @Override
    public void pause(boolean needTearDown) {
        if (mPlayer == null) {
            return;
        }
        // Acts only in play state 3: it flushes play time, stops the counter, pauses and saves the
        // position. In any other state nothing happens and no event is posted.
        if (mPlayer.getCurrentPlayState() == 3) {
            reportPlayTime(mPlayer.getCurrentPosition());
            mTimeController.releasePlayTimeContoller();
            if (mPlayer != null) {
                mPlayer.pause(needTearDown);
                if (mPlayer.getCurrentPosition() > 0) {
                    mNowVideoPlayBean.updateCurrentPlayPosition(mPlayer.getCurrentPosition());
                }
            }
            sendChangeVideoControllerStatusEvent();
        }
    }

    @Override
    public void prepare(boolean autoPlay, boolean autoMute) {
        // A released player is rebuilt here, so prepare can follow release.
        if (mPlayer == null) {
            initPlayer();
        }

        this.autoMute = autoMute;
        this.autoPlay = autoPlay;
        // setPlayWhenReady is set before prepare, so the player starts (or waits) as soon as it is
        // ready.
        mPlayer.getPlayer().setPlayWhenReady(autoPlay);
        mPlayer.prepare();

        // Stamped after prepare; the pull, speed and cinema reports measure from this point.
        initStartPrepare();
    }

    @Override
    public void release() {
        if (mPlayer != null) {
            // Type 2 reports cinema time; other types flush counted seconds, both while the player
            // still exists.
            if (mInstanceType == 2) {
                reportCinemaPlayTime();
            } else {
                reportPlayTime(mPlayer.getCurrentPosition());
            }
            mPlayer.release();
            mPlayer = null;
        }
        mTimeController.release();
        if (mSmallPlayerView != null) {
            mSmallPlayerView.setPlayer(null);
        }
        // Removing the entry makes the next getInstance for this type build a new manager.
        mManagers.remove(this.mInstanceType);
    }

    public void reset() {
        if (mPlayer != null) {
            // Flushes play time and resets the player, but keeps the manager, its views and its
            // registry entry.
            reportPlayTime(mPlayer.getCurrentPosition());
            mPlayer.reset();
        }
    }

    @Override
    public void retry() {
        if (mPlayer != null) {
            // For encrypted streams the URL is set again and re-prepared with autoplay, then
            // playback seeks back to the saved position. Other streams post state 1 and let the
            // player retry on its own.
            if(mNowVideoPlayBean.getSafe() == 2){
                // keep the retry count so that retries stay limited
                setVideoUrl(mNowVideoPlayBean.getCurrentPlayUrl(), mNowVideoPlayBean.getSafe(), true);
                prepare(true, false);
                mPlayer.seekTo(mNowVideoPlayBean.getCurrentPlayPosition());
            }else {
                mLoadingType = 1;
                sendLoadingTypeEvent();
                mPlayer.retry();
            }
        }
    }

    @Override
    public void seekTo(long positionMs) {
        mPlayer.seekTo(positionMs);
    }

    @Override
    public void sendDataChangeEvent() {
        flowPlayDataManager.sendFlowEvent();
    }

    @Override
    public void sendLoadingTypeEvent() {
        EventBus.getDefault().post(new CRGTPlayerEvent.PlayerCallbackEvent(mInstanceType, this.mLoadingType));
    }

    /**
     * The old view may be null the first time; the built-in controller is turned off on the new
     * view.
     */
    public void setSmallPlayerView(PlayerView smallPlayerView) {
        PlayerView.switchTargetView(mPlayer.getPlayer(), mSmallPlayerView, smallPlayerView);
        this.mSmallPlayerView = smallPlayerView;
        this.mSmallPlayerView.setUseController(false);
    }

    public void setVideoUrl(String videoUrl, int isSafe) {
        // In cinema mode the time watched on the previous URL is reported before switching; this
        // overload also resets the retry count.
        if (mInstanceType == 2) {
            reportCinemaPlayTime();
        }
        setVideoUrl(videoUrl, isSafe, false);
    }

    @Override
    public void start(boolean needTearUp) {
        if (mPlayer != null) {
            // Runs first so an encrypted stream whose decryptor is not initialised is reloaded
            // before start is called.
            restartLkIfNeeded();
            mPlayer.start(needTearUp);
            // The seconds counter runs only if the player is in state 3 after start.
            if (mPlayer.getCurrentPlayState() == 3) {
                mTimeController.updatePlayTimeController();
            }
        }
        sendChangeVideoControllerStatusEvent();
        ntStart = InterfaceManager.getInstance().getWifiStatusInfo().getCRGTNetworkType();
    }

    private void restartLkIfNeeded() {
        // Goes through the public setVideoUrl, so the retry count resets and cinema time is
        // reported. It prepares without autoplay, and start then resumes at the saved position.
        if (mNowVideoPlayBean.getSafe() == 2 && !LkVideoDecrypt.isInited()) {
            setVideoUrl(mNowVideoPlayBean.getCurrentPlayUrl(), mNowVideoPlayBean.getSafe());
            prepare(false, false);
            mPlayer.seekTo(mNowVideoPlayBean.getCurrentPlayPosition());
        }
    }

    public FlowPlayDataManager getFlowPlayDataManager() {
        return flowPlayDataManager;
    }

    /**
     * Returns 0 after release, when mPlayer is null.
     */
    public long getDuration() {
        if (mPlayer != null) {
            return mPlayer.getDuration();
        } else {
            return 0;
        }
    }

    public long getCurrentPlayPosition() {
        if (mPlayer != null) {
            return mPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    @Override
    public int getInstanceType() {
        return mInstanceType;
    }

    private void setVideoUrl(String videoUrl, int isSafe, boolean isDecryptOnPrepared) {
        // Only the retry path passes true, which keeps the retry count so retries stay bounded.
        if (!isDecryptOnPrepared) {
            retryController.reset();
        }
        mNowVideoPlayBean.setSafe(isSafe);
        mNowVideoPlayBean.setCurrentPlayUrl(videoUrl);
        // Safe value 2 gets VideoEncryptConfig(1), any other value the default config. URL and
        // flag are stored in the bean even when no player exists.
        if (isSafe == 2) {
            if (mPlayer != null) {
                mPlayer.setVideoConfig(new VideoEncryptConfig(1));
                mPlayer.setVideoUrl(videoUrl);
            }
        } else {
            if (mPlayer != null) {
                mPlayer.setVideoConfig(new VideoEncryptConfig());
                mPlayer.setVideoUrl(videoUrl);
            }
        }
    }

}
