/*
 * Wraps an MFVodPlayer engine in a view so on-demand video can be configured, started, controlled
 * and recovered through the base player view's interface. initPlayer must run first: it creates
 * the engine, applies the VideoConfig, decides between hardware and software decoding, and
 * installs listeners that pass engine events to the base-class callbacks, mostly on the UI thread.
 * startPlay then creates the texture view, and startInternal picks caching, biz id, definition and
 * ccode before starting the engine. The engine resolves the video id through mUrlPreProcessor,
 * which blocks on mUpsSyncObj until the UPS lookup answers, and recoverable errors rebuild the
 * engine through resetAndPlay.
 */
package com.alipay.mobile.beehive.video.base.view.mfvod;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mediaflow.MFVodPlayer;
import com.alipay.mediaflow.interfaces.MFPlayerInterface;
import com.alipay.mediaflow.utils.ConfigUtils;
import com.alipay.mediaflow.utils.ErrorEventLogUtil;
import com.alipay.mobile.beehive.eventbus.EventBusManager;
import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.utils.RunnableUtils;
import com.alipay.mobile.beehive.utils.event.BeeEventBus;
import com.alipay.mobile.beehive.video.base.DefinitionUtils;
import com.alipay.mobile.beehive.video.base.VideoConfig;
import com.alipay.mobile.beehive.video.base.view.MFBasePlayerView;
import com.alipay.mobile.beehive.video.hwdec.HWDecUtils;
import com.alipay.mobile.beehive.video.statistics.VideoReportEvent;
import com.youku.playerservice.data.SdkVideoInfo;

/**
 *
 * @description: 基于MFMediaFlow MFVodPlayer。
 */
public class MFVodPlayerView extends MFBasePlayerView {
    /**
     * Appending hashCode() lets log lines from several player views that exist at once be told
     * apart.
     */
    public final String TAG = "[MFlowJ]MFBasePlayerView-Vod[" + hashCode() + "]";

    /**
     * Set only by release; resetAndPlay and resetAndPlayWithVid check it and do nothing
     * afterwards, so an engine error that arrives after release cannot build a new engine.
     */
    public boolean hasReleased = false;//播放器是否已经被释放，默认未释放

    /**
     * Engine name returned by getCoreName and passed as the core key to every HWDecUtils
     * capability check in initPlayer.
     */
    public static final String CORE_NAME = "mfvodplayer";

    public static String mPToken;
    public static String mSToken;

    /**
     * Monitor shared by processUrl, which waits on it, and the UPS callbacks, which notify it;
     * created once in init.
     */
    public Object mUpsSyncObj;

    public VideoConfig mConfig;

    /**
     * Computed in initPlayer, cleared by resetAndPlay on a hardware decode error, and read by the
     * error listener to decide whether a software fallback is still possible.
     */
    public boolean mUseHWDecode;//是否使用硬件解码，默认不用

    //----------------------核心引擎----------------------//
    public MFVodPlayer mPlayer;

    //----------------------数据----------------------//
    public long mStartPosInMs;
    /**
     * Set by startInternal from DefinitionUtils or from a positive "definition" in extraInfo, and
     * passed with mStartPosInMs and mCCode to MFUpsTools when mUrlPreProcessor resolves the URL.
     */
    public int mDefinition;

    //----------------------属性配置----------------------//
    public boolean mEnableLocalStorage;

    /**
     * Set through setAppId and only compared in startInternal when choosing the ccode.
     */
    public String mAppId;

    /**
     * Chosen in startInternal by businessId prefix and mAppId, otherwise taken from
     * config.youkuCCode; read by mUrlPreProcessor for the UPS request.
     */
    public String mCCode;


    public String mRefererUrl;

    public String mWaterMarkUrlForTab3 = "";

    public BeeEventBus mEventBus;

    public OnSeekCompleteListener mSeekCompleteListener;
    public OnUpsInfoListener mUpsListener;
    public OnVideoFileSizeChangedListener mVideoFileSizeChangedListener;

    public MFVodPlayerView(Context context) {
        super(context);
        init();
    }

    public MFVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MFVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mEnableLocalStorage = false;
        mRefererUrl = "";
        mAppId = "";

        mUpsSyncObj = new Object();

        // Every constructor runs these defaults; audio track support comes from the remote switch
        // "mf_vod_audio_track_enable_android", off by default, and initPlayer later hands
        // mEnableAudioTrack to the engine.
        mEnableAudioTrack = ConfigUtils.getBooleanValue("mf_vod_audio_track_enable_android", false);
    }

    @Override
    public String getCoreName() {
        return CORE_NAME;
    }

    //------------------具体的继承函数------------------//
    private void startInternal(long startPosInMs) {
        // Called only from startPlay once mPlayer exists. Decides local caching, biz id,
        // definition and ccode, then gives the trimmed video id to the engine and starts it. The
        // fields set here are read by mUrlPreProcessor, so they are in place before the engine's
        // startPlay.
        LogUtils.b(TAG, "startInternal, ms=" + startPosInMs);
        String url = mConfig.videoId;
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("rtmp") || url.startsWith("/") || url.startsWith("file://") ) {
                mPlayer.setEnableLocalStorage(false);
            } else {
                if (mConfig.isLooping) {
                    mPlayer.setEnableLocalStorage(true);
                } else {
                    mPlayer.setEnableLocalStorage(false);
                }
            }
        }

        // forceEnableLocalStorage overrides the rule above and turns caching on even for an RTMP
        // or file URL.
        if (mEnableLocalStorage) {
            mPlayer.setEnableLocalStorage(true);
        }

        // The biz id falls back to businessId when appId is empty, matching the bizId choice in
        // initPlayer.
        String appId = mConfig.appId;
        if(TextUtils.isEmpty(appId)) {
            appId = mConfig.businessId;
        }

        mPlayer.setBizId(appId);

        // Reset on every start so a definition from an earlier config does not carry over; a
        // positive "definition" in extraInfo replaces it below.
        mDefinition = DefinitionUtils.getDefaultDefinition(mContext);
        LogUtils.b(TAG, "startInternal, default definition="+mDefinition);
        mStartPosInMs = startPosInMs;

        String ccode;
        // Player-component businesses get one of two fixed ccodes depending on mAppId; every other
        // business uses config.youkuCCode, which may be null.
        if(!TextUtils.isEmpty(mConfig.businessId) && mConfig.businessId.startsWith("NBVideoPlayerComponent")) {
            if("YOUR_APP_ID".equals(mAppId)) {
                ccode = "01010113";
            } else {
                ccode = "01010112";
            }
        } else {
            ccode = mConfig.youkuCCode;
        }
        mCCode = ccode;

        JSONObject extraInfo = mConfig.extraInfo;
        if (null != extraInfo) {
            extraInfo.getString("ptoken");

            extraInfo.getString("stoken");

            if(null != ccode && !TextUtils.isEmpty(ccode)) {
                mCCode = ccode;
            }

            // Example: extraInfo {"definition": 3} sets mDefinition to 3, while {"definition": 0}
            // logs 0 and keeps the DefinitionUtils default.
            if(extraInfo.containsKey("definition")) {
                int innerDefinition = extraInfo.getIntValue("definition");
                LogUtils.b(TAG, "startInternal, innerDefinition="+innerDefinition);
                if(innerDefinition > 0) {
                    mDefinition = innerDefinition;
                }
            }

            extraInfo.getIntValue("srcType");
        }

        // Trimming comes before the empty check, so "  " counts as empty and the method returns
        // without starting the engine, though the local storage and biz id settings above are
        // already applied.
        if (!TextUtils.isEmpty(url)) {
            url = url.trim();
        }

        if(TextUtils.isEmpty(url)) {
            return;
        }

        // The id is set again although initPlayer already set it, so the engine gets the trimmed
        // form of the current mConfig.videoId.
        mPlayer.setParams(url, false);
        LogUtils.b(TAG, "before startPlay, mreferer="+mRefererUrl);
        mPlayer.startPlay();
    }

    private void resetAndPlay(int errorCode) {
        // Rebuilds the engine and view container after a recoverable engine error and restarts
        // from position 0. Called from the error listener for hardware decode errors (16001/16002)
        // and AudioTrack errors (16010).
        LogUtils.b(TAG, "resetAndPlay, hasReleased="+hasReleased+", errorCode="+errorCode+", mPlayer="+mPlayer);
        if(hasReleased) {
            return;
        }
        if(null != mPlayer) {
            // The old engine is stopped now but released only after the delay from
            // "mf_video_core_release_delay_mfvodplayer" (200 ms by default), posted on this view;
            // the local copy keeps the reference because mPlayer is replaced below.
            mPlayer.stopPlay();
            final MFVodPlayer playerToRelease = mPlayer;
            int delay = ConfigUtils.getIntValue("mf_video_core_release_delay_mfvodplayer", 200);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.b(TAG, "resetAndPlay, release player, toReleasePlayer=" + playerToRelease);
                    playerToRelease.release();
                }
            }, delay);
        }

        // The container is torn down and inflated again so the new engine gets a fresh texture
        // view through startPlay's createTextureView.
        viewContainer.release();
        removeView(viewContainerParent);

        inflateViewContainer(mContext);
        initViewContainer(mConfig);

        // initPlayer sees a non-null mPlayer and reuses this new instance, reapplying mConfig and
        // the listeners; it also recomputes mUseHWDecode, so the software fallback below must come
        // after it.
        mPlayer = new MFVodPlayer();
        initPlayer(mConfig);

        // 硬解失败的错误码，切换到软解
        if(errorCode == 16001 || errorCode == 16002) {
            mUseHWDecode = false;
            mPlayer.setUseHWDecoder(false);

            if(null != mReportEvent) {
                mReportEvent.decodeCore = "hard_software";
            }
        }
        // For 16010 the error listener cleared the audio track flag before this call, so
        // initPlayer has already passed false to the new engine.
        startPlay(0);
    }

    /**
     * 重刷，可指定软解码
     */
    private void resetAndPlayWithVid(String vid, boolean forceSoftDec) {
        // Reuses the current engine instead of rebuilding it: stops, swaps the video id and
        // restarts, optionally forcing software decoding. Does nothing after release or before
        // initPlayer has created the engine, and leaves mConfig and mUseHWDecode unchanged.
        LogUtils.b(TAG, "resetAndPlayWithSoftDec, vid="+vid+", hasReleased="+hasReleased+", forceSoftDec="+forceSoftDec);
        if(hasReleased) {
            return;
        }
        if(null != mPlayer) {
            mPlayer.stopPlay();
            mPlayer.setParams(vid, false);
            if(forceSoftDec) {
                mPlayer.setUseHWDecoder(false);
            }

            mPlayer.startPlay();
        }
    }

    //------------------释放相关------------------//
    @Override
    public void release() {
        // Marks the view released first so later error callbacks cannot rebuild the engine, then
        // frees the engine, the view container, this view's hardware decoder slot (keyed by
        // hashCode) and the event bus subscriber. mPlayer becomes null, which every control method
        // below checks.
        LogUtils.b(TAG, "release called");
        hasReleased = true;

        if(null != mPlayer) {
            mPlayer.release();
            mPlayer = null;
        }

        if(null != viewContainer) {
            viewContainer.release();
        }

        if (HWDecUtils.isHWDecoderOpened()) {
            HWDecUtils.closeOneHWDecoder(this.hashCode());
        }

        if(null != mEventBusSubscriber) {
            EventBusManager.getInstance().unregister(mEventBusSubscriber);
        }
    }

    public void setOnProgressUpdateListener(OnProgressUpdateListener listener) {
        this.mProgressUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mSeekCompleteListener = listener;
    }

    @Override
    public void onPlayerSurfaceSet(Surface surface, int surfWidth, int surfHeight) {
        LogUtils.b(TAG, "onPlayerSurfaceSet, surface="+surface+", surfWidth="+surfWidth+", surfHeight="+surfHeight);
        // Surfaces with a zero or negative dimension are ignored, and nothing is passed on while
        // mPlayer is null, such as after release.
        if (surfWidth > 0 && surfHeight > 0 && null != mPlayer) {
            mPlayer.setSurface(surface, surfWidth, surfHeight);
        } else {
            LogUtils.d(TAG, "setPlayerSurface, surfWidth or surfHeight invalid!!");
        }
    }

    //---------------------------接口---------------------------//
    @Override
    public void pause() {
        LogUtils.b(TAG, "pause called");
        // pause, resume, seekTo and stop each reach the engine only while mPlayer is non-null, so
        // calls before initPlayer or after release do nothing.
        if (null != mPlayer) {
            mPlayer.pausePlay();
        }
    }

    @Override
    public void resume() {
        LogUtils.b(TAG, "resume called");
        if (null != mPlayer) {
            mPlayer.resumePlay();
        }
    }

    @Override
    public void seekTo(long time) {
        LogUtils.b(TAG, "seekTo called, time="+time);
        if (null != mPlayer) {
            mPlayer.seekTo(time, 1, 0 ,0);
        }
    }

    @Override
    public void stop() {
        LogUtils.b(TAG, "stop called");
        if (null != mPlayer) {
            mPlayer.stopPlay();
        }
    }

    @Override
    public void setMute(boolean mute) {
        // Volume uses the same 0 to 100 scale as initPlayer: muting sets 0 and unmuting always
        // restores 100, not an earlier level.
        if (null == mPlayer) {
            return;
        }
        if (mute) {
            mPlayer.setVolume(0);
            return;
        }
        mPlayer.setVolume(100);
    }

    @Override
    public long getCurrentPosition() {
        // Returns 0 when there is no engine, the same value as a position at the very start.
        long cur = 0;
        if (null != mPlayer) {
            cur = mPlayer.getCurrentPosition();
        }
        LogUtils.b(TAG, "getCurrentPosition called, currentPosition="+cur);
        return cur;
    }

    @Override
    public long getAvgVideoBitrate() {
        // Like getCurrentPosition, reports 0 when no engine exists.
        if (null != mPlayer) {
            return mPlayer.getAvgVideoBitrate();
        }
        return 0L;
    }

    @Override
    public double getVideoFrameRate() {
        if (null != mPlayer) {
            return mPlayer.getVideoFrameRate();
        }
        return 0.0;
    }

    public interface OnSeekCompleteListener{
        public void onSeekComplete(Bundle bundle);
    }

    @Override
    public void startPlay(int startPos) {
        // The texture view is created on the UI thread, possibly later, while startInternal runs
        // on the calling thread at once; nothing starts if initPlayer has not created mPlayer. The
        // int position widens to the long startInternal takes.
        LogUtils.b(TAG, "startPlay called");
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                MFVodPlayerView.this.viewContainer.createTextureView(MFVodPlayerView.this);
            }
        });

        if (null != mPlayer) {
            startInternal(startPos);
        }
    }

    public void setReferer(String referer) {
        this.mRefererUrl = referer;
    }

    public void forceEnableLocalStorage() {
        // Sticky: once called, every later startInternal enables local storage regardless of URL
        // type or looping.
        mEnableLocalStorage = true;
    }

    @Override
    public boolean isCloseScreenCheck() {
        // Read from remote config on every call, false by default.
        return ConfigUtils.getBooleanValue("beevideo_mfvodplayer_close_screen_check", false);
    }

    public void setUpsListener(OnUpsInfoListener listener) {
        this.mUpsListener = listener;
    }

    public void setOnVideoFileSizeChangedListener(OnVideoFileSizeChangedListener listener) {
        this.mVideoFileSizeChangedListener = listener;
    }

    public interface OnUpsInfoListener {
        void onUpsFinished(boolean success, SdkVideoInfo data);
    }

    public interface OnVideoFileSizeChangedListener {
        void onVideoFileSizeChanged(long size);
    }

    //---------------------------配置相关---------------------------//
    @Override
    public void initPlayer(final VideoConfig configure) {
        // Can run more than once: it creates an engine only if none exists, so resetAndPlay's new
        // engine is reused, and each call reapplies every setting and replaces the listeners. It
        // stores the config in mConfig, which startInternal and processUrl read later.
        LogUtils.b(TAG, "initPlayer, configure="+configure);
        mConfig = configure;
        if(null == mPlayer) {
            mPlayer = new MFVodPlayer();
        }

        mPlayer.setEnableAudioTrack(mEnableAudioTrack);
        mPlayer.setVideoUrlProcessor(mUrlPreProcessor);
        mPlayer.setParams(configure.videoId, false);
        mPlayer.setIsTransparentVideo(configure.isTransparentVideo);
        mPlayer.setLooping(configure.isLooping);

        // Only a positive start position is passed on; 0 or a negative value leaves the engine's
        // own default.
        if(configure.startPlayPos > 0) {
            mPlayer.setPosWhileStart(configure.startPlayPos);
        }

        if(configure.isMuteWhenPlaying) {
            mPlayer.setVolume(0);
        } else {
            mPlayer.setVolume(100);
        }

        mPlayer.setEnablePtsPreProcess(ConfigUtils.getBooleanValue("mf_video_core_do_pts_preprocess_for_vod", true));

        String appId = configure.appId;
        String businessId = configure.businessId;
        String url = configure.videoId;
        String bizId;
        // Hardware decoding is first checked by appId when present, otherwise by businessId; the
        // same choice becomes bizId for the SEI blacklist below.
        if(!TextUtils.isEmpty(appId)) {
            mUseHWDecode = HWDecUtils.canUseHWDecodeByAppId(appId, CORE_NAME);
            bizId = appId;
        } else {
            mUseHWDecode = HWDecUtils.canUseHWDecodeByBusinessId(businessId, CORE_NAME);
            bizId = businessId;
        }

        // The result is then ANDed with the businessId prefix check and the URL domain check, so
        // either can refuse it. Example: appId allowed, prefix allowed, domain refused gives
        // false. The single & means the prefix and domain checks run even when mUseHWDecode is
        // already false.
        mUseHWDecode = (HWDecUtils.canUseHWDecodeByPrefix(businessId, CORE_NAME)
                && HWDecUtils.canUseHWDecodeByUrlDomain(url, CORE_NAME)) & mUseHWDecode;

        LogUtils.b(TAG, "setConfigParams, canUseHWDecode="+mUseHWDecode+", appId="+appId+", businessId="+businessId+", url="+url);
        mPlayer.setUseHWDecoder(mUseHWDecode);

        JSONObject extraInfo = configure.extraInfo;
        if(null != extraInfo) {
            // An explicit "disableSuperResolution" entry wins. Otherwise super resolution is
            // disabled unless businessId followed by ";" appears in
            // "mf_vod_enable_super_resolution_biz"; for example the list "a;b;" keeps it for
            // businessId "b" by not calling the setter at all.
            if(mConfig.extraInfo.containsKey("disableSuperResolution")) {
                boolean disable = mConfig.extraInfo.getBooleanValue("disableSuperResolution");
                mPlayer.setDisableSuperResolution(disable);
            } else {
                String can = ConfigUtils.getConfigWithDefaultValue("mf_vod_enable_super_resolution_biz", "");
                if (TextUtils.isEmpty(mConfig.businessId) || !can.contains(mConfig.businessId + ";")) {
                    mPlayer.setDisableSuperResolution(true);
                }
            }

            // Both keys must be present for the model to be set; either one alone is ignored.
            if (mConfig.extraInfo.containsKey("srModelPath") && mConfig.extraInfo.containsKey("srModelMd5")) {
                String srModelPath = mConfig.extraInfo.getString("srModelPath");
                String srModelMd5 = mConfig.extraInfo.getString("srModelMd5");
                mPlayer.setSrModel(srModelPath, srModelMd5);
            }

            //如果配置中配置了硬解码，则用配置的值替换默认值
            if(extraInfo.containsKey("enableHWDecode")) {
                // This override comes after the HWDecUtils checks, so extraInfo can force hardware
                // decoding on even where those checks refused it, and the error fallback then goes
                // by this value.
                boolean enableHWDecode = extraInfo.getBooleanValue("enableHWDecode");
                mPlayer.setUseHWDecoder(enableHWDecode);
                mUseHWDecode = enableHWDecode;
            }

            String reportString = extraInfo.getString("reportString");
            if(!TextUtils.isEmpty(reportString) && null != mReportEvent) {
                mReportEvent.reportString = reportString;
            }

            // SEI frames need all three: openTextMode in extraInfo, the global switch (on by
            // default), and bizId not listed with a trailing ";" in the blacklist. Example:
            // blacklist "x;y;" with bizId "y" turns them off even with openTextMode true. With a
            // null extraInfo none of this block's settings are applied.
            boolean openTextMode = extraInfo.getBooleanValue("openTextMode");
            boolean can = ConfigUtils.getBooleanValue("mf_vod_player_enable_sei_frame", true);
            String blacklist = ConfigUtils.getConfig("mf_vod_sei_frame_blacklist");
            boolean canBiz = true;
            if(null != bizId && !TextUtils.isEmpty(blacklist)) {
                if(blacklist.contains(bizId+";")) {
                    canBiz = false;
                }
            }

            mPlayer.setEnableSeiFrame(openTextMode && can && canBiz);
        }

        // Reports the final decoder choice, after any extraInfo override.
        if(null != mReportEvent) {
            if(mUseHWDecode) {
                mReportEvent.decodeCore = "hardware";
            } else {
                mReportEvent.decodeCore = "software";
            }
        }

        mPlayer.setOnPreparedListener(new MFPlayerInterface.OnPreparedListener() {
            @Override
            public void onPrepared(int width, int height) {
                LogUtils.b(TAG, "onPrepared, video dimension=" + width + "x" + height);
                // The dimensions are stored before posting, so the UI runnable reads the values
                // written here.
                mVideoWidth = width;
                mVideoHeight = height;

                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        viewContainer.setVideoSize(mVideoWidth, mVideoHeight);

                        // The size-changed and progress callbacks sit inside the prepared-listener
                        // check, so they fire only when a prepared listener is set and the engine
                        // still exists; the bundle carries the engine's own width and height.
                        if(null != mPreparedListener) {
                            if (null != mPlayer) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("videoWidth", mPlayer.getVideoWidth());
                                bundle.putInt("videoHeight", mPlayer.getVideoHeight());

                                mPreparedListener.onPrepared(bundle);

                                if(null != mVideoSizeChangedListener) {
                                    mVideoSizeChangedListener.onVideoSizeChanged(mVideoWidth, mVideoHeight, null);
                                }

                                if(null != mProgressUpdateListener) {
                                    mProgressUpdateListener.onProgressUpdate(10, 0);
                                }
                            }
                        }
                    }
                });
            }
        });

        mPlayer.setErrorListener(new MFPlayerInterface.OnErrorListener() {
            @Override
            public void onError(final int what, final int arg1, final int arg2, final String desc) {
                LogUtils.d(TAG, "onError, what="+what+", arg1="+arg1+", arg2="+arg2+", desc="+desc);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                                // 16001/16002：硬解失败；16010：AudioTrack出错
                                if (mUseHWDecode && (what == 16001 || what == 16002)) {
                                    LogUtils.d(TAG, "onError,changeToSoftware,硬件解码失败,准备切换软解解码.");
                                    resetAndPlay(what);
                                    ErrorEventLogUtil.error(getCoreName(), "omxError",
                                            String.valueOf(what), "硬解异常切软解", mConfig.videoId);
                                    return;
                                } else if (what == 16010) {
                                    // Clearing the flag before resetAndPlay makes initPlayer pass
                                    // false to setEnableAudioTrack on the new engine.
                                    mEnableAudioTrack = false;
                                    resetAndPlay(what);
                                    return;
                                }

                        } catch (Throwable t) {
                            LogUtils.a(TAG, t);
                        }

                        if (null != mPlayErrorListener) {
                            mPlayErrorListener.onError(what, desc, null, false);
                        }
                    }
                });

            }
        });

        mPlayer.setEofListener(new MFPlayerInterface.OnEofListener() {
            @Override
            public void onEofReached() {
                LogUtils.d(TAG, "onEofReached");
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if(null != mCompletionListener) {
                            // The bundle is null unless the engine still reports running at end of
                            // stream, in which case it carries isRunning=true.
                            Bundle bundle = null;
                            if(null != mPlayer && mPlayer.isRunning()) {
                                bundle = new Bundle();
                                bundle.putBoolean("isRunning", true);
                            }

                            mCompletionListener.onCompletion(bundle);
                        }
                    }
                });

            }
        });

        mPlayer.setInfoListener(new MFPlayerInterface.OnInfoListener() {
            @Override
            public void onInfo(final int what, final int arg1, final int arg2, final Bundle bundle) {
                LogUtils.c(TAG, "onInfo, what=" + what + ", arg1=" + arg1 + ", arg2=" + arg2 + ", bundle=" + bundle);
                // Routing: 2002, 2010 and 134 are dropped; 2004 and 2003 only update the report
                // event; 129 goes to mInfoListener at once on the calling thread; 2005, 2006 and
                // all other codes reach the config-dependent forwarding at the end.
                if (what == 2002) {
                    return;
                }
                if (what != 2005 && what != 2006) {
                    if (what == 2004) {
                        // 渲染信息
                        if(null != mReportEvent) {
                            mReportEvent.avgRenderFps = arg1<<10;
                        }
                        return;
                    }
                    if (what == 2003) {
                        // 解码信息
                        LogUtils.b(TAG, "PlayerEventListener.onInfo, MF_MSG_VOD_DECODE_INFO, cost="+arg1+", arg2="+arg2+", bundle="+bundle);
                        if(null != mReportEvent) {
                            mReportEvent.avgDecodeCost = arg1;
                        }
                        return;
                    }
                    if (what == 2010 || what == 134) {
                        return;
                    }
                    if (what == 129) {
                        if(null != mInfoListener) {
                            mInfoListener.onInfo(what, arg1, arg2, bundle);
                        }
                        return;
                    }
                }

                // 其余消息按配置在当前线程或UI线程回调
                if (!ConfigUtils.getBooleanValue("mf_vod_player_view_switch_ui_thread", false)) {
                    // With the switch off, the default, the listener runs on whatever thread the
                    // engine calls onInfo from, not the UI thread.
                    if (null != mInfoListener) {
                        mInfoListener.onInfo(what, arg1, arg2, bundle);
                    }
                } else {
                    runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != mInfoListener) {
                                mInfoListener.onInfo(what, arg1, arg2, bundle);
                            }
                        }
                    });
                }
            }
        });
    }

    public void setFullScreen(final boolean isFullscreen) {
        // The change is posted to the main thread, so it may apply after this method returns, and
        // it is skipped if the container is null by then.
        RunnableUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (null != viewContainer) {
                    viewContainer.setFullScreen(isFullscreen);
                }
            }
        });
    }

    @Override
    public void setPlaySpeed(float speedFactor){
        if(null != mPlayer) {
            // The engine takes the rate in hundredths: 1.5 becomes 150, and 0.333 truncates to 33.
            mPlayer.setPlayRate((int)(speedFactor * 100));
        }
    }

    public void setAppId(String appId) {
        this.mAppId = appId;
    }
    /**
     * Installed on each engine by initPlayer; processUrl turns the video id into a real URL
     * through MFUpsTools, using the ccode, definition and start position set by startInternal, and
     * returns the result to the engine.
     */
    public MFVodPlayer.IVideoUrlPreProcessor mUrlPreProcessor = new MFVodPlayer.IVideoUrlPreProcessor() {
        @Override
        public MFVodPlayer.UrlResult processUrl(String srcUrl) {
            LogUtils.b(TAG, "processUrl, vid="+srcUrl);
            final MFVodPlayer.UrlResult urlResult = new MFVodPlayer.UrlResult();
            // A one-element array lets the anonymous callbacks set a flag that this method reads
            // after they return.
            final boolean[] upsDone = {false};

            MFUpsTools.getRealUrl(srcUrl, mCCode, mDefinition, mStartPosInMs, mConfig, new MFUpsTools.IUpsResultListener() {
                @Override
                public void onUpsSuccess(MFUpsTools.UpsResult upsResult) {
                    LogUtils.b(TAG, "processUrl.onUpsSuccess, result.m3uUrl="+upsResult.m3uUrl);
                    // The result is filled and the flag set before notifying, so the woken thread
                    // sees a complete result; the listeners are told only after the waiter is
                    // released.
                    urlResult.finalUrl = upsResult.m3uUrl;

                    upsDone[0] = true;
                    synchronized (mUpsSyncObj) {
                        mUpsSyncObj.notifyAll();
                    }

                    if(null != mUpsListener) {
                        mUpsListener.onUpsFinished(true, upsResult.info);
                    }

                    if(null != mVideoFileSizeChangedListener) {
                        SdkVideoInfo data = upsResult.info;
                        if (null != data && null != data.getCurrentBitStream()) {
                            mVideoFileSizeChangedListener.onVideoFileSizeChanged(data.getCurrentBitStream().getSize());
                        }
                    }
                }

                @Override
                public void onUpsFailed(int errorCode, String codeMsg, MFUpsTools.UpsResult errorResult) {
                    LogUtils.d(TAG, "processUrl.onUpsFailed, errCode="+errorCode+", codeMsg="+codeMsg);
                    // On failure finalUrl stays unset and the UPS error code and message go back
                    // to the engine instead.
                    urlResult.code = errorCode;
                    urlResult.desc = codeMsg;

                    upsDone[0] = true;
                    synchronized (mUpsSyncObj) {
                        mUpsSyncObj.notifyAll();
                    }

                    if(null != mUpsListener) {
                        mUpsListener.onUpsFinished(false, errorResult.info);
                    }
                }
            });

            // Blocks the player's URL-processing thread until one of the UPS callbacks sets the
            // flag and notifies. If the callback already ran, the flag is true and the wait is
            // skipped; it is read under the lock so a notify cannot come between check and wait.
            synchronized (mUpsSyncObj) {
                if(!upsDone[0]) {
                    try {
                        LogUtils.b(TAG, "processUrl, wait for ups!");
                        mUpsSyncObj.wait();
                        LogUtils.b(TAG, "processUrl, wait for ups finished!");
                    } catch (InterruptedException e) {
                        // An interrupt only logs and ends the wait, so the returned result may
                        // still be empty.
                        LogUtils.d(TAG, "mUpsSyncObj.wait()异常："+e);
                    }
                }
            }

            // If the view was released or the engine stopped while the lookup ran, the result is
            // marked -1 even when a URL was found.
            if(null == mPlayer || !mPlayer.isRunning()) {
                LogUtils.b(TAG, "processUrl, is not Playing!");
                urlResult.code = -1;
            }

            LogUtils.b(TAG, "processUrl, upsResult="+urlResult);
            return urlResult;
        }
    };

    public void setEventBus(BeeEventBus eventBus) {
        this.mEventBus = eventBus;
    }

}
