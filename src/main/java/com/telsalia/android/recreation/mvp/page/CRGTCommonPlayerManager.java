/*
 * Keeps one player manager per integer instance type in a static SparseArray. Each manager wraps a
 * CrgtVideoPlayer that is built with auto-play and caching. The manager turns player listener
 * callbacks into a loading type code (1 on start of prepare, 2 while buffering, 3 on error, 4 when
 * ready) and posts it on EventBus, tagged with the instance type so that views can filter. A
 * nested TimeController ticks once a second on the main looper between start or prepare and a
 * pause, completion or error, counting seconds and pushing position events. release tears down the
 * player and removes the manager from the map, so the next getInstance for that type builds a new
 * one.
 */
package com.telsalia.android.recreation.mvp.page;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.telsalia.android.recreation.FlowPlayDataManager;
import com.telsalia.android.recreation.bean.AlternativeVideoPlayBean;
import com.telsalia.android.recreation.bean.FeedsVideoPlayBean;
import com.telsalia.android.recreation.bean.IAlternativePlayVideoBean;
import com.telsalia.android.recreation.bean.IFeedsPlayVideoBean;
import com.telsalia.android.recreation.interfase.InterfaceManager;
import com.telsalia.android.recreation.util.CRGTPlayerTrackUtil;
import com.telsalia.android.recreation.util.FeedsVideoReportUtil;
import com.telsalia.android.recreation.videoplayer.controller.AlternativeRetryController;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.libraryvideo.CrgtVideoPlayer;
import com.telsalia.ilife.libraryvideo.DefaultVideoPlayerListener;
import com.telsalia.ilife.libraryvideo.lk.LkVideoDecrypt;
import com.telsalia.ilife.libraryvideo.player.CrgtVideoPlayerBuilder;
import com.telsalia.ilife.libraryvideo.player.VideoEncryptConfig;
import com.telsalia.ilife.xlog.CRGTLog;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ui.PlayerView;

import org.greenrobot.eventbus.EventBus;

/**
 * 公共播放器的管理类。
 * 单例模式。每种实例类型唯一一个
 */
public class CRGTCommonPlayerManager implements IPlayerManagerEx<Object> {

    public static final String TAG = "CRGTCommonPlayerManager";

    /** 是否允许流量播放。*/
    public static boolean allow4gCost = false;

    /** 声明管理类实例容器，简单模拟多播放器管理*/
    public static SparseArray<CRGTCommonPlayerManager> mManagers = new SparseArray<>();

    /** 获得公共播放器管理类实例。*/
    public static CRGTCommonPlayerManager getCommonPlayerInstance() {
        // Type 3 is also the only type for which release reports a play percentage, in
        // reportPlayPercent.
        return getInstance(3);
    }

    /**
     * Type 4 lives in the same map, so it has its own player and counters, separate from type 3.
     */
    public static CRGTCommonPlayerManager getFeedsVideoActivityPlayerInstance (){
        return getInstance(4);
    }

    /** 按实例类型获取实例。*/
    public static CRGTCommonPlayerManager getPlayerInstance(int instanceType){
        return getInstance(instanceType);
    }

    /** 获取实例。*/
    public synchronized static CRGTCommonPlayerManager getInstance(int instanceType){
        // Synchronized on the class so that two threads asking for a missing type cannot both miss
        // and each build a player that owns decoder resources.
        if (mManagers.get(instanceType) != null){
            return mManagers.get(instanceType);
        } else {
            // A miss is costly: the constructor calls initPlayer at once, so the first lookup of a
            // type creates the underlying player.
            CRGTCommonPlayerManager manager = new CRGTCommonPlayerManager(instanceType);
            mManagers.put(instanceType, manager);
            return mManagers.get(instanceType);
        }
    }

    /**
     * Every posted event carries this value. Type 1 changes the loading code after a pull error,
     * type 3 reports play percent, and type 6 posts a complete event instead of a next event.
     */
    public int mInstanceType;

    public TimeController mTimeController;

    /**
     * Counts played seconds with a Handler message that reposts itself, so no timer thread is
     * involved and removing the message stops the count.
     */
    public static class TimeController {

        public static final int MSG_LOOP_TIME_UPDATE = 1;

        /**
         * Delay in milliseconds between ticks, so each tick adds exactly one second to both
         * counters.
         */
        public static final int TIME_UPDATE_DURATION = 1000;

        /**
         * Seconds since the last play-time report. reportPlayTime and
         * getEachPlayTimeSecondAndReset set it back to zero.
         */
        public long eachPlayTimeSecond;
        /**
         * Seconds accumulated for the percent report. Only reportPlayPercent and resetPlaySecond
         * set it back to zero.
         */
        public long totalPlayTimeSecond;
        /**
         * Bound to the main looper, so ticks and the update callback always run on the main
         * thread, whichever thread started the loop.
         */
        public Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_LOOP_TIME_UPDATE:
                        eachPlayTimeSecond += 1;
                        totalPlayTimeSecond += 1;
                        Message message = Message.obtain();
                        message.what = MSG_LOOP_TIME_UPDATE;
                        // Reposting keeps the loop alive until a MSG_LOOP_TIME_UPDATE message is
                        // removed by release, releasePlayTimeContoller or
                        // updatePlayTimeController.
                        mHandler.sendMessageDelayed(message, TIME_UPDATE_DURATION);

                        if (mCallback != null) {
                            mCallback.onUpdateTime();
                        }
                        break;
                    default:
                        // Returning false for other message codes hands them to the Handler's own
                        // handleMessage.
                        return false;
                }
                return true;
            }
        });

        public interface UpdateTimeCallback {
            void onUpdateTime();
        }

        public UpdateTimeCallback mCallback;

        private long getEachPlayTimeSecond() {
            return eachPlayTimeSecond;
        }

        private long getTotalPlayTimeSecond() {
            return totalPlayTimeSecond;
        }

        private void setEachPlayTimeSecond(long eachPlayTimeSecond) {
            this.eachPlayTimeSecond = eachPlayTimeSecond;
        }

        private void setTotalPlayTimeSecond(long totalPlayTimeSecond) {
            this.totalPlayTimeSecond = totalPlayTimeSecond;
        }

        /**
         * For example, after 7 ticks this returns 7 and leaves the counter at 0. The total counter
         * is not touched.
         */
        public long getEachPlayTimeSecondAndReset() {
            long eachTime = getEachPlayTimeSecond();
            setEachPlayTimeSecond(0);
            return eachTime;
        }

        /**
         * Removes every pending message. This also stops the loop, but updatePlayTimeController
         * can start it again later.
         */
        public void release() {
            mHandler.removeCallbacksAndMessages(null);
        }

        public void releasePlayTimeContoller() {
            mHandler.removeMessages(TimeController.MSG_LOOP_TIME_UPDATE);
        }

        /**
         * The pending tick is removed first, so calling this twice never runs two loops that would
         * double the count. The first tick fires after 1 ms, so starting and pausing 2.5 s later
         * counts ticks at about 0, 1 and 2 seconds, which gives 3.
         */
        public void updatePlayTimeController() {
            mHandler.removeMessages(TimeController.MSG_LOOP_TIME_UPDATE);
            Message message = Message.obtain();
            message.what = TimeController.MSG_LOOP_TIME_UPDATE;
            mHandler.sendMessageDelayed(message, 1);
        }

        /**
         * Private, so only the enclosing manager creates timers and supplies the callback.
         */
        private TimeController(UpdateTimeCallback callback) {
            this.mCallback = callback;
        }
    }

    /** 当前播放的视频bean信息。*/
    public IAlternativePlayVideoBean mNowVideoPlayBean = new AlternativeVideoPlayBean();

    /** 播放器对象*/
    public CrgtVideoPlayer mPlayer;

    /** 关联的小窗口播放器view*/
    public PlayerView mSmallPlayerView;

    /** 是否自动播放*/
    public boolean autoPlay;

    /** 是否自动静音*/
    public boolean autoMute;

    /** 视频数据提供器*/
    public IVideoDataProvider<Object> mDataProvider;

    /** 错误重试控制器。*/
    public AlternativeRetryController retryController = new AlternativeRetryController();

    /** 是否处于全屏播放中。*/
    public boolean mIsFullScreenPlaying;

    /** 视频资源加载类型。*/
    public int mLoadingType;

    /**
     * The timer, the track util and the instance type must be set before initPlayer, because
     * initPlayer posts a loading event that carries mInstanceType, and listener callbacks use the
     * timer and the tracker.
     */
    public CRGTCommonPlayerManager(int type){
        mTimeController = new TimeController(new TimeController.UpdateTimeCallback() {
            @Override
            public void onUpdateTime() {
                // Called on every tick to save the position and post a position event.
                updatePlayTime();
            }
        });
        mIsReleased = false;
        mTrackUtil = new CRGTPlayerTrackUtil();
        mInstanceType = type;
        initPlayer();
    }

    private void initPlayer(){
        // The listener is the only path from player state to the loading code and to EventBus.
        // Each callback sets mLoadingType before posting it.
        mPlayer = new CrgtVideoPlayerBuilder().createPlayer(AppHolder.getContext()).addPlayerListener(new DefaultVideoPlayerListener(){

            @Override
            public void onStartPrepare() {
                super.onStartPrepare();
                mLoadingType = 1;
                sendLoadingTypeEvent();
            }

            @Override
            public void onPrepared() {
                // The timer starts here only when autoPlay was requested. Otherwise counting waits
                // for start or replay to find state 3.
                mLoadingType = 4;
                sendLoadingTypeEvent();
                if(autoPlay){
                    mTimeController.updatePlayTimeController();
                }
                mTrackUtil.reportPullSuccess(mNowVideoPlayBean);
            }

            @Override
            public void onAllTimelinePrepared() {
                super.onAllTimelinePrepared();
                EventBus.getDefault().post(new CRGTPlayerEvent.PlayerPrepareEvent(mInstanceType, mPlayer.getDuration()));
            }

            @Override
            public void onCompletion() {
                // The order matters. The end event goes first, then the saved position goes back
                // to 0 so a later resume starts from the beginning, then counting stops before the
                // next item is requested.
                sendPlayCompletionEvent();
                mNowVideoPlayBean.updateCurrentPlayPosition(0L);
                mTimeController.releasePlayTimeContoller();
                playNext();
            }

            @Override
            public void onBufferStart() {
                super.onBufferStart();
                // Muting is one-shot. It happens on the first buffer start after prepare and then
                // the flag is cleared, so later rebuffers never mute again.
                if (autoMute) {
                    mPlayer.mute(true);
                    autoMute = false;
                }

                // While the first load is still shown as code 1, a buffer start does not switch it
                // to 2.
                if (mLoadingType == 1) {
                    return;
                }

                mLoadingType = 2;
                sendLoadingTypeEvent();
            }

            @Override
            public void onBufferEnd() {
                super.onBufferEnd();
                mLoadingType = 4;
                sendLoadingTypeEvent();
            }

            @Override
            public void onVideoSizeChanged(int i, int i1) {
                super.onVideoSizeChanged(i, i1);
                sendVideoSizeChangedEvent();
            }

            @Override
            public void onSeekComplete() {
                sendSeekCompleteEvent();
            }

            @Override
            public void onBufferError() {
                super.onBufferError();
                // A buffer error reports the seconds played so far, which also zeroes the
                // per-report counter.
                mLoadingType = 3;
                sendLoadingTypeEvent();
                reportPlayTime();
            }

            @Override
            public void onPullFlowError() {
                mTrackUtil.reportPullError(mNowVideoPlayBean);
                // onError may retry, and retry can post code 1. The code set below runs after that
                // and is posted last: 1 for type 1, 3 for other types.
                CRGTCommonPlayerManager.this.onError();
                if (mInstanceType == 1){
                    mLoadingType = 1;
                }else {
                    mLoadingType = 3;
                }
                sendLoadingTypeEvent();
            }
        }).autoPlay(true)
                .enableCache(true)
                .build();
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(1)
                .setContentType(3)
                .build();
        ((SimpleExoPlayer)mPlayer.getPlayer()).setAudioAttributes(audioAttributes, true);

        // A new player starts in the loading state, and views are told at once.
        mLoadingType = 1;
        sendLoadingTypeEvent();
    }

    private void onError(){
        // Counting stops before any retry, so failed loading time is not added to play seconds.
        mTimeController.releasePlayTimeContoller();
        // Each failure uses up one attempt before the retry. The retry passes the same URL to
        // setVideoUrl, which then returns early without resetting the count, so attempts add up
        // until isRetryCountExceed ends them with a pull error event.
        if (retryController.isRetryCountExceed()) {
            EventBus.getDefault().post(new FlowPlayDataManager.VideoFlowPullFlowErrorEvent(mInstanceType));
        } else {
            retryController.increaseRetryCount();
            retry();
        }
    }

    /** 设置数据提供器。*/
    @Override
    public void setDataProvider(IVideoDataProvider<Object> dataProvider){
        this.mDataProvider = dataProvider;
    }

    /**设置视频播放信息*/
    public boolean setPlayBean(IAlternativePlayVideoBean playVideoBean){
        // The bean is replaced first so that setVideoUrl syncs safe and URL into the new bean. The
        // URL must not be null. When it equals the current URL this returns false and the player
        // is left as it is.
        mNowVideoPlayBean  = playVideoBean;
        boolean success = setVideoUrl(playVideoBean.getVideoUrl(), playVideoBean.getSafe());
        return success;
    }

    @Override
    public int getInstanceType(){
        return mInstanceType;
    }

    /** 当前播放位置*/
    public long getCurrentPlayPosition(){
        // Returns 0 once release has cleared the player.
        if (mPlayer != null) {
            return mPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    /** 获得总时长ms*/
    public long getDuration(){
        if (mPlayer != null) {
            return mPlayer.getDuration();
        } else {
            return 0;
        }
    }

    /** 是否处于播放中。*/
    public boolean isPlaying(){
        return mPlayer.isPlaying();
    }

    /**
     * 是否处于全屏播放中。
     */
    @Override
    public boolean isFullScreenPlaying() {
        return mIsFullScreenPlaying;
    }

    /**
     * 准备播放当前数据.数据必须已添加到数据提供器中
     */
    @Override
    public void prepareCurrentPlaying(){
        // Only selects the source. Callers still need prepare to load it, and objects that are not
        // IAlternativePlayVideoBean are ignored.
        if (mDataProvider == null) {
            return;
        }

        Object object = mDataProvider.getCurrentPlaying();
        if (object instanceof IAlternativePlayVideoBean) {
            setPlayBean((IAlternativePlayVideoBean) object);
        }
    }

    /**
     * 数据是否已经被移除
     */
    @Override
    public boolean isDataInValid() {
        return false;
    }

    /**
     * 发送刷新数据事件给view层
     * 1.主要是数据被移除了, 通知刷新数据
     */
    @Override
    public void sendDataChangeEvent() {

    }

    @Override
    public void prepare(final boolean autoPlay, final boolean autoMute) {
        // After release the player is null, so a new one is built. currentPlayUrl is cleared first
        // so the equality check in setVideoUrl does not skip it, and the retry count is kept.
        if (mPlayer == null){
            initPlayer();
            String url = currentPlayUrl;
            currentPlayUrl = null;
            if (url != null) {
                setVideoUrl(url, mNowVideoPlayBean.getSafe(), true);
            }
        }
        // Both flags are stored before prepare, because onPrepared and onBufferStart read them.
        this.autoMute = autoMute;
        this.autoPlay = autoPlay;
        mPlayer.getPlayer().setPlayWhenReady(autoPlay);
        mPlayer.prepare();
        mTrackUtil.initStartPrepare();

        if (mNowVideoPlayBean instanceof FeedsVideoPlayBean) {
            FeedsVideoPlayBean videoPlayBean = (FeedsVideoPlayBean) mNowVideoPlayBean;
            // 上报加载视频
            FeedsVideoReportUtil.INSTANCE.reportFeedsVideoLoad(videoPlayBean.getCid(), videoPlayBean.getSwitchType()+"",videoPlayBean.getAlgorithm() ,isFullScreenPlaying());
            videoPlayBean.setSwitchType(1);
        }
    }

    @Override
    public void replay(){
        // A player whose decryptor needs restarting is re-prepared first. State 5 is the state in
        // which start(boolean, boolean) honours resetPositionWhenEnded, and here it always seeks
        // to 0.
        if (mPlayer != null){
            restartLkIfNeeded();
            if (mPlayer.getCurrentPlayState() == 5){
                mPlayer.seekTo(0);
            }
            mPlayer.replay();
            // The timer only runs if the player reports state 3 right after replay.
            if (mPlayer.getCurrentPlayState() == 3){
                mTimeController.updatePlayTimeController();
            }
        }
        sendChangeVideoControllerStatusEvent();
        // Records the network type at start for later tracking reports.
        mTrackUtil.setNtStart(InterfaceManager.getInstance().getWifiStatusInfo().getCRGTNetworkType());
    }

    public void start(boolean playWhenReady, boolean resetPositionWhenEnded) {
        if (mPlayer != null) {
            restartLkIfNeeded();
            // With resetPositionWhenEnded false, state 5 returns early: no playback, no status
            // event and no network record.
            if (mPlayer.getCurrentPlayState() == 5) {
                if (resetPositionWhenEnded) {
                    mPlayer.seekTo(0);
                } else {
                    return;
                }
            }
            mPlayer.start(playWhenReady);
            if (mPlayer.getCurrentPlayState() == 3){
                mTimeController.updatePlayTimeController();
            }
        }
        sendChangeVideoControllerStatusEvent();
        mTrackUtil.setNtStart(InterfaceManager.getInstance().getWifiStatusInfo().getCRGTNetworkType());
    }

    @Override
    public void start(boolean playWhenReady) {
        // Behaves like start(playWhenReady, true), but uses start instead of replay on the player.
        if (mPlayer != null) {
            restartLkIfNeeded();
            if (mPlayer.getCurrentPlayState() == 5) {
                mPlayer.seekTo(0);
            }
            mPlayer.start(playWhenReady);
            if (mPlayer.getCurrentPlayState() == 3){
                mTimeController.updatePlayTimeController();
            }
        }
        sendChangeVideoControllerStatusEvent();
        mTrackUtil.setNtStart(InterfaceManager.getInstance().getWifiStatusInfo().getCRGTNetworkType());
    }

    @Override
    public void pause(boolean playWhenReady){
        if (mPlayer != null){
            // In state 5 only the status event is sent. Otherwise the elapsed seconds are reported
            // and counting stops before the pause.
            if (mPlayer.getCurrentPlayState() != 5){
                reportPlayTime();
                mTimeController.releasePlayTimeContoller();
                if (mPlayer != null && mPlayer.getCurrentPlayState() != 5) {
                    mPlayer.pause(playWhenReady);
                    // The position is saved only when positive, so a 0 read never overwrites an
                    // earlier resume point.
                    if (mPlayer.getCurrentPosition() > 0) {
                        mNowVideoPlayBean.updateCurrentPlayPosition(mPlayer.getCurrentPosition());
                    }
                }
                sendChangeVideoControllerStatusEvent();
            }else {
                sendChangeVideoControllerStatusEvent();
            }
        }
    }

    @Override
    public void seekTo(long seekDuration){
        mPlayer.seekTo(seekDuration);
    }

    /**
     * 重试。使用当前设置的videoBean
     * */
    @Override
    public void retry(){
        // Safe type 2 re-prepares and seeks back to the saved position. Other types post loading
        // code 1 and re-prepare from the player's own position. An unchanged URL makes setVideoUrl
        // a no-op, so the source stays the same.
        if (mPlayer != null){
            if(mNowVideoPlayBean.getSafe() == 2){
                setVideoUrl(mNowVideoPlayBean.getVideoUrl(), mNowVideoPlayBean.getSafe());
                prepare(true,false);
                mPlayer.seekTo(mNowVideoPlayBean.getCurrentPlayPosition());
            }else {
                mLoadingType = 1;
                sendLoadingTypeEvent();
                setVideoUrl(mNowVideoPlayBean.getVideoUrl(), mNowVideoPlayBean.getSafe());
                prepare(true,false);
            }
        }
    }

    /**
     * 重试。可以设置是否自动播放
     * */
    public void retry(boolean playWhenReady){
        // Same as retry() except that playWhenReady decides auto-play.
        CRGTLog.d(TAG, "autoPlay===" + playWhenReady);
        if (mPlayer != null){
            if(mNowVideoPlayBean.getSafe() == 2){
                setVideoUrl(mNowVideoPlayBean.getVideoUrl(), mNowVideoPlayBean.getSafe());
                prepare(playWhenReady,false);
                mPlayer.seekTo(mNowVideoPlayBean.getCurrentPlayPosition());
            }else {
                mLoadingType = 1;
                sendLoadingTypeEvent();
                setVideoUrl(mNowVideoPlayBean.getVideoUrl(), mNowVideoPlayBean.getSafe());
                prepare(playWhenReady,false);
            }
        }
    }

    @Override
    public void release(){
        // The order matters. The view is detached and time and percent are reported while the
        // player still exists, and the timer is stopped before the manager leaves the map. This
        // object stays usable, because prepare rebuilds its player.
        mIsReleased = true;
        if (mSmallPlayerView != null) {
            mSmallPlayerView.setPlayer(null);
        }
        if (mPlayer != null){
            mTrackUtil.reportPlayTime(mPlayer.getCurrentPosition(), mTimeController.getEachPlayTimeSecond(), mNowVideoPlayBean);
            reportPlayPercent();
            mPlayer.release();
            mPlayer = null;
        }
        mTimeController.release();
        mManagers.remove(mInstanceType);
    }

    @Override
    public void mute(boolean mute) {
        if (mPlayer != null) {
            // Muting an already muted player is skipped. Unmuting always reaches the player, and
            // the status event is sent even without a player.
            if (mute && mPlayer.isMute()) {
                return;
            }
            mPlayer.mute(mute);
        }
        sendChangeVideoControllerStatusEvent();
    }
    /**
     * Set false in the constructor and true by release. prepare rebuilding the player does not
     * clear it.
     */
    public boolean mIsReleased;

    public boolean hasReleased(){
        return mIsReleased;
    }

    /** 播放下一条数据*/
    @Override
    public void playNext() {
        // Needs a data provider. The view layer reacts to the posted event; type 6 gets a complete
        // event and every other type a next event.
        if (mDataProvider == null) {
            return;
        }

        if (mInstanceType == 6) {
            EventBus.getDefault().post(new CRGTPlayerEvent.PlayCompleteEvent(mInstanceType, 3));
        } else {
            EventBus.getDefault().post(new CRGTPlayerEvent.PlayNextEvent(mInstanceType, 3));
        }
    }

    /** 播放上一条数据*/
    @Override
    public void playPre() {
        if (mDataProvider == null) {
            return;
        }

        EventBus.getDefault().post(new CRGTPlayerEvent.PlayPreEvent(mInstanceType, 3));
    }

    @Override
    public IVideoDataProvider<Object> getDataProvider() {
        return mDataProvider;
    }

    /** 是否改变videoUrl了*/
    public boolean setVideoUrl(String url, int safe){
        // The public form resets the retry count whenever the URL changes.
        return setVideoUrl(url, safe,false);
    }

    public CRGTPlayerTrackUtil mTrackUtil;

    /**
     * The last URL given. It is compared to skip reloading the same source, and kept after release
     * so prepare can apply it again.
     */
    public String currentPlayUrl;

    /** 是否改变videoUrl了*/
    private boolean setVideoUrl(String url, int safe, boolean keepRetryCount){
        // A null url throws here.
        if (url.equals(currentPlayUrl)){
            return false;
        }else {
            currentPlayUrl  = url;
            if(!keepRetryCount){
                retryController.reset();
            }
            // 同步到playBean
            if (mNowVideoPlayBean instanceof AlternativeVideoPlayBean) {
                AlternativeVideoPlayBean alternativeVideoPlayBean = (AlternativeVideoPlayBean) mNowVideoPlayBean;
                alternativeVideoPlayBean.setSafe(safe);
                alternativeVideoPlayBean.setCurrentPlayUrl(url);
            }
            // Safe type 2 uses VideoEncryptConfig(1) and every other value uses the default
            // config. Without a player, only currentPlayUrl is recorded, and true is still
            // returned.
            if(safe == 2){
                if (mPlayer != null) {
                    mPlayer.setVideoConfig(new VideoEncryptConfig(1));
                    mPlayer.setVideoUrl(url);
                }
            }else {
                if (mPlayer != null) {
                    mPlayer.setVideoConfig(new VideoEncryptConfig());
                    mPlayer.setVideoUrl(url);
                }
            }
        }
        return true;
    }


    public void setSmallPlayerView(PlayerView playerView){
        if (mPlayer == null) {
            return;
        }

        // Moves the video surface from the old small view to the new one. Nothing happens while no
        // player exists.
        PlayerView.switchTargetView(mPlayer.getPlayer(), mSmallPlayerView, playerView);
        mSmallPlayerView = playerView;
        mSmallPlayerView.setUseController(false);
    }

    @Override
    public void enterFullScreen(PlayerView fullPlayerView){
        mIsFullScreenPlaying = true;
        // The flag set here is also sent with the feeds load report in prepare.
        PlayerView.switchTargetView(mPlayer.getPlayer(), mSmallPlayerView, fullPlayerView);

    }

    @Override
    public void exitFullScreen(PlayerView fullPlayerView){
        mIsFullScreenPlaying = false;
        PlayerView.switchTargetView(mPlayer.getPlayer(), fullPlayerView, mSmallPlayerView);
    }

    public void updateSmallPlayerView(PlayerView playerView){
        // Only swaps the reference without moving the surface, unlike setSmallPlayerView.
        mSmallPlayerView = playerView;
        mSmallPlayerView.setUseController(false);
    }

    private void sendUpdatePlayingPositionEvent(long duration, long currentPosition, long bufferedPosition) {
        EventBus.getDefault().post(new CRGTPlayerEvent.UpdateVideoPlayerDurationEvent(mInstanceType,
                duration,
                currentPosition,
                bufferedPosition
        ));
    }

    @Override
    public void sendLoadingTypeEvent() {
        EventBus.getDefault().post(new CRGTPlayerEvent.PlayerCallbackEvent(mInstanceType, mLoadingType));
    }

    public void sendChangeVideoControllerStatusEvent(){
        // Both flags are false when no player exists. The second flag is true only for player
        // states 9 and 4.
        EventBus.getDefault().post(new CRGTPlayerEvent.ChangeVideoPlayControlStateEvent(mInstanceType, mPlayer != null && mPlayer.isMute(), mPlayer != null && (mPlayer.getCurrentPlayState() == 9 || mPlayer.getCurrentPlayState() == 4)));
    }

    private void updatePlayTime() {
        if (mPlayer != null) {
            // A position of 0 is skipped, so neither a saved position nor an event is produced
            // before playback moves. The buffered position falls back to the current position when
            // the inner player is missing.
            if (mPlayer.getCurrentPosition() > 0) {
                mNowVideoPlayBean.updateCurrentPlayPosition(mPlayer.getCurrentPosition());
                sendUpdatePlayingPositionEvent(mPlayer.getDuration(), mPlayer.getCurrentPosition(), mPlayer.getPlayer() != null ? mPlayer.getPlayer().getBufferedPosition() : mPlayer.getCurrentPosition());
            }
        }
    }

    private void sendPlayCompletionEvent() {
        EventBus.getDefault().post(new CRGTPlayerEvent.PlayEndEvent(mInstanceType));
    }

    private void sendSeekCompleteEvent() {
        EventBus.getDefault().post(new CRGTPlayerEvent.PlayerSeekCompleteEvent(mInstanceType, mPlayer.getCurrentPosition(), mPlayer.getDuration()));
    }

    /** 延迟发送小窗口高度，等待布局完成*/
    private void sendVideoSizeChangedEvent() {
        // Waits 100 ms so the view has been laid out. The field is read when the task runs, so a
        // view swapped in meanwhile is measured instead. Nothing is posted without a small view.
        if (mSmallPlayerView != null) {
            mSmallPlayerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new CRGTPlayerEvent.VideoSizeChangeEvent(mInstanceType, mSmallPlayerView.getHeight()));
                }
            }, 100);
        }
    }

    private void reportPlayPercent() {
        // Reported only for type 3 with a feeds bean and a non-zero total. The percent is the max
        // position times 100 over the total duration, for example 45000 ms of 60000 ms gives 75.0.
        // The total is then zeroed so the same seconds are not reported twice.
        if (mInstanceType == 3) {
            if (mNowVideoPlayBean instanceof IFeedsPlayVideoBean) {
                if (mTimeController.getTotalPlayTimeSecond() == 0) {
                    return;
                }
                IFeedsPlayVideoBean feedsPlayVideoBean = (IFeedsPlayVideoBean) mNowVideoPlayBean;
                FeedsVideoReportUtil.INSTANCE.reportFeedsVideoPlayTime(feedsPlayVideoBean.getCid(),
                        mTimeController.getTotalPlayTimeSecond(),
                        feedsPlayVideoBean.getAlgorithm(),
                        feedsPlayVideoBean.getMaxPlayPosition() * 100f / feedsPlayVideoBean.getVideoTotalDurationMs());
                mTimeController.setTotalPlayTimeSecond(0);
            }
        }
    }

    public long getPlaySecond(){
        if (mTimeController != null) {
            return mTimeController.getTotalPlayTimeSecond();
        } else {
            return 0;
        }
    }

    public long getEachPlaySecondAndReset(){
        if (mTimeController != null) {
            return mTimeController.getEachPlayTimeSecondAndReset();
        } else {
            return 0;
        }
    }

    /**
     * Clears only the total counter. The per-report counter is left alone.
     */
    public void resetPlaySecond(){
        if (mTimeController != null) {
            mTimeController.setTotalPlayTimeSecond(0);
        }
    }

    public void reset(){
        if (mPlayer != null) {
            // Reports before the player reset, while the position is still readable.
            reportPlayTime();
            mPlayer.reset();
        }
    }

    private void reportPlayTime() {
        // Reads the per-report counter and then zeroes it. For example, 12 ticks are reported as
        // 12 and the next report starts from 0.
        mTrackUtil.reportPlayTime(mPlayer.getCurrentPosition(), mTimeController.eachPlayTimeSecond, mNowVideoPlayBean);
        mTimeController.setEachPlayTimeSecond(0);
    }

    private void restartLkIfNeeded(){
        if(mNowVideoPlayBean instanceof AlternativeVideoPlayBean){
            AlternativeVideoPlayBean videoPlayBean = (AlternativeVideoPlayBean) mNowVideoPlayBean;
            // Safe type 2 needs the decryptor. When it is not initialised, the source is prepared
            // again without auto-play and seeked to the saved position before the caller starts
            // playback.
            if(videoPlayBean.getSafe() == 2 && !LkVideoDecrypt.isInited()){
                setVideoUrl(videoPlayBean.getCurrentPlayUrl(), videoPlayBean.getSafe());
                prepare(false, false);
                mPlayer.seekTo(videoPlayBean.getCurrentPlayPosition());
            }
        }
    }
}
