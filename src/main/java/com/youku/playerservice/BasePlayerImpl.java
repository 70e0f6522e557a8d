/*
 * Drives one BaseMediaPlayer through a playback session and relays its callbacks to registered
 * listeners. playVideo stops the current session and obtains an SdkVideoInfo, either built locally
 * or fetched by a request object. It hands that info to the player and then calls start, while the
 * player's callbacks move the integer mCurrentState through the stages listed at that field. The
 * class registers itself for nearly every player callback and passes each on to the event listener
 * list, the statistics listener list, or both. Several actions run as interceptor chains ending in
 * a built-in step, and for completion, loading, pending start and source switching the chain first
 * holds the interceptors callers registered. stop, release and both video-info callbacks hold this
 * object's monitor, so they do not interleave with one another.
 */
package com.youku.playerservice;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import com.alipay.mobile.beehive.utils.ConfigUtils;
import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.utils.RunnableUtils;
import com.alipay.nativeplayer.Profile;
import com.alipay.player.util.Logger;
import com.alipay.player.util.OrangeConfigProxy;
import com.alipay.player.util.OrangeNamespaceConfig;
import com.alipay.uplayer.AssSubtitle;
import com.alipay.uplayer.OnCombineVideoListener;
import com.alipay.uplayer.OnLoadingStatusListenerNoTrack;
import com.alipay.uplayer.OnNetworkSpeedPerMinute;
import com.alipay.uplayer.OnScreenShotFinishListener;
import com.youku.playerservice.data.BitStream;
import com.youku.playerservice.data.IVideoInfoRequest;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.error.VideoRequestError;
import com.youku.playerservice.player.BaseMediaPlayer;
import com.youku.playerservice.player.IPlayer;
import com.youku.playerservice.statistics.PlayTimeTrack;
import com.youku.playerservice.statistics.proxy.UtProxy;
import com.youku.playerservice.statistics.proxy.VpmProxy;
import com.youku.playerservice.util.ListUtils;
import com.youku.playerservice.util.TLogUtil;
import com.youku.upsplayer.data.ConnectStat;
import com.youku.upsplayer.module.PreVideoSegs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements IPlayer for callers and also PlayEventListener and PlayStatisticListener, which lets
 * addListener pass this object itself as the target of the player's callbacks.
 */
public class BasePlayerImpl implements IPlayer,PlayEventListener, PlayStatisticListener {

    public static String TAG = "BasePlayerImpl";
    /**
     * Possible values of mReleaseState. It is 0 unless a stop or release happened while the state
     * was 8 (loading); then it is 1 if a seek was in progress and 2 for other buffering. Only stop
     * and releaseInternal assign it.
     */
    public static final int NOLOADING_RELEASE = 0;
    public static final int SEEKING_RELEASE = 1;
    public static final int BUFFERING_RELEASE = 2;

    public Context mContext;
    public PlayerConfig mPlayerConfig;          // 播放器配置参数
    /**
     * Created once in the constructor and not reassigned anywhere in this class; every control
     * call and every media query below is forwarded to it.
     */
    public BaseMediaPlayer mMediaPlayer;

    /**
     * Nothing in this class assigns it, so it is null unless set from outside; the call sites here
     * that dereference it check for null first.
     */
    public PlayTimeTrack mPlayTimeTrack;   // 播放时长跟踪
    /**
     * Request of the current session, set by playVideoInternal; onGetVideoInfoSuccess reads its
     * file type, so it must be set before that callback runs.
     */
    public PlayVideoInfo mPlayVideoInfo;
    /**
     * Replaced by a new request object on each playVideoInternal that does not play directly; the
     * previous request is cancelled before that.
     */
    public IVideoInfoRequest mVideoInfoRequest;  // 请求视频地址信息

    /**
     * Copy-on-write lists let listeners be added or cleared while a notification loop is
     * iterating. Several callbacks cast each event listener to a further interface
     * (OnCompletionListener, OnPlayRequestEvent, OnNoTrackLoadingStatusListener and others), so
     * every event listener must implement those as well or a ClassCastException is thrown in the
     * loop.
     */
    public List<PlayEventListener> mPlayEventListeners; // 播放事件监听
    /**
     * Interceptor lists are plain ArrayLists; each chain copies its list before running, so
     * registering during a chain does not change that run. Pending-start interceptors precede the
     * automatic start after video info arrives, start-loading ones precede both loading
     * notifications, switch ones precede switchDataSource and complete ones precede the stop on
     * completion.
     */
    public List<Interceptor<Void>> mPendingStartInterceptors;
    public List<Interceptor<Void>> mStartLoadingInterceptors;
    public List<Interceptor<Integer>> mSwitchDataSourceInterceptors;
    public List<Interceptor<Void>> mCompleteInterceptors;
    public List<PlayStatisticListener> mPlayStatisticListeners; //播放指标、参数等监听
    /**
     * Replaced wholesale by direct play in playVideoInternal, by onGetVideoInfoSuccess and, when
     * the error carries one, by onGetVideoInfoFailed; it starts as an empty SdkVideoInfo so
     * getters work before the first request.
     */
    public SdkVideoInfo mVideoInfo;// 视频播放信息

    // 播放状态：0空闲 1请求播放信息 2已获取播放信息 3获取失败 4准备中 5前贴广告 6正片播放
    // 7中插广告 8加载中 9暂停 10已释放 11已停止
    public int mCurrentState = 0;
    /**
     * State to return to when loading ends: onEndLoading copies it into mCurrentState. start,
     * pause, stop, release, request start, request failure and real-video start set it together
     * with mCurrentState, but the ad callbacks, onStartLoading and video-info success change only
     * mCurrentState.
     */
    public int mTargetState = 0;

    /**
     * Cleared at each new request in playVideoInternal and set by onRealVideoStart.
     */
    public boolean realStarted;          //正片是否已开始播放
    /**
     * Stays 0 until a speed is stored; setPlaySpeed and onQualityChangeSuccess both treat 0 as
     * never set.
     */
    public double mPlaySpeed;          //播放速度参数

    //停止或释放时是否处于seek或缓冲中
    public int mReleaseState = NOLOADING_RELEASE;
    /**
     * True from the seek step until onSeekComplete, onRealVideoStart, stop or release; while it is
     * true, position updates do not overwrite progress.
     */
    public boolean isSeeking;
    public boolean enableSEI = false;

    // 合成
    public OnScreenShotFinishListener mOnScreenShotFinishListener;
    /**
     * Optional single receivers for screenshot and video-combine events; the relay callbacks drop
     * events while the matching field is null.
     */
    public OnCombineVideoListener mOnCombineVideoListener;

    /**
     * Handler on the main looper; destroy removes every callback and message still pending on it.
     */
    public Handler mPlayerHandler = new Handler(Looper.getMainLooper());

    /**
     * Language last chosen through changeLanguage; playVideo uses it as the language code of
     * requests that carry none.
     */
    public String mLanguage;

    /**
     * Integer-keyed property values that setPlayerTimeout fills and sends to the player with
     * setPropertyTimeout. It is a field, so entries stay between calls and each call overwrites
     * only the keys it puts.
     */
    public Map<Integer, String> mPlayerTimeout = new ConcurrentHashMap<>();

    /**
     * Listener and interceptor lists are created before addListener so callbacks never find them
     * null. The player receives its config before Profile.initProfile and before callbacks are
     * wired, and a DefaultDataSourceProcessor is installed as the initial URL source, which
     * setDataSourceProcessor can later replace.
     */
    public BasePlayerImpl(Context context, PlayerConfig playerConfig) {
        mPlayEventListeners = new CopyOnWriteArrayList<>();
        mPlayStatisticListeners = new CopyOnWriteArrayList<>();
        mPendingStartInterceptors = new ArrayList<>();
        mStartLoadingInterceptors = new ArrayList<>();
        mSwitchDataSourceInterceptors = new ArrayList<>();
        mCompleteInterceptors = new ArrayList<>();
        mVideoInfo = new SdkVideoInfo();
        mContext = context;
        mPlayerConfig = playerConfig;
        mMediaPlayer = new BaseMediaPlayer();
        mMediaPlayer.setPlayerConfig(mPlayerConfig);
        Profile.initProfile("YoukuNativePlayer", mPlayerConfig.getUserAgent(), context);

        addListener();

        //Processors
        mMediaPlayer.setDataSourceProcessor(new DefaultDataSourceProcessor());
        //PlayMode
        mMediaPlayer.setPlayerMode(playerConfig.getPlayerMode());
    }

    @Override
    public void setPlayTimeout(int time){

    }

    /**
     * Registers this object as the player's handler for nearly every callback. Two anonymous
     * adapters differ: the no-track loading listener forwards to onNoTrackStartLoading and
     * onNoTrackEndLoading, and the per-minute network listener turns its three callbacks into
     * onInfo calls on the statistics listeners only, each with a fixed info code.
     */
    private void addListener() {
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnRealVideoCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnSeekCompleteListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        mMediaPlayer.setOnCurrentPositionUpdateListener(this);
        mMediaPlayer.setOnScreenShotFinishListener(this);
        mMediaPlayer.setOnCombineVideoListener(this);
        mMediaPlayer.setOnADPlayListener(this);
        mMediaPlayer.setOnPostADPlayListener(this);
        mMediaPlayer.setOnADCountListener(this);
        mMediaPlayer.setOnMidADPlayListener(this);
        mMediaPlayer.setOnRealVideoStartListener(this);
        mMediaPlayer.setOnLoadingStatusListener(this);
        mMediaPlayer.setOnLoadingStatusListenerNoTrack(new OnLoadingStatusListenerNoTrack() {
            @Override
            public final void onStartLoading() {
                onNoTrackStartLoading();
            }

            @Override
            public final void onEndLoading() {
                onNoTrackEndLoading();
            }
        });
        mMediaPlayer.setOnTimeOutListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnNetworkSpeedListener(this);
        mMediaPlayer.setOnNetworkSpeedPerMinute(new OnNetworkSpeedPerMinute() {
            @Override
            public final void onNetWorkIncome(int bytePerSecond, int bytesInLastSecond) {
                for (PlayStatisticListener listener : mPlayStatisticListeners){
                    listener.onInfo(60001,bytePerSecond,0,null,0);
                }
            }

            @Override
            public final void onNetWorkSpeed(Object netWorkSpeedUtLog) {
                for (PlayStatisticListener listener : mPlayStatisticListeners){
                    listener.onInfo(60002,0,0,netWorkSpeedUtLog,0);
                }
            }

            @Override
            public final void onSpeedUpdate(int speed) {
                for (PlayStatisticListener listener : mPlayStatisticListeners){
                    listener.onInfo(2300,speed,0,null,0);
                }
            }
        });
        mMediaPlayer.setOnPlayHeartListener(this);

        mMediaPlayer.setOnVideoIndexUpdateListener(this);
        mMediaPlayer.setOnVideoRealIpUpdateListener(this);
        mMediaPlayer.setOnConnectDelayListener(this);
        mMediaPlayer.setOnQualityChangeListener(this);
        mMediaPlayer.setOnHttp302DelayListener(this);
        mMediaPlayer.setOnIsInitialListener(this);
        mMediaPlayer.setOnDropVideoFramesListener(this);
        mMediaPlayer.setOnVideoRealIpUpdateListener(this);
        mMediaPlayer.setOnNetworkErrorListener(this);
        mMediaPlayer.setOnPreLoadPlayListener(this);
        mMediaPlayer.setOnVideoCurrentIndexUpdateListener(this);
        mMediaPlayer.setOnCdnSwitchListener(this);
        mMediaPlayer.setOnCpuUsageListener(this);
        mMediaPlayer.setOnSliceUpdateListener(this);
        mMediaPlayer.setOnSubtitleListener(this);
    }

    /**
     * Requests without a vid are ignored apart from a log. stop() ends the previous session first,
     * so listeners get onRelease and the player is stopped before playVideoInternal cancels the
     * old request and moves the state to 1.
     */
    @Override
    public void playVideo(final PlayVideoInfo playVideoInfo){
        if (playVideoInfo != null && !TextUtils.isEmpty(playVideoInfo.vid)) {
            if (TextUtils.isEmpty(playVideoInfo.languageCode)) {
                playVideoInfo.setLanguageCode(mLanguage);
            }
            LogUtils.b(TAG, "playVideo, call stop first");
            stop();
            LogUtils.b(TAG, "playVideo, call stop finished");
            playVideoInternal(playVideoInfo);
            return;
        }
        LogUtils.d(TAG, "playVideo Error, invalid playVideoInfo");
    }

    @Override
    public void resetPanoramic() {
        mMediaPlayer.resetPanoramic();
    }

    @Override
    public void skipAllAd(){
        LogUtils.b(TAG, "skipAllAd");
        TLogUtil.playLog("skipAllAd");
        mMediaPlayer.skipAllAd();
    }
    @Override
    public void skipCurPreAd(){
        LogUtils.b(TAG, "skipCurPreAd");
        TLogUtil.playLog("skipCurPreAd");
        mMediaPlayer.skipCurPreAd();
    }

    // 切换语言
    @Override
    public void changeLanguage(final String language, final String languageCode) {
        // Nothing happens without a current bit stream. The position is read before release()
        // moves the state to 10, and start() from state 10 then prepares again, beginning at that
        // saved start time with a stream picked for the new language. If no stream in that
        // language qualifies, the current bit stream becomes null.
        LogUtils.b(TAG, "changeVideoLanguage:" + language);
        TLogUtil.playLog("changeVideoLanguage:" + language);
        if (mVideoInfo.getCurrentBitStream() == null) {
            return;
        }

        mLanguage = language;
        onChangeLanguage(language,languageCode);

        // Captured before release, because after release the player's position no longer reflects
        // where playback was.
        int currentPostion = getCurrentPosition();
        release();
        //在新语言下找最接近当前清晰度的码率
        int currentBitStreamQualityType = mVideoInfo.getCurrentBitStream().getQualityType();
        mVideoInfo.setStartTime(currentPostion);
        mVideoInfo.setCurrentBitStream(changeBitStreamLanguage(mVideoInfo, language, currentBitStreamQualityType));
        start();
    }

    @Override
    public void changeVideoSize(int width, int height) {
        LogUtils.b(TAG, "changeVideoSize:" + width + "x" + height);
        TLogUtil.playLog("changeVideoSize:" + width + "x" + height);
        mMediaPlayer.changeVideoSize(width, height);
    }

    /**
     * 获取指定语言下最接近当前清晰度的码率
     *
     * @param videoInfo
     * @param language
     */
    private BitStream changeBitStreamLanguage(SdkVideoInfo videoInfo, String language, int qualityType) {
        // Returns null when ListUtils.isEmpty reports the list empty, and also when no stream
        // passes the filters below.
        List<BitStream> bitStreams = videoInfo.getBitStreamList();
        int qualityWeightMaxGap = SdkVideoInfo.QUALITY_WEIGHT_MAX_GAP;
        BitStream prefBitStream = null;
        if (ListUtils.isEmpty(bitStreams)) {
            return null;
        }

        //权重越接近播放器状态的值，那么PK赢面越大
        for (BitStream bitStream : bitStreams) {
            // language must be non-null here, since equals is called on it.
            if (language.equals(bitStream.getAudioLang()) && 9 != bitStream.getQualityType()) {
                //直接拿到了当前语言下的码率
                if (bitStream.getQualityType() == qualityType) {
                    prefBitStream = bitStream;
                    break;
                } else {
                    int weight1 = SdkVideoInfo.QualityWeight.getQualityWeight(bitStream.getQualityType()).weight;
                    int weight2 = SdkVideoInfo.QualityWeight.getQualityWeight(qualityType).weight;

                    // Example: with a wanted weight of 50 and candidates weighing 40 and 55, the
                    // gaps are 10 and 5, so the second wins as long as 5 is below
                    // QUALITY_WEIGHT_MAX_GAP; a candidate whose gap equals or exceeds that
                    // starting bound is never chosen.
                    int tmpGap = Math.abs(weight1 - weight2);
                    if (tmpGap < qualityWeightMaxGap) {
                        qualityWeightMaxGap = tmpGap;
                        prefBitStream = bitStream;
                    }
                }
            }
        }
        return prefBitStream;
    }

    @Override
    public int combineVideoBegin(String sourceMpegts, int activePicture, int passivePicture,
                   String outputMpegts, String pipConfigJson, int outputWidth, int outputHeight,
                   int bitRateMode, int fixedRate, int difMax, int qualityMin, int qualityMax, int bFrameCount){
        // Results come back later through the combine callbacks registered in addListener, which
        // pass them to mOnCombineVideoListener when one is set.
        return mMediaPlayer.combineVideoBegin(sourceMpegts,activePicture,passivePicture,outputMpegts,
                                    pipConfigJson,outputWidth,outputHeight,bitRateMode,fixedRate,
                                    difMax,qualityMin,qualityMax,bFrameCount);
    }
    @Override
    public int combineVideoEnd(){
        return mMediaPlayer.combineVideoEnd();
    }

    @Override
    public int screenShotOneFrame(AssetManager assetManager,String videoUrl, int glniPosiPts, int utilMode,
                                  int pictureType, String jpegfilename, int destWidth, int destHeight,
                                  int interval, int total) {
        // Progress, completion and errors of screenshots come back through the screenshot
        // callbacks registered in addListener and reach mOnScreenShotFinishListener when one is
        // set.
        return mMediaPlayer.screenShotOneFrame(assetManager,videoUrl,glniPosiPts,utilMode,pictureType,
                                                jpegfilename,destWidth,destHeight,interval,total);
    }

    @Override
    public int screenShotMultiFramesBegin(AssetManager assetManager,String mpegtsFile, int activePicture, int passivePicture,
                                          int analysisUtilMode,String jpgdirectory, int destWidth, int destHeight,
                                          int analysisInterval, int secondDuration){
        return mMediaPlayer.screenShotMultiFramesBegin(assetManager,mpegtsFile,activePicture,passivePicture,analysisUtilMode,
                jpgdirectory,destWidth,destHeight,analysisInterval,secondDuration);
    }

    @Override
    public int screenShotMultiFramesEnd(){
        return mMediaPlayer.screenShotMultiFramesEnd();
    }

    @Override
    public int screenShotMultiFramesBegin(String mpegtsFile, int activePicture, int passivePicture,
                                          String jpgdirectory, int destWidth, int destHeight, int secondDuration) {
        return mMediaPlayer.screenShotMultiFramesBegin(mpegtsFile, activePicture, passivePicture, jpgdirectory,
                destWidth, destHeight, secondDuration);
    }

    @Override
    public int screenShotMultiFramesEnd(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6,
                                        int arg7, String path, int arg8, int arg9, int arg10, int arg11) {
        return mMediaPlayer.screenShotMultiFramesEnd(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, path,
                arg8, arg9, arg10, arg11);
    }


    @Override
    public int generateCacheFile(String url, String folder) {
        return mMediaPlayer.generateCacheFile(url, folder);
    }

    @Override
    public void preloadPlayerAndAddDataSource(String url){
        TLogUtil.playLog("preloadPlayerAndAddDataSource()" + url);
        // Properties are sent before the source is added, so the player already holds them when
        // the URL is queued; they are computed from whatever mVideoInfo and request the last
        // session left.
        setPlayerTimeout();
        mMediaPlayer.addDataSource(url);
    }

    @Override
    public void preloadDataSource(String videoUrl, int videoFrameRateMode) {
        LogUtils.b(TAG, "preloadDataSource:" + videoUrl +" "+videoFrameRateMode);
        TLogUtil.playLog("preloadDataSource:" + videoUrl + " " + videoFrameRateMode);
        mMediaPlayer.preloadDataSource(videoUrl, videoFrameRateMode);
    }

    @Override
    public void setPlaybackParam(int kind, String value) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setPlaybackParam(kind, value);
        }
    }

    @Override
    public void setPlayerMode(int playerMode) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setPlayerMode(playerMode);
        }
    }

    @Override
    public void setVolume(float volume) {
        if (mMediaPlayer != null) {
            LogUtils.b(TAG, "setVolume： volume=" + volume);
            mMediaPlayer.setVolume(volume);
        }
    }

    @Override
    public void setPursueVideoFrameType(int pursueVideoFrameType) {
        mMediaPlayer.setPursueVideoFrameType(pursueVideoFrameType);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        LogUtils.b(TAG, "setScreenOnWhilePlaying:" + screenOn);
        mMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setRenderVideo(boolean renderFlag) {
        LogUtils.b(TAG, "setRenderVideo:" + renderFlag);
        TLogUtil.playLog("setRenderVideo:" + renderFlag);
        mMediaPlayer.setRenderVideo(renderFlag);
    }

    @Override
    public void setEnableLocalStorage(boolean enableLS) {
        mMediaPlayer.setEnableLocalStorage(enableLS);
    }

    @Override
    public void setHevcDecodeCore(String decoder) {
        mMediaPlayer.setHevcDecodeCore(decoder);
    }

    @Override
    public void setEnhanceMode(boolean enable, float percentage, float ratio) {
        LogUtils.b(TAG, "setEnhanceMode:" + enable + " percent:" + percentage
                + " ratio:" + ratio);
        mMediaPlayer.setEnhanceMode(enable, percentage, ratio);
    }

    @Override
    public void setGyroscope(float x, float y, float z, float w) {
        mMediaPlayer.setGyroscope(x, y, z, w);
    }

    @Override
    public void setGyroscopeActive(boolean active) {
        mMediaPlayer.setGyroscopeActive(active);
    }

    @Override
    public void setLaifengTSMode(int mode) {
        mMediaPlayer.setLaifengTSMode(mode);
    }

    @Override
    public void setIsFeedsMode(boolean isFeedsMode) {
        mMediaPlayer.setIsFeedsMode(isFeedsMode);
    }

    @Override
    public boolean isFeedsMode() {
        return mMediaPlayer.isFeedsMode();
    }

    @Override
    public void setProperty(int key, String value) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setProperty(key, value);
        }
    }

    @Override
    public int getVoiceStatus(){
        return mMediaPlayer.getVoiceStatus();
    }

    @Override
    public void setVideoRendCutMode(int type, float x, float y) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVideoRendCutMode(type, x, y);
        }
    }

    @Override
    public void setVideoOrientation(int orientation) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVideoOrientation(orientation);
        }
    }

    @Override
    public void setRotationMatrix(int aW, float[] rotateMatrix) {
        mMediaPlayer.setRotationMatrix(aW, rotateMatrix);
    }

    @Override
    public void addAfterVideoUrl(int playState) {
        this.addAfterVideoInfo(playState);
    }

    /**
     * Does nothing without after-video data. The segment is chosen for the current quality, and
     * its millisecond total is converted twice: rounded to whole seconds for afterVideoDuration
     * and kept fractional for the player.
     */
    public void addAfterVideoInfo(int playState) {
        if (mVideoInfo == null || (!mVideoInfo.hasAfterVideo())) {
            return;
        }
        PreVideoSegs streamSeg = mVideoInfo.getAfterVideoStreamSeg(mVideoInfo.getCurrentQuality());
        if (streamSeg != null) {
            // Example: 15400 ms gives 15.4, which Math.round turns into 15 here while the player
            // receives 15.4.
            mVideoInfo.afterVideoDuration = Math.round(1.0f * streamSeg.total_milliseconds_video / 1000);
            mMediaPlayer.setAfterVideoUrl(getAfterVideoUrl(streamSeg), streamSeg.total_milliseconds_video * 1.0f / 1000, playState);
        }
    }

    @Override
    public void setRequestTimeout(int time){

    }

    /**
     * Prefers cdn_url and falls back to rtmp_url, returned as it is even if that is empty too;
     * null segments give an empty string.
     */
    private String getAfterVideoUrl(PreVideoSegs segs) {
        if (segs != null) {
            if (!TextUtils.isEmpty(segs.cdn_url)) {
                return segs.cdn_url;
            } else {
                return segs.rtmp_url;
            }
        }
        return "";
    }

    @Override
    public void onCurrentPositionUpdate(int newPosition, int totalDuration) {
        // Updates are skipped while seeking, so the progress that the seek step recorded is not
        // replaced by positions from before the jump; they are also skipped after stop or release.
        // In both cases listeners are not notified either.
        if (isSeeking) {
            LogUtils.d(TAG, "player is isSeeking, do not update currentPosition:" + newPosition);
            return;
        }

        if (mCurrentState == 10 || mCurrentState == 11) {
            LogUtils.d(TAG, "player is released, do not update currentPosition:" + newPosition);
            return;
        } else {
            mVideoInfo.setProgress(newPosition);
        }
        for (PlayEventListener listener : mPlayEventListeners) {
            listener.onCurrentPositionUpdate(newPosition,totalDuration);
        }
    }

    @Override
    public String getHLSVariantList() {
        return mMediaPlayer.getHLSVariantList();
    }

    @Override
    public void onBufferingUpdate(final MediaPlayer mp, final int percent) {
        for (PlayEventListener listener : mPlayEventListeners) {
            ((MediaPlayer.OnBufferingUpdateListener) listener).onBufferingUpdate(mp, percent);
        }
    }

    @Override
    public void onCompletion(final MediaPlayer mp) {
        // Registered completion interceptors come first, from a snapshot of the list. The built-in
        // last step calls stop(), moving the state to 11, before notifying listeners, so they see
        // a stopped player. onComplete and the seek step also reach here with a null MediaPlayer.
        List<Interceptor<Void>> interceptors = new ArrayList<>(mCompleteInterceptors);
        Interceptor<Void> interceptor = new Interceptor<Void>() {
            @Override
            public final void intercept(Chain<Void> chain) {
                LogUtils.b(TAG, "onCompletion");
                TLogUtil.playLog("onCompletion");
                stop();
                for (PlayEventListener listener : mPlayEventListeners) {
                    ((MediaPlayer.OnCompletionListener) listener).onCompletion(mp);
                }
            }
        };

        interceptors.add(interceptor);
        RealInterceptionChain<Void> interceptionChain = new RealInterceptionChain<Void>(interceptors, 0);
        interceptionChain.proceed();
    }

    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra) {
        LogUtils.b(TAG, "onError what:" + what + "  extra:" + extra);
        TLogUtil.playLog("onError what:" + what + "  extra:" + extra);

        // stop() runs before the chain is even built, so the session is already at state 11 when
        // listeners learn of the error. The chain holds only the built-in step, and its ErrorParam
        // carries msg 0 and no object.
        stop();
        List<Interceptor<ErrorParam>> interceptors = new ArrayList<>();
        Interceptor<ErrorParam> interceptor = new Interceptor<ErrorParam>() {
            @Override
            public final void intercept(Chain<ErrorParam> chain) {
                for (PlayEventListener listener : mPlayEventListeners) {
                    ((MediaPlayer.OnErrorListener) listener).onError(mp, what, extra);
                }
            }
        };

        interceptors.add(interceptor);

        ErrorParam errorParam = new ErrorParam(what, extra, 0, null);

        RealInterceptionChain<ErrorParam> interceptionChain = new RealInterceptionChain<ErrorParam>(interceptors, 0, errorParam);
        interceptionChain.proceed();
        return true;
    }

    @Override
    public void onError(final MediaPlayer mp, final int what, final int extra, final int msg, final Object obj) {
        // Unlike the three-argument onError, this network variant neither stops playback nor
        // notifies event listeners; only statistics listeners receive it.
        LogUtils.b(TAG, "OnNetworkError what:" + what + "  extra:" + extra + " msg:" + msg + " obj:" + obj);
        TLogUtil.playLog("OnNetworkError what:" + what + "  extra:" + extra + " msg:" + msg + " obj:" + obj);
        List<Interceptor<ErrorParam>> interceptors = new ArrayList<>();
        Interceptor<ErrorParam> interceptor = new Interceptor<ErrorParam>() {
            @Override
            public final void intercept(Chain<ErrorParam> chain) {
                for (PlayStatisticListener listener : mPlayStatisticListeners) {
                    listener.onError(mp, what, extra, msg, obj);
                }
            }
        };

        interceptors.add(interceptor);

        ErrorParam errorParam = new ErrorParam(what, extra, msg, obj);

        RealInterceptionChain<ErrorParam> interceptionChain = new RealInterceptionChain<ErrorParam>(interceptors, 0, errorParam);
        interceptionChain.proceed();
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        for (PlayEventListener listener : mPlayEventListeners) {
            ((MediaPlayer.OnPreparedListener) listener).onPrepared(mp);
        }
    }

    @Override
    public void onSeekComplete(final MediaPlayer mp) {
        LogUtils.b(TAG, "onSeekComplete");
        TLogUtil.playLog("onSeekComplete");
        // Clearing the flag lets position updates write progress again.
        isSeeking = false;
        for (PlayEventListener listener : mPlayEventListeners) {
            ((MediaPlayer.OnSeekCompleteListener) listener).onSeekComplete(mp);
        }
    }

    @Override
    public void onVideoSizeChanged(final MediaPlayer mp, final int width, final int height) {
        LogUtils.b(TAG, "onVideoSizeChanged:" + width + "x" + height);
        TLogUtil.playLog("onVideoSizeChanged:" + width + "x" + height);
        // At current quality 9 the size change is ignored entirely: the player's stored width and
        // height are not updated and listeners hear nothing.
        if (mVideoInfo.getCurrentQuality() == 9) {
            return;
        }
        mMediaPlayer.updateWidthAndHeight(width, height);

        for (PlayEventListener listener : mPlayEventListeners) {
            ((MediaPlayer.OnVideoSizeChangedListener) listener).onVideoSizeChanged(mp, width, height);
        }

    }

    @Override
    public boolean onStartPlayAD(int what) {
        LogUtils.b(TAG, "onStartPlayAD");
        LogUtils.b(TAG, "mCurrentState :" + mCurrentState);
        TLogUtil.playLog("onStartPlayAD");
        // A pre-roll start after stop or release is ignored. Otherwise the state becomes 5 while
        // mTargetState keeps what start set (normally 4), so a loading period during the ad ends
        // back at 4. Every path returns false.
        if (mCurrentState == 10 || mCurrentState == 11) {
            return false;
        }
        mCurrentState = 5;
        for (PlayEventListener listener : mPlayEventListeners) {
            listener.onStartPlayAD(what);
        }
        return false;
    }

    @Override
    public boolean onStartPlayPostAD(int what) {
        LogUtils.b(TAG, "onStartPlayPostAD");
        TLogUtil.playLog("onStartPlayPostAD");
        // Acts only when after-video data exists. At current quality 9 the after segment is
        // removed and onComplete ends the video, so listeners get completion instead of a post-ad
        // start.
        if (mVideoInfo != null && mVideoInfo.hasAfterVideo()) {
            boolean isSkip = mVideoInfo.getCurrentQuality() == 9;
            if (isSkip) {
                mVideoInfo.removeAfterVideo();
                onComplete();
                return false;
            }
            for (PlayEventListener listener : mPlayEventListeners) {
                listener.onStartPlayPostAD(what);
            }

        }
        return false;
    }

    @Override
    public boolean onStartPlayMidAD(final int what) {
        LogUtils.b(TAG, "onStartPlayMidAD");
        TLogUtil.playLog("onStartPlayMidAD");
        // Sets state 7 without the stopped or released check that onStartPlayAD makes, and leaves
        // mTargetState as it was.
        mCurrentState = 7;
        for (PlayEventListener listener : mPlayEventListeners) {
            listener.onStartPlayMidAD(what);
        }
        return false;
    }

    @Override
    public boolean onEndPlayAD(final int what) {
        LogUtils.b(TAG, "onEndPlayAD");
        TLogUtil.playLog("onEndPlayAD");
        for (PlayEventListener listener : mPlayEventListeners) {
            listener.onEndPlayAD(what);
        }
        return false;
    }

    @Override
    public boolean onEndPlayPostAD(int what) {
        // Guarded by the same after-video check as onStartPlayPostAD, so listeners hear of an
        // ending only when a post segment exists.
        if (mVideoInfo != null && mVideoInfo.hasAfterVideo()) {
            for (PlayEventListener listener : mPlayEventListeners) {
                listener.onEndPlayPostAD(what);
            }
        }
        return false;
    }

    @Override
    public boolean onEndPlayMidAD(final int what) {
        LogUtils.b(TAG, "onEndPlayMidAD");
        TLogUtil.playLog("onEndPlayMidAD");
        for (PlayEventListener listener : mPlayEventListeners) {
            listener.onEndPlayMidAD(what);
        }
        return false;
    }

    @Override
    public void onLoadingMidADStart() {
        for (PlayEventListener listener : mPlayEventListeners) {
            listener.onLoadingMidADStart();
        }
    }

    @Override
    public void prepareMidAD() {
        LogUtils.b(TAG, "prepareMidAD");
        TLogUtil.playLog("prepareMidAD");
        mMediaPlayer.prepareMidAD();
    }

    @Override
    public void setMidAdUrl(String midAdUrl) {
        LogUtils.b(TAG, "setMidAdUrl:" +midAdUrl);
        TLogUtil.playLog("setMidAdUrl:" +midAdUrl);
        mMediaPlayer.setMidAdUrl(midAdUrl);

    }

    @Override
    public void setMidADDataSource(String midADDataSource) {
        LogUtils.b(TAG, "setMidADDataSource:" + midADDataSource);
        TLogUtil.playLog("setMidADDataSource:" + midADDataSource);
        mMediaPlayer.setMidADDataSource(midADDataSource);
    }

    @Override
    public void playMidADConfirm(int videoTime, int adTime) {
        LogUtils.b(TAG, "playMidADConfirm videoTime:" + videoTime + " adTime:" + adTime);
        TLogUtil.playLog("playMidADConfirm videoTime:" + videoTime + " adTime:" + adTime);
        mMediaPlayer.playMidADConfirm(videoTime, adTime);
    }

    @Override
    public void playBackupAD(String url, int type) {
        mMediaPlayer.playBackupAD(url, type);
    }

    @Override
    public void playPostAd() {
        mMediaPlayer.playPostAD();
    }

    @Override
    public void setNightMode(int state) {
        if (mMediaPlayer == null) {
            return;
        }
        LogUtils.b(TAG, "设置护眼模式： level=" + state);
        mMediaPlayer.setNightMode(state);
    }

    @Override
    public void onCountUpdate(int count) {
        for (PlayEventListener listener : mPlayEventListeners) {
            listener.onCountUpdate(count);
        }
    }

    @Override
    public void onPlayHeartTwentyInterval() {
        for (PlayEventListener listener : mPlayEventListeners) {
            ((BaseMediaPlayer.OnPlayHeartListener) listener).onPlayHeartTwentyInterval();
        }
    }

    @Override
    public void onPlayHeartSixtyInterval() {
        for (PlayEventListener listener : mPlayEventListeners) {
            ((BaseMediaPlayer.OnPlayHeartListener) listener).onPlayHeartSixtyInterval();
        }
    }


    @Override
    public void onInfo(int infoType, int arg1, int arg2, Object obj) {

    }

    @Override
    public void onStartLoading(Object infoObject) {
        // This variant with an info object goes to statistics listeners only; the no-argument
        // onStartLoading is the one that changes state and notifies event listeners.
        for (PlayStatisticListener listener : mPlayStatisticListeners) {
            listener.onStartLoading(infoObject);
        }
    }

    @Override
    public void onReceivePlayByPreload(String vid) {
        for (PlayStatisticListener listener : mPlayStatisticListeners) {
            listener.onReceivePlayByPreload(vid);
        }
    }

    @Override
    public void onInfo(int infoType, int arg1, int arg2, Object obj, long nativeMainThread) {
        // Statistics listeners get the nativeMainThread value; event listeners then get the
        // four-argument form without it.
        LogUtils.d(TAG, "onInfo, what=" + infoType + ", arg1=" + arg1 + ", arg2=" + arg2
                + ", obj=" + obj + ", native_MainThread=" + nativeMainThread);
        for (PlayStatisticListener listener : mPlayStatisticListeners) {
            listener.onInfo(infoType, arg1, arg2, obj,nativeMainThread);
        }
        for (PlayEventListener listener : mPlayEventListeners) {
            listener.onInfo(infoType, arg1, arg2, obj);
        }
    }

    @Override
    public void setPlayerSurface(Surface surface, Object mediaCodecObj, boolean using4kDecoder) {
        LogUtils.d(TAG, "[SurfaceTexture]setPlayerSurface, surface=" + surface
                + ", mediaCodecObj=" + mediaCodecObj + ", useOmxRender=" + using4kDecoder);
        if (mMediaPlayer != null) {
            mMediaPlayer.setPlayerSurface(surface, mediaCodecObj, using4kDecoder);
        }
        LogUtils.d(TAG, "[SurfaceTexture]setPlayerSurface finished, surface=" + surface);
    }

    @Override
    public void setPlaySpeed(double speedValue) {
        LogUtils.b(TAG, "setPlaySpeed:" + speedValue);
        TLogUtil.playLog("setPlaySpeed:" + speedValue);
        // While no speed has been stored (mPlaySpeed is 0), a request for 1 is dropped and
        // mPlaySpeed stays 0, so onQualityChangeSuccess will not re-apply it. Any other value,
        // including a later 1 after, say, 1.5, is stored and sent to the player.
        if (mPlaySpeed == 0 && speedValue == 1) {
            return;
        }
        mPlaySpeed = speedValue;
        mMediaPlayer.setPlaySpeed(speedValue);
    }

    @Override
    public double getPlaySpeed(){
        return mPlaySpeed;
    }

    @Override
    public void addPlayEventListener(PlayEventListener playEventListener) {
        if (playEventListener != null) {
            mPlayEventListeners.add(playEventListener);
        } else {
            LogUtils.d(TAG, "error! addPlayEventListener() playEventListener == null ");
        }
    }

    @Override
    public void addFirstPlayEventListener(PlayEventListener playEventListener) {
        // Inserted at index 0 so it is notified before listeners added earlier; this method has no
        // null check.
        mPlayEventListeners.add(0, playEventListener);
    }

    @Override
    public void setPlayEventListener(PlayEventListener playEventListener) {
        // Replaces every event listener with this one; null leaves the list unchanged and only
        // logs.
        if (playEventListener != null) {
            mPlayEventListeners.clear();
            mPlayEventListeners.add(playEventListener);
        } else {
            LogUtils.d(TAG, "error! addPlayEventListener() playEventListener == null ");
        }
    }

    @Override
    public void addPlayStatisticListener(PlayStatisticListener playStatisticListener) {
        mPlayStatisticListeners.add(playStatisticListener);
    }

    @Override
    public void setPlayStatisticListener(PlayStatisticListener playStatisticListener) {
        // Replaces all statistics listeners; unlike setPlayEventListener this has no null check.
        mPlayStatisticListeners.clear();
        mPlayStatisticListeners.add(playStatisticListener);
    }

    @Override
    public void addStartInterceptor(Interceptor<Void> pendingStartInterceptor) {

    }

    @Override
    public void addPendingStartInterceptor(Interceptor<Void> pendingStartInterceptor) {
        mPendingStartInterceptors.add(pendingStartInterceptor);
    }

    @Override
    public void setPendingStartInterceptor(Interceptor<Void> pendingStartInterceptor) {
        // Replaces all pending-start interceptors with this one.
        mPendingStartInterceptors.clear();
        mPendingStartInterceptors.add(pendingStartInterceptor);
    }

    @Override
    public void addStartLoadingInterceptor(Interceptor<Void> startLoadingInterceptor) {
        mStartLoadingInterceptors.add(startLoadingInterceptor);
    }

    @Override
    public void addSeekInterceptor(Interceptor<Integer> seekInterceptor) {

    }

    @Override
    public void addSwitchDataSourceInterceptor(Interceptor<Integer> switchDataSourceInterceptor) {
        mSwitchDataSourceInterceptors.add(switchDataSourceInterceptor);
    }

    @Override
    public void addNetworkErrorInterceptor(Interceptor<ErrorParam> networkErrorInterceptor) {

    }

    @Override
    public void addErrorInterceptor(Interceptor<ErrorParam> errorInterceptor) {

    }

    @Override
    public void addCompleteInterceptor(Interceptor<Void> completeInterceptor) {
        mCompleteInterceptors.add(completeInterceptor);
    }

    @Override
    public void addRequestInterceptor(Interceptor<PlayVideoInfo> endRequestInterceptor) {

    }

    @Override
    public void addProperty(Integer key, String value) {
        if (mMediaPlayer != null) {
            mMediaPlayer.addProperty(key, value);
        }
    }

    private boolean isPlayerActive() {
        // True for states 5 to 9 (ads, feature playing, loading, paused); preparing (4) is not
        // included. The non-short-circuit | evaluates every comparison, which gives the same
        // result as || on booleans.
        return mCurrentState == 6 | mCurrentState == 8|
                mCurrentState == 9 | mCurrentState == 5
                | mCurrentState == 7;
    }

    @Override
    public int getVideoCode() {
        if (isPlayerActive()) {
            return mMediaPlayer.getVideoCode();
        }
        // Outside the active states the fixed value 5 is returned without asking the player.
        LogUtils.b(TAG, "getAvgKeyFrameSize in invalid state:" + mCurrentState);
        return 5;
    }

    @Override
    public int getVideoWidth() {
        return mMediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mMediaPlayer.getVideoHeight();
    }

    @Override
    public void enableVoice(int enable) {
        Logger.d(TAG, "enableVoice(setMute), enable=" + enable);
        mMediaPlayer.enableVoice(enable);
    }

    @Override
    public int getDownloadSpeed(int[] infoLength) {
        // Also allowed while preparing (4); every other inactive state gives -1.
        if (isPlayerActive() || mCurrentState == 4) {
            return mMediaPlayer.getDownloadSpeed(infoLength);
        }
        LogUtils.b(TAG, "getDownloadSpeed in invalid state:" + mCurrentState);
        return -1;
    }

    @Override
    public int getDuration() {
        // Returns the larger of the info duration and the player's, e.g. 600 and 598 give 600;
        // onRealVideoStart copies the player's value into the info once the feature starts.
        if (mVideoInfo.getDuration() > mMediaPlayer.getDuration()) {
            return mVideoInfo.getDuration();
        }
        return mMediaPlayer.getDuration();
    }

    @Override
    public void setEnableSEI(boolean flag) {
        if (mMediaPlayer != null){
            mMediaPlayer.setEnableSEI(flag);
        }
    }

    @Override
    public boolean realStarted() {
        return realStarted;
    }

    @Override
    public double getAvgKeyFrameSize() {
        // The media-quality getters below return 0 instead of querying the player outside the
        // active states.
        if (isPlayerActive()) {
            return mMediaPlayer.getAvgKeyFrameSize();
        }
        LogUtils.b(TAG, "getAvgKeyFrameSize in invalid state:" + mCurrentState);
        return 0;
    }

    @Override
    public double getAvgVideoBitrate() {
        if (isPlayerActive()) {
            return mMediaPlayer.getAvgVideoBitrate();
        }
        LogUtils.b(TAG, "getAvgVideoBitrate in invalid state:" + mCurrentState);
        return 0;
    }

    @Override
    public double getVideoFrameRate() {
        if (isPlayerActive()) {
            return mMediaPlayer.getVideoFrameRate();
        }
        LogUtils.b(TAG, "getVideoFrameRate in invalid state:" + mCurrentState);
        return 0;
    }

    @Override
    public float getVolume() {
        // -1 signals that there is no player to ask.
        if (mMediaPlayer != null) {
            return mMediaPlayer.getVolume();
        }
        return -1;
    }

    public int getVRMode() {
        // Non-panoramic videos get the defaults mode 1 and type 0; panoramic ones use the values
        // in mVideoInfo.
        if (isVRVideo()) {
            return getVideoInfo().getVRMode();
        }
        return 1;
    }

    public int getVRType() {
        if (isVRVideo()) {
            return getVideoInfo().getVRType();
        }
        return 0;
    }

    public boolean isVRVideo() {
        if (mVideoInfo != null) {
            return mVideoInfo.isPanorama();
        }
        return false;
    }

    @Override
    public void setInterfaceOrientation(int orientation) {
        mMediaPlayer.setInterfaceOrientation(orientation);
    }

    @Override
    public void switchPlayerMode(int mode, int vrType) {
        LogUtils.b(TAG, "switchPlayerMode mode:" + mode + " vrType:" + vrType);
        TLogUtil.playLog("switchPlayerMode mode:" + mode + " vrType:" + vrType);
        mMediaPlayer.switchPlayerMode(mode, vrType);
    }

    @Override
    public void setBinocularMode(boolean enable) {
        mMediaPlayer.setBinocularMode(enable);
    }

    @Override
    public void pinchForZoom(int pinchState, float scale) {
        mMediaPlayer.pinchForZoom(pinchState, scale);
    }

    @Override
    public void panGuesture(int pointerCount, float distanceX, float distanceY) {
        mMediaPlayer.panGuesture(pointerCount, distanceX, distanceY);
    }

    @Override
    public void setPositionFrequency(int frequency) {
        mMediaPlayer.setPositionFrequency(frequency);
    }

    @Override
    public void notifyGetVideoInfoFailed(VideoRequestError videoRequestError) {
        LogUtils.b(TAG, "播放信息获取失败");
        TLogUtil.playLog("播放信息获取失败");
        // Unlike onGetVideoInfoFailed this takes no lock, does not check for a stopped or released
        // player and keeps mVideoInfo; each event listener is cast to OnPlayRequestEvent.
        mCurrentState = 3;
        mTargetState = 3;
        for (PlayEventListener listener : mPlayEventListeners) {
            ((OnPlayRequestEvent) listener).onGetVideoInfoFailed(videoRequestError);
        }
    }

    @Override
    public void onGetVideoInfoFailed(VideoRequestError videoRequestError) {
        // Holds this object's monitor, the same one stop and release use, so a stop cannot land
        // between the state check and the update. A failure arriving after stop or release is
        // dropped; otherwise the error's video info, when present, replaces mVideoInfo before
        // state 3 is set and listeners are told.
        synchronized (BasePlayerImpl.this) {
            // 播放器已被停止或释放时，不切换状态、不回调
            if (mCurrentState == 11 || mCurrentState == 10) {
                LogUtils.b(TAG, "onGetVideoInfoFailed, 播放信息获取失败，二期播放器已被停止！");
                return;
            }
            if (videoRequestError.getVideoInfo() != null) {
                mVideoInfo = videoRequestError.getVideoInfo();
            }
            mCurrentState = 3;
            mTargetState = 3;
            for (PlayEventListener listener : mPlayEventListeners) {
                ((OnPlayRequestEvent) listener).onGetVideoInfoFailed(videoRequestError);
            }
        }
    }

    @Override
    public void onError(int what, int extra) {
        // Delegates with a null MediaPlayer, so it stops playback and notifies listeners just like
        // an error from the player.
        onError(null, what, extra);
    }

    @Override
    public void onChangeLanguage(String language,String isDefault){
        // changeLanguage passes the language code as the second argument.
        for (PlayEventListener listener : mPlayEventListeners) {
            listener.onChangeLanguage(language,isDefault);
        }
    }

    @Override
    public void onPreviewChange(Object mpegTSPreview){
        if (mOnScreenShotFinishListener != null) {
            mOnScreenShotFinishListener.onPreviewChange(mpegTSPreview);
        }
    }

    @Override
    public void onPreviewEnd(){
        if (mOnScreenShotFinishListener != null) {
            mOnScreenShotFinishListener.onPreviewEnd();
        }
    }

    @Override
    public void onScreenShotFinished(){
        if (mOnScreenShotFinishListener != null) {
            mOnScreenShotFinishListener.onScreenShotFinished();
        }
    }

    @Override
    public void onScreenShotError(int errorcode){
        if (mOnScreenShotFinishListener != null) {
            mOnScreenShotFinishListener.onScreenShotError(errorcode);
        }
    }

    @Override
    public void onScreenShotProgress(int currPercent){
        if (mOnScreenShotFinishListener != null) {
            mOnScreenShotFinishListener.onScreenShotProgress(currPercent);
        }
    }

    @Override
    public void onCombineProgress(int gopProcessedCount){
        if (mOnCombineVideoListener != null) {
            mOnCombineVideoListener.onCombineProgress(gopProcessedCount);
        }
    }

    @Override
    public void onCombineVideoFinish(){
        if (mOnCombineVideoListener != null) {
            mOnCombineVideoListener.onCombineVideoFinish();
        }
    }

    @Override
    public void onCombineError(int errorcode){
        if (mOnCombineVideoListener != null) {
            mOnCombineVideoListener.onCombineError(errorcode);
        }
    }

    @Override
    public void setOnScreenShotFinishListener(OnScreenShotFinishListener onScreenShotFinishListener) {
        this.mOnScreenShotFinishListener = onScreenShotFinishListener;
    }

    @Override
    public void setOnCombineVideoListener(OnCombineVideoListener combineVideoListener) {
        this.mOnCombineVideoListener = combineVideoListener;
    }

    @Override
    public void onCdnSwitch() {
        for (PlayStatisticListener listener : mPlayStatisticListeners) {
            listener.onCdnSwitch();
        }
    }

    @Override
    public void onEndLoading(Object infoObject) {
        LogUtils.b(TAG, "onEndLoading");
        TLogUtil.playLog("onEndLoading");
        // Ignored after stop or release, without notifying. Otherwise mTargetState is restored,
        // e.g. during the feature the target is 6, loading moves the state to 8 and this puts it
        // back to 6; after a pause the target is 9.
        if (mCurrentState == 10 || mCurrentState == 11) {
            LogUtils.d(TAG, "onEndLoading in wrong state, mCurrentState=" + mCurrentState);
            return;
        }
        mCurrentState = mTargetState;
        for (PlayEventListener listener : mPlayEventListeners) {
            listener.onEndLoading(infoObject);
        }
    }

    @Override
    public void onStartLoading() {
        LogUtils.b(TAG, "onStartLoading");
        TLogUtil.playLog("onStartLoading");

        // Registered start-loading interceptors run first; the built-in step then changes state
        // and notifies.
        List<Interceptor<Void>> interceptors = new ArrayList<>(mStartLoadingInterceptors);
        Interceptor<Void> interceptor = new Interceptor<Void>() {
            @Override
            public final void intercept(Chain<Void> chain) {
                // 准备中时保持状态，否则切换为加载中
                if (mCurrentState != 4) {
                    // Every state except 4 becomes 8 here, so the later onEndLoading can restore
                    // mTargetState.
                    mCurrentState = 8;
                }
                for (PlayEventListener listener : mPlayEventListeners) {
                    listener.onStartLoading();
                }
            }
        };

        interceptors.add(interceptor);
        RealInterceptionChain<Void> interceptionChain = new RealInterceptionChain<Void>(interceptors, 0);
        interceptionChain.proceed();
    }

    @Override
    public void onRePlay() {
        for (PlayEventListener listener : mPlayEventListeners) {
            listener.onRePlay();
        }
    }

    @Override
    public void onPlayerDestroy() {
        for (PlayEventListener listener : mPlayEventListeners) {
            listener.onPlayerDestroy();
        }
        // Listeners are told first and then both lists are cleared, so nothing registered before
        // destroy receives later callbacks; listeners must be added again to reuse the object.
        mPlayEventListeners.clear();
        mPlayStatisticListeners.clear();
    }

    @Override
    public void onRealVideoCompletion() {
        LogUtils.b("Aftervideoplugin","onRealVideoCompletion");
        for (PlayEventListener listener : mPlayEventListeners) {
            listener.onRealVideoCompletion();
        }
    }

    @Override
    public void onQualitySmoothChangeFail() {
        for (PlayEventListener listener : mPlayEventListeners) {
            listener.onQualitySmoothChangeFail();
        }
    }

    @Override
    public IDataSourceProcessor getDataSourceProcessor() {
        return mMediaPlayer.getDataSourceProcessor();
    }

    @Override
    public void setDataSourceProcessor(IDataSourceProcessor processor){
            mMediaPlayer.setDataSourceProcessor(processor);
    }

    @Override
    public void setLiveBufferProperty(String key,String value){
        mMediaPlayer.setLiveBufferProperty(key,value);
    }

    @Override
    public int getCurrentState() {
        return mCurrentState;
    }

    @Override
    public SdkVideoInfo getVideoInfo() {
        return this.mVideoInfo;
    }

    @Override
    public void onAdInteract() {
        LogUtils.b(TAG, "mCurrentPlayer.onAdInteract");
        TLogUtil.playLog("mCurrentPlayer.onAdInteract");
        mMediaPlayer.onAdInteract();
    }

    @Override
    public void onIsInitial(int initialState) {
        for (PlayStatisticListener listener : mPlayStatisticListeners) {
            listener.onIsInitial(initialState);
        }
    }

    @Override
    public void onDropVideoFrames(int droopCount) {
        for (PlayStatisticListener listener : mPlayStatisticListeners) {
            listener.onDropVideoFrames(droopCount);
        }
    }

    @Override
    public void onVideoCurrentIndexUpdate(int index) {
        for (PlayStatisticListener listener : mPlayStatisticListeners) {
            listener.onVideoCurrentIndexUpdate(index);
        }
    }

    //以下播放质量相关
    @Override
    public void onAdConnectDelay(int connectDelay) {
        // These delay, CPU and index callbacks reach statistics listeners only, with their
        // arguments unchanged.
        for (PlayStatisticListener listener : mPlayStatisticListeners) {
            listener.onAdConnectDelay(connectDelay);
        }
    }

    @Override
    public void onAd302Delay(int delay) {
        for (PlayStatisticListener listener : mPlayStatisticListeners) {
            listener.onAd302Delay(delay);
        }
    }

    @Override
    public void onVideoConnectDelay(int connectDelay) {
        for (PlayStatisticListener listener : mPlayStatisticListeners) {
            listener.onVideoConnectDelay(connectDelay);
        }
    }

    @Override
    public void onVideo302Delay(int delay) {
        for (PlayStatisticListener listener : mPlayStatisticListeners) {
            listener.onVideo302Delay(delay);
        }
    }

    @Override
    public void onCpuUsage(int cpuRate) {
        for (PlayStatisticListener listener : mPlayStatisticListeners) {
            listener.onCpuUsage(cpuRate);
        }
    }

    @Override
    public void onVideoIndexUpdate(int size, int index) {
        for (PlayStatisticListener listener : mPlayStatisticListeners) {
            listener.onVideoIndexUpdate(size, index);
        }
    }

    @Override
    public void onVideoRealIpUpdate(int ip, int port) {
        for (PlayStatisticListener listener : mPlayStatisticListeners) {
            listener.onVideoRealIpUpdate(ip, port);
        }
    }

    @Override
    public void onNoTrackStartLoading() {
        LogUtils.b(TAG, "onNoTrackStartLoading");
        // Shares the start-loading interceptors with onStartLoading but changes no state; each
        // event listener is cast to OnNoTrackLoadingStatusListener.
        List<Interceptor<Void>> interceptors = new ArrayList<>(mStartLoadingInterceptors);
        Interceptor<Void> interceptor = new Interceptor<Void>() {
            @Override
            public final void intercept(Chain<Void> chain) {
                for (PlayEventListener listener : mPlayEventListeners) {
                    ((OnNoTrackLoadingStatusListener) listener).onNoTrackStartLoading();
                }
            }
        };
        interceptors.add(interceptor);
        RealInterceptionChain<Void> interceptionChain = new RealInterceptionChain<Void>(interceptors, 0);
        interceptionChain.proceed();
    }

    @Override
    public void onNoTrackEndLoading() {
        LogUtils.b(TAG, "onNoTrackEndLoading");
        // Dropped after stop or release, like onEndLoading, but the state is left untouched either
        // way.
        if (mCurrentState == 10 || mCurrentState == 11) {
            LogUtils.d(TAG, "onNoTrackEndLoading in wrong state, mCurrentState=" + mCurrentState);
            return;
        }
        for (PlayEventListener listener : mPlayEventListeners) {
            ((OnNoTrackLoadingStatusListener) listener).onNoTrackEndLoading();
        }
    }

    @Override
    public void onTimeOut() {
        for (PlayEventListener listener : mPlayEventListeners) {
            listener.onTimeOut();
        }
    }

    @Override
    public void onSubtitleUpdate(AssSubtitle subtitle) {
        for (PlayEventListener listener : mPlayEventListeners) {
            listener.onSubtitleUpdate(subtitle);
        }
    }

    @Override
    public void onVideoSliceStart(int sliceCost, int sliceCount) {
        for (PlayEventListener listener : mPlayEventListeners) {
            listener.onVideoSliceStart(sliceCost, sliceCount);
        }
    }

    @Override
    public void onVideoSliceEnd(int sliceCost, int sliceCount) {
        for (PlayEventListener listener : mPlayEventListeners) {
            listener.onVideoSliceEnd(sliceCost, sliceCount);
        }
    }

    @Override
    public void setAudioEnhance(boolean enable) {
        mMediaPlayer.setAudioEnhance(enable);
    }

    @Override
    public void onPause() {
        for (PlayEventListener listener : mPlayEventListeners) {
            listener.onPause();
        }
    }

    @Override
    public String getPlayerInfoByKey(int key) {
        return mMediaPlayer.getPlayerInfoByKey(key);
    }

    @Override
    public void onQualityChangeSuccess() {
        // After a quality switch the stored speed is re-applied when one was ever set (non-zero),
        // and panoramic videos get their VR mode and type again, before listeners are notified.
        if (this.getPlaySpeed() != 0) {
            mMediaPlayer.setPlaySpeed(getPlaySpeed());
        }

        if (mVideoInfo.isPanorama()) {
            mMediaPlayer.switchPlayerMode(getVRMode(), getVRType());
        }

        for (PlayEventListener listener : mPlayEventListeners) {
            listener.onQualityChangeSuccess();
        }
    }

    @Override
    public void onNotifyChangeVideoQuality() {
        for (PlayEventListener listener : mPlayEventListeners) {
            listener.onNotifyChangeVideoQuality();

        }
    }

    @Override
    public void onSpeedUpdate(int speed) {
        for (PlayEventListener listener : mPlayEventListeners) {
            listener.onSpeedUpdate(speed);
        }
    }

    @Override
    public int getReleaseState() {
        return mReleaseState;
    }

    @Override
    public int getCurrentPosition(){
        return mMediaPlayer.getCurrentPosition();
    }

    @Override
    public PlayVideoInfo getPlayVideoInfo() {
        return this.mPlayVideoInfo;
    }

    @Override
    public PlayTimeTrack getPlayTimeTrack() {
        return mPlayTimeTrack;
    }

    @Override
    public IVideoInfoRequest getVideoInfoRequest() {
        return mVideoInfoRequest;
    }

    @Override
    public void onNewRequest(PlayVideoInfo playVideoInfo) {

    }

    @Override
    public boolean isSeeking() {
        return isSeeking;
    }

    @Override
    public boolean isPlaying() {
        // States 4 to 8 count as playing; paused (9) does not, whereas isPlayerActive counts 9 and
        // excludes 4.
        return this.mCurrentState == 4 ||
                mCurrentState == 5 ||
                mCurrentState == 6 ||
                mCurrentState == 8 ||
                mCurrentState == 7;
    }

    @Override
    public void start() {
        LogUtils.b(TAG, "start");
        startInternal();
    }

    private void startInternal() {
        LogUtils.b(TAG, "startInternal");

        // The chain holds only the built-in step; no registered interceptors are added for start.
        List<Interceptor<Void>> interceptors = new ArrayList<>();
        Interceptor<Void> interceptor = new Interceptor<Void>() {
            @Override
            public final void intercept(Chain<Void> chain) {
                LogUtils.b(TAG, "start");
                TLogUtil.playLog("start");
                // From 9 playback resumes: both states become 6 and listeners get onStart. From 2,
                // 10 or 11 it prepares: both states become 4 and listeners get onPreparing.
                // Listeners hear before the player acts. Any other state, e.g. 1 while the request
                // is pending or 6 while playing, only logs.
                if (mCurrentState == 9) {
                    mCurrentState = 6;
                    mTargetState = 6;
                    onStart();
                    mMediaPlayer.start();
                } else if (mCurrentState == 2 || mCurrentState == 10 || mCurrentState == 11) {
                    mCurrentState = 4;
                    mTargetState = 4;
                    onPreparing();
                    mMediaPlayer.start();
                } else {
                    LogUtils.d(TAG, "start in wrong state, mCurrentState=" + mCurrentState
                            + " mTargetState=" + mTargetState);
                }
            }
        };
        interceptors.add(interceptor);
        RealInterceptionChain<Void> interceptionChain = new RealInterceptionChain<Void>(interceptors, 0);
        interceptionChain.proceed();
    }

    @Override
    public void pause() {
        pauseInternal();
    }

    private void pauseInternal() {
        LogUtils.b(TAG, "pauseInternal");
        TLogUtil.playLog("pause");
        // Refused while idle, requesting, failed, stopped or released.
        if (mCurrentState == 10 || mCurrentState == 11
                || mCurrentState == 0 || mCurrentState == 1
                || mCurrentState == 3) {
            LogUtils.d(TAG, "pause in wrong state, mCurrentState=" + mCurrentState);
            return;
        }
        if (mCurrentState == 4) {
            LogUtils.d(TAG, "pauseInternal, is in preparing");
        }
        // Every other state, including 2 and 4, becomes paused; 4 only adds a log. Listeners get
        // onPause before the player pauses.
        mCurrentState = 9;
        mTargetState = 9;
        onPause();
        mMediaPlayer.pause();
    }

    @Override
    public void seekTo(int second) {
        seekToInternal(second);
    }

    private void seekToInternal(final int second) {
        LogUtils.b(TAG, "seekTo " + second);
        TLogUtil.playLog("seekTo " + second);
        // This check only logs; the seek still proceeds in any state.
        if (mCurrentState == 0 || mCurrentState == 1
                || mCurrentState == 3) {
            LogUtils.d(TAG, "seekTo in wrong state, mCurrentState=" + mCurrentState);
        }
        List<Interceptor<Integer>> interceptors = new ArrayList<>();
        Interceptor<Integer> interceptor = new Interceptor<Integer>() {
            @Override
            public final void intercept(Chain<Integer> chain) {
                // A target at or past the duration is never sent to the player: progress is set to
                // the duration and either the post segment plays (after-video present and quality
                // not 9) or onCompletion stops the session. E.g. with duration 600, seekTo(600)
                // completes while seekTo(599) seeks.
                if (getVideoInfo() != null) {
                    if (second >= getVideoInfo().getDuration()) {
                        getVideoInfo().setProgress(getVideoInfo().getDuration());

                        if(getVideoInfo().hasAfterVideo() && mVideoInfo.getCurrentQuality() != 9) {
                            mMediaPlayer.playPostAD();
                        } else {
                            onCompletion(null);
                        }
                        return;
                    }
                    getVideoInfo().setProgress(second);
                } else {
                    LogUtils.d(TAG, "videoInfo is null!");
                    return;
                }
                isSeeking = true;
                // From paused, stopped or released the player is started first, so a seek also
                // resumes playback; isSeeking is already true, so position updates arriving
                // meanwhile are ignored.
                if (mCurrentState == 9 || mCurrentState == 10 || mCurrentState == 11) {
                    start();
                }

                onSeekTo();
                mMediaPlayer.seekTo(second);
            }
        };

        interceptors.add(interceptor);
        // The target is also passed as the chain's parameter for interceptors to read.
        RealInterceptionChain<Integer> interceptionChain = new RealInterceptionChain<Integer>(interceptors, 0, second);
        interceptionChain.proceed();
    }

    @Override
    public void switchDataSource() {
        List<Interceptor<Integer>> interceptors = new ArrayList<>(mSwitchDataSourceInterceptors);
        Interceptor<Integer> interceptor = new Interceptor<Integer>() {
            @Override
            public final void intercept(Chain<Integer> chain) {
                // The URL comes from the current data-source processor; a non-empty program id is
                // appended, e.g. "a.m3u8" with id 3 becomes "a.m3u8,hlsPID=3". Registered switch
                // interceptors run first and the chain parameter is -1.
                IDataSourceProcessor dataSourceProcessor = mMediaPlayer.getDataSourceProcessor();
                String playUrl = dataSourceProcessor.getUrl(mVideoInfo);
                if (!TextUtils.isEmpty(mVideoInfo.getProgramId())){
                    playUrl += ",hlsPID=" + mVideoInfo.getProgramId();
                }
                LogUtils.b(TAG, "switchDataSource, url=" + playUrl);
                mMediaPlayer.switchDataSource(playUrl);
            }
        };
        interceptors.add(interceptor);
        RealInterceptionChain<Integer> interceptionChain = new RealInterceptionChain<Integer>(interceptors, 0, -1);
        interceptionChain.proceed();
    }

    @Override
    public void destroy() {
        LogUtils.d(TAG, "BasePlayerImpl, destroy");
        TLogUtil.playLog("destroy");
        // Only pending handler work and listeners are dropped; destroy does not stop or release
        // the player itself.
        mPlayerHandler.removeCallbacksAndMessages(null);
        onPlayerDestroy();
        LogUtils.d(TAG, "BasePlayerImpl, destroy finished");
    }

    @Override
    public void onRealVideoStart(int videoId, int isLocal) {
        LogUtils.b(TAG, "onRealVideoStart");
        TLogUtil.playLog("onRealVideoStart");
        // The feature has started: seeking ends and both state fields become 6, so later loading
        // periods return here.
        realStarted = true;
        isSeeking = false;
        mCurrentState = 6;
        mTargetState = 6;
        if (mVideoInfo.isPanorama()) {
            mMediaPlayer.switchPlayerMode(getVRMode(), getVRType());
        }

        // The duration is refreshed from the player except for trials of type "time" and videos
        // still downloading. The task is posted to the main thread and runs later, so it re-checks
        // both fields for null.
        if (mVideoInfo.getTrial() == null || !"time".equals(mVideoInfo.getTrial().type)) {
            if (!mVideoInfo.isDownloading()) {
                RunnableUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mVideoInfo != null && mMediaPlayer != null) {
                            mVideoInfo.setDuration(mMediaPlayer.getDuration());
                        }
                    }
                });
            }
        }
        for (PlayEventListener listener : mPlayEventListeners) {
            listener.onRealVideoStart(videoId, isLocal);
        }
    }

    @Override
    public void onGetVideoInfoSuccess(SdkVideoInfo videoInfo) {
        synchronized (BasePlayerImpl.this) {
            LogUtils.b(TAG, "onGetVideoInfoSuccess, videoInfo=" + videoInfo);
            TLogUtil.playLog("onGetVideoInfoSuccess, videoInfo=" + videoInfo);
            //当前视频已被停止或者播放器已被释放，忽略播放信息获取成功事件
            if (mCurrentState == 11 || mCurrentState == 10) {
                LogUtils.b(TAG, "onGetVideoInfoSuccess, but current state is stopped or released, mCurrentState=" + mCurrentState);
                return;
            }
            mVideoInfo = videoInfo;
            mMediaPlayer.setVideoInfo(videoInfo);

            // mPlayVideoInfo must be non-null here because its file type is read.
            mMediaPlayer.setDataSource(videoInfo.isHLS(), videoInfo.isDRMVideo(), false, true, videoInfo.isPanorama(), mPlayVideoInfo.getFileType());
            // State 2 is the value startInternal accepts to begin preparing.
            mCurrentState = 2;
            if (mPlayTimeTrack != null) {
                mPlayTimeTrack.onBeforeVideoInfoGetted();
            }
            for (PlayEventListener listener : mPlayEventListeners) {
                ((OnPlayRequestEvent) listener).onGetVideoInfoSuccess(videoInfo);
            }

            // Runs after mVideoInfo is replaced, because setPlayerTimeout reads the new info.
            setPlayerTimeout();

            // Start is posted to the main thread and runs outside the lock, after the
            // pending-start interceptors; the state is checked again at that point.
            RunnableUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    List<Interceptor<Void>> interceptors = new ArrayList<>(mPendingStartInterceptors);
                    Interceptor<Void> interceptor = new Interceptor<Void>() {
                        @Override
                        public final void intercept(Chain<Void> chain) {
                            if (mPlayTimeTrack != null) {
                                mPlayTimeTrack.onVideoInfoGettedDone();
                            }

                            // 处于暂停、停止、释放时不能响应调用start()方法起播视频
                            if (mCurrentState != 11
                                    && mCurrentState != 10
                                    && mCurrentState != 9) {
                                // Paused, stopped and released are excluded, so a pause, stop or
                                // release made while the task was queued keeps the video from
                                // starting.
                                LogUtils.b(TAG, "onGetVideoInfoSuccess, intercept, call start()!!");
                                BasePlayerImpl.this.start();
                            } else {
                                LogUtils.b(TAG, "onGetVideoInfoSuccess, intercept, but current state is stopped or released or paused, do nothing!!, mCurrentState=" + mCurrentState);
                            }
                        }
                    };
                    interceptors.add(interceptor);
                    RealInterceptionChain<Void> interceptionChain = new RealInterceptionChain<Void>(interceptors, 0);
                    interceptionChain.proceed();
                }
            });
        }
    }

    @Override
    public void onRelease() {
        for (PlayEventListener listener : mPlayEventListeners) {
            listener.onRelease();
        }
    }

    @Override
    public synchronized void stop(){
        LogUtils.b(TAG, "BasePlayerImpl, stop, mCurrentState=" + mCurrentState);
        TLogUtil.playLog("stop");
        // Called during loading, this records whether a seek or plain buffering was under way
        // before isSeeking is cleared.
        if (mCurrentState == 8) {
            if (isSeeking) {
                mReleaseState = SEEKING_RELEASE;
            } else {
                mReleaseState = BUFFERING_RELEASE;
            }
        }
        isSeeking = false;

        // An already stopped, released or idle player is left alone. Otherwise listeners get
        // onRelease and the state becomes 11 before the player is stopped, whichever branch runs.
        if (mCurrentState != 11 &&
                mCurrentState != 10 &&
                mCurrentState != 0) {
            onRelease();
            if (mMediaPlayer.getVoiceStatus() == 0
                    && mCurrentState != 7
                    && mCurrentState != 5) {
                mCurrentState = 11;
                mTargetState = 11;
                mMediaPlayer.stop();
                LogUtils.b(TAG, "正片播放时为静音状态，stop操作要恢复不静音");
                LogUtils.d(TAG, "BasePlayerImpl, stop, really call stop");
            } else {
                mCurrentState = 11;
                mTargetState = 11;
                LogUtils.b(TAG, "BasePlayerImpl, stop, really call stop");
                mMediaPlayer.stop();
            }
        }
        LogUtils.b(TAG, "BasePlayerImpl, stop finished");
    }

    @Override
    public synchronized void release() {
        LogUtils.b(TAG, "BasePlayerImpl, release");
        releaseInternal();
        LogUtils.b(TAG, "BasePlayerImpl, release finished");
    }

    private void releaseInternal() {
        LogUtils.b(TAG, "BasePlayerImpl, releaseInternal, mCurrentState=" + mCurrentState);
        TLogUtil.playLog("release");
        if (mCurrentState == 8) {
            if (isSeeking) {
                mReleaseState = SEEKING_RELEASE;
            } else {
                mReleaseState = BUFFERING_RELEASE;
            }
        }
        isSeeking = false;
        // Same bookkeeping as stop, but only released (10) and idle (0) are skipped, so a stopped
        // player is still released; e.g. stop then release goes 6, then 11, then 10.
        if (mCurrentState != 10 && mCurrentState != 0) {
            onRelease();

            if (mMediaPlayer.getVoiceStatus() == 0 && mCurrentState != 7 && mCurrentState != 5) {
                mCurrentState = 10;
                mTargetState = 10;
                LogUtils.b(TAG, "BasePlayerImpl, releaseInternal, really call release");
                mMediaPlayer.release();
                LogUtils.b(TAG, "静音状态，release操作要恢复不静音");
            } else {
                mCurrentState = 10;
                mTargetState = 10;
                LogUtils.b(TAG, "BasePlayerImpl, releaseInternal, really call release");
                mMediaPlayer.release();
            }
        }
        LogUtils.b(TAG, "BasePlayerImpl, releaseInternal finished");
    }

    @Override
    public void replay() {
        LogUtils.b(TAG, "replay");
        TLogUtil.playLog("replay");
        // release moves the state to 10 so start() prepares again; progress 0 makes playback begin
        // at the start, and listeners hear onRePlay between the two.
        release();
        mVideoInfo.setProgress(0);
        onRePlay();
        start();
    }

    @Override
    public void onPreparing() {
        LogUtils.b(TAG, "onPreparing");
        TLogUtil.playLog("onPreparing");
        for (PlayEventListener listener : mPlayEventListeners) {
            listener.onPreparing();
        }
    }

    @Override
    public void onStart() {
        for (PlayEventListener listener : mPlayEventListeners) {
            listener.onStart();
        }
    }

    @Override
    public void onComplete() {
        // Progress is set to the full duration so listeners see an end position, then the
        // completion chain runs with no MediaPlayer.
        mVideoInfo.setProgress(mVideoInfo.getDuration());
        onCompletion(null);
    }

    @Override
    public void onSeekTo() {
        for (PlayEventListener listener : mPlayEventListeners) {
            listener.onSeekTo();
        }
    }

    @Override
    public PlayerConfig getPlayerConfig() {
        return mPlayerConfig;
    }

    private void getUpsDataAndPlay(IVideoInfoRequest mVideoInfoRequest, PlayVideoInfo playVideoInfo) {
        // Success and failure go to the same handlers that direct play and listeners use; the stat
        // callback only stores the timing bean when a PlayTimeTrack is set.
        mVideoInfoRequest.request(playVideoInfo, new IVideoInfoRequest.Callback() {
            @Override
            public final void onSuccess(SdkVideoInfo videoInfo) {
                BasePlayerImpl.this.onGetVideoInfoSuccess(videoInfo);
            }

            @Override
            public final void onStat(ConnectStat connectStat) {
                if (mPlayTimeTrack != null) {
                    mPlayTimeTrack.mUpsTimeTraceBean = connectStat.mUpsTimeTraceBean;
                }
            }

            @Override
            public final void onFailure(VideoRequestError videoRequestError) {
                BasePlayerImpl.this.onGetVideoInfoFailed(videoRequestError);
            }
        });
    }

    private void playVideoInternal(final PlayVideoInfo playVideoInfo) {
        LogUtils.b(TAG, "playVideoInternal, vid=" + playVideoInfo.vid);
        TLogUtil.playLog("playVideoInternal:" + playVideoInfo.vid);
        // The state moves to 1 before the old request is cancelled and listeners get onNewRequest,
        // each cast to OnPlayRequestEvent.
        mCurrentState = 1;
        mTargetState = 1;

        realStarted = false;
        mPlayVideoInfo = playVideoInfo;

        if (mVideoInfoRequest != null) {
            mVideoInfoRequest.cancel();
        }

        for (PlayEventListener listener : mPlayEventListeners) {
            ((OnPlayRequestEvent) listener).onNewRequest(playVideoInfo);
        }

        // Direct play builds the info locally from a URL or a segment list and calls
        // onGetVideoInfoSuccess on this thread, so no request object is created or replaced.
        if (playVideoInfo.isPlayDirectly()) {
            LogUtils.b(TAG,"StartPlayTrack ups预缓存起播");
            if (playVideoInfo.getUrl() != null) {
                mVideoInfo = new SdkVideoInfo(playVideoInfo.getUrl(), playVideoInfo.wrapUrlToM3U8);
                mVideoInfo.antiTheaftBean.ckey = playVideoInfo.getCkey();
                mVideoInfo.antiTheaftBean.psid = playVideoInfo.getPsid();
                mVideoInfo.setCurrentQuality(playVideoInfo.getRequestQuality());
                mVideoInfo.setDirectUrlDrmKey(playVideoInfo.getDrmKey());
            } else if (playVideoInfo.getStreamSegList() != null) {
                mVideoInfo = new SdkVideoInfo(playVideoInfo.getStreamSegList(),
                        playVideoInfo.getSegsTotalVideoMilliSeconds(), playVideoInfo.getStartTime());
                mVideoInfo.setCurrentQuality(playVideoInfo.getRequestQuality());
            }
            //传了准确的点播播放信息，才可以直接调用起播；
            //起播前的准备工作在这里完成；
            if (playVideoInfo.getPoint() >= 0) {
                // A negative point leaves progress at its default.
                mVideoInfo.setProgress(playVideoInfo.getPoint());
            }
            mVideoInfo.setPlayVideoInfo(playVideoInfo);
            mVideoInfo.setTitle(playVideoInfo.getTitle());
            mVideoInfo.setVid(playVideoInfo.getVid());
            mVideoInfo.setShowId(playVideoInfo.getShowId());
            // setHLS is true only for play type 4.
            mVideoInfo.setHLS(playVideoInfo.getPlayType() == 4);
            mVideoInfo.setIsPanorama(playVideoInfo.panorama);

            // Request timing is marked as started and ended back to back, since no request is
            // sent.
            if (mPlayTimeTrack != null) {
                mPlayTimeTrack.onStartReqUps();
                mPlayTimeTrack.onEndReqUps();
            }
            onGetVideoInfoSuccess(mVideoInfo);
        } else {
            // A fresh request object replaces the field before the two hooks run; either hook
            // returning true ends this method with the state still at 1 and nothing requested.
            mVideoInfoRequest = new UpsVideoInfoRequest(mContext, mPlayerConfig, mPlayTimeTrack);

            if (isPreloadStrategy(playVideoInfo)) {
                return;
            }

            if (!playVideoInfo.isCache() && isUseGoPlayCacheManager(playVideoInfo)) {

                LogUtils.b(TAG, "playVideoInternal,  UseGoPlayCacheManager");
                return;
            }

            if(mPlayTimeTrack != null) {
                mPlayTimeTrack.onRequestVideo();
            }

            LogUtils.b(TAG, "playVideoInternal, call getUpsDataAndPlay");
            // A config switch that defaults to false chooses between passing the request to
            // mMediaPlayer.prepare as a Runnable and sending it at once on this thread.
            if (ConfigUtils.a("beevideo_android_async_ups", false)) {
                mMediaPlayer.prepare(new Runnable() {
                    @Override
                    public void run() {
                        getUpsDataAndPlay(mVideoInfoRequest,playVideoInfo);
                    }
                });
            } else {
                getUpsDataAndPlay(mVideoInfoRequest,playVideoInfo);
            }
        }
    }

    public boolean isUseGoPlayCacheManager(PlayVideoInfo playVideoInfo) {
        // Hook for subclasses; returning true skips the request for videos whose request is not
        // already flagged as cached.
        return false;
    }

    public boolean isPreloadStrategy(PlayVideoInfo playVideoInfo) {
        // Hook for subclasses; returning true ends playVideoInternal right after the request
        // object is created.
        return false;
    }

    /**
     * 设置播放器超时等属性
     */
    private void setPlayerTimeout() {
        // Feeds mode skips everything below, so no properties are sent to the player.
        if (isFeedsMode()) {
            return;
        }

        // 本地缓存且不在下载中的视频，设置前贴广告的超时配置
        if (null != getPlayVideoInfo() && "local".equals(mVideoInfo.getPlayType()) && null != mVideoInfo && mVideoInfo.isCached() && !mVideoInfo.isDownloading()) {
            // Keys 1, 2 and 3 get values from the config namespace chosen by getNetworkRetryConfig
            // for the video's HLS flag, each defaulting to "1".
            String timeout_local_upsParam = OrangeConfigProxy.getInstance().getConfig(OrangeNamespaceConfig.getNetworkRetryConfig(mVideoInfo.isHLS()), "key_timeout_local_ad", "1");
            String cdn_timeout_local_ad = OrangeConfigProxy.getInstance().getConfig(OrangeNamespaceConfig.getNetworkRetryConfig(mVideoInfo.isHLS()), "cdn_timeout_local_ad", "1");
            String cdn_read_timeout_local_ad = OrangeConfigProxy.getInstance().getConfig(OrangeNamespaceConfig.getNetworkRetryConfig(mVideoInfo.isHLS()), "cdn_read_timeout_local_ad", "1");
            mPlayerTimeout.put(1, timeout_local_upsParam);
            mPlayerTimeout.put(2, cdn_timeout_local_ad);
            mPlayerTimeout.put(3, cdn_read_timeout_local_ad);
            LogUtils.b(TAG, "local cached pre_ad key_timeout" + timeout_local_upsParam + "  cdn_timeout--" + cdn_timeout_local_ad + "cdn_read_timeout" + cdn_read_timeout_local_ad);
        }

        // 播放心跳是否命中采样
        String playHeartbeat = "1";

        // Key 62 is "1" when the sample check passes and "0" otherwise, also when that check
        // throws NullPointerException.
        try {
            boolean samplePlayHeartbeat = VpmProxy.statCheckSampled("vpm", "playHeartbeat");
            if (!samplePlayHeartbeat) {
                playHeartbeat = "0";
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            playHeartbeat = "0";
        }

        mPlayerTimeout.put(62, playHeartbeat);

        if (mContext != null) {
            // Only computed when a Context exists. Key 63 prefers the list-style bucket setting;
            // when it is absent or unparsable, the older single-number setting serves as a
            // percentage threshold, and a bad number there counts as 0.
            int[] buckets = parseAdaptiveSpeedConfig(OrangeConfigProxy.getInstance().getConfig(OrangeNamespaceConfig.getNetworkRetryConfig(mVideoInfo.isHLS()), "enabled_user_buckets_v2", null));
            String adaptiveSpeed;
            if (buckets != null) {
                adaptiveSpeed = hitAdaptiveSpeed(UtProxy.getInstance().getUtdid(), buckets);
                LogUtils.b(TAG, "hitAdaptiveSpeedV2:" + adaptiveSpeed);
            } else {
                String bucket = OrangeConfigProxy.getInstance().getConfig(OrangeNamespaceConfig.getNetworkRetryConfig(mVideoInfo.isHLS()), "enabled_user_buckets", "0");
                int bucket_int = 0;
                try {
                    bucket_int = Integer.parseInt(bucket);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                adaptiveSpeed = hitAdaptiveSpeed(UtProxy.getInstance().getUtdid(), bucket_int);
                LogUtils.b(TAG, "hitAdaptiveSpeed:" + adaptiveSpeed);
            }
            mPlayerTimeout.put(63, adaptiveSpeed);
        }

        // Key 91 comes from the config extras and is "0" when absent.
        mPlayerTimeout.put(91, getPlayerConfig().getExtras().getString("ENABLE_REPORT_BUFFERSET", "0"));

        // The whole map, including entries put by earlier calls, goes to the player.
        mMediaPlayer.setPropertyTimeout(mPlayerTimeout);
    }

    /**
     * utdid倒数第四个字符在base64表中的位置取个位，命中配置的桶时返回"1"
     */
    private String hitAdaptiveSpeed(String utdid, int buckets[]) {
        // Example: a fourth-from-last character 'K' sits at index 10, giving 0, which hits when
        // the list contains 0; '/' at 62 gives 2. A character outside the alphabet gives -1 from
        // indexOf, and -1 % 10 stays -1, so it matches only a configured -1. utdid needs at least
        // four characters here.
        int subId = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789/+"
                .indexOf(utdid.charAt(utdid.length() - 4)) % 10;
        if (buckets != null) {
            for (int bucket : buckets) {
                if (subId == bucket) {
                    return "1";
                }
            }
        }
        return "0";
    }

    /**
     * utdid倒数第四个字符在base64表中的位置小于灰度比例对应的阈值时命中，返回"1"
     */
    private String hitAdaptiveSpeed(String utdid, int bucketCount) {
        boolean isHit = false;
        // The percentage becomes a cut in the 64-character alphabet: 50 gives 32, so 'A' to 'Z'
        // and 'a' to 'f' hit; 1 gives 0, which never hits; 100 or more hits every alphabet
        // character. A null utdid or one of four characters or fewer gives "0".
        int threshold = (bucketCount * 64) / 100;
        if (utdid != null && utdid.length() > 4 && threshold > 0) {
            String c = utdid.substring(utdid.length() - 4, utdid.length() - 3);
            int index = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789/+".indexOf(c);
            if (index >= 0 && index < threshold) {
                isHit = true;
            }
        }
        return isHit ? "1" : "0";
    }

    private int[] parseAdaptiveSpeedConfig(String adaptiveSpeedConfig) {
        if (adaptiveSpeedConfig != null) {
            try {
                // "1,3,5" gives [1, 3, 5]. Any piece that is not a plain integer, e.g. "1, 3" with
                // a space or an empty string, makes the whole result null, which sends
                // setPlayerTimeout to the older setting.
                String[] configs = adaptiveSpeedConfig.split(",");
                int[] buckets = new int[configs.length];
                for (int i = 0; i < configs.length; i++) {
                    buckets[i] = Integer.parseInt(configs[i]);
                }
                return buckets;
            } catch (NumberFormatException e) {
                //ignore
            }
        }
        return null;
    }

}
