/*
 * A FrameLayout that wraps an SDK IPlayer and turns its callbacks into this view's own listener
 * interfaces and event-bus messages. Callers set listeners, the report event and the event bus,
 * then call setVideoParams to build the PlayVideoInfo. Next they call setConfigParams to build the
 * PlayerConfig and to create or reuse the player, and then start, which creates the TextureView
 * and begins playback; surfaces reach the player on a worker thread. A playback error first tries
 * a hardware-to-software decode restart, then the stored HTTP address, then queued backup sources,
 * and only then reaches the error listener. Shared flags and counters such as mFirstPlay,
 * mIsSeeking, mRealStartReceivedTimes and the pause timers tie the player callbacks to the public
 * controls. stop and release close this view's hardware decoder slot, and release also frees the
 * player.
 */
package com.alipay.mobile.beehive.video.base.view;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.beehive.eventbus.EventBusManager;
import com.alipay.mobile.beehive.eventbus.IEventSubscriber;
import com.alipay.mobile.beehive.eventbus.ThreadMode;
import com.alipay.mobile.beehive.utils.ConfigUtils;
import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.utils.NetworkUtil;
import com.alipay.mobile.beehive.utils.RunnableUtils;
import com.alipay.mobile.beehive.utils.event.BeeEventBus;
import com.alipay.mobile.beehive.utils.event.PlayerEvent;
import com.alipay.mobile.beehive.video.base.Definition;
import com.alipay.mobile.beehive.video.base.DefinitionInfo;
import com.alipay.mobile.beehive.video.base.DefinitionUtils;
import com.alipay.mobile.beehive.video.data.UrlItem;
import com.alipay.mobile.beehive.video.h5.YoukuUTProxy;
import com.alipay.mobile.beehive.video.hwdec.HWDecUtils;
import com.alipay.mobile.beehive.video.hwdec.MediacodecWrap;
import com.alipay.mobile.beehive.video.listeners.DefaultStatisticListener;
import com.alipay.mobile.beehive.video.statistics.VideoReportEvent;
import com.alipay.mobile.beehive.video.utils.YoukuProxyInitUtil;
import com.alipay.mobile.beevideo.R;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.ut.device.UTDevice;
import com.youku.playerservice.BasePlayerImpl;
import com.youku.playerservice.Chain;
import com.youku.playerservice.Interceptor;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.PlayerConfig;
import com.youku.playerservice.SimplePlayerEventListener;
import com.youku.playerservice.UpsCacheManager;
import com.youku.playerservice.data.BitStream;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.error.VideoRequestError;
import com.youku.playerservice.player.IPlayer;
import com.youku.playerservice.statistics.proxy.UtProxy;
import com.youku.playerservice.util.Callable;
import com.youku.playerservice.util.DrawingCacheUtils;
import com.youku.playerservice.util.PlayerUtil;
import com.youku.playerservice.util.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class YoukuVideoPlayView extends FrameLayout implements YoukuContainerView.IYKSurfaceListener{
    /**
     * Includes this instance's hashCode so log lines from several players on screen can be told
     * apart.
     */
    public final String TAG = "YoukuVideoPlayView[" + hashCode() + "]";
    public VideoReportEvent mReportEvent;

    /**
     * Static, so whatever the most recent setVideoParams call on any instance wrote is what
     * getUserInfoCallable hands to every player.
     */
    public static String mSToken;
    public static String mPToken;
    /**
     * Set on the first onRealVideoStart of a playback to "true" when its first argument is 1,
     * otherwise "false", and copied into the report event.
     */
    public String mLoadFromCache = "";
    public String mCCode;
    /**
     * Business id passed to the player as property 10000; setConfigParams fills it from the appId
     * bundle entry, or from businessId when appId is empty.
     */
    public String mBizIdForConfigService = "";
    /**
     * HTTP address kept by setVideoParams for direct play; onError switches to it when an artp
     * attempt fails.
     */
    public String mHttpUrl;
    public DefinitionInfo mDefinitionInfo;

    /**
     * Decoder-core names passed to setHevcDecodeCore in start and written into the report event; a
     * decoder reported under the second name is recorded with the first as its codec.
     */
    public static final String HEVC_DECODE_CORE_FFMPEG = "hevc";
    public static final String HEVC_DECODE_CORE_AHEVC = "anthevc";

    public YoukuContainerView viewContainer;
    /**
     * Volatile because runnables on worker threads and on the main thread read it while release
     * sets it to null; many of them re-check it for null before use.
     */
    public volatile IPlayer mPlayer;
    public PlayVideoInfo mVideoInfo;
    public PlayerConfig mPlayerConfig;
    public Context mContext;

    public boolean mIsUseArtp;

    public OnInfoListener mInfoListener;
    public OnPreparedListener mPreparedListener;
    public OnCompletionListener mCompletionListener;
    public OnSeekCompleteListener mSeedCompleteListener;
    public OnProgressUpdateListener mProgressUpdateListener;
    public OnPlayErrorListener mPlayErrorListener;
    public OnVideoSizeChangedListener mVideoSizeChangedListener;
    public OnVideoFileSizeChangedListener mVideoFileSizeChangedListener;
    public OnPendingStartListener mPendingStartListener;
    public OnStatisticsListener mStatisticsListener;
    public OnUpsInfoListener mUpsListener;

    public Surface mPlayerSurface;

    /**
     * Queue of fallback sources, consumed from the head by onError, one entry per failure, until
     * it is empty.
     */
    public List<UrlItem> mBackupUrls = new LinkedList<UrlItem>();

    /**
     * When greater than zero, onPrepared reports it as the duration instead of the player's own
     * value; setVideoParams resets it to 0.
     */
    public long mTrialDuration = 0;

    public boolean mIsLooping = false;
    /**
     * Set, together with the silent flag, when a definition-switch event is consumed in
     * setEventBus; the silent flag comes from the switch_definition_silent event type.
     */
    public boolean mIsSwitchingDataSource = false;
    public boolean mSilentSwitchingDataSource = false;

    /**
     * True until the first onPrepared delivery; while true, onPrepared and onEndLoading withhold
     * the 702 buffering-end info. stop, a final unrecovered onError and a non-looping onCompletion
     * set it back to true.
     */
    public boolean mFirstPlay = true;

    public boolean mEnableLocalStorage = false;

    public boolean mIsMute = false;

    /**
     * Both stay -1 unless the bundle supplies them; setConfigParams passes them to
     * setLiveBufferProperty only when both are positive, as strings such as "1.0" and "3.0".
     */
    public float mMinCacheTime = -1;
    public float mMaxCacheTime = -1;

    // 播放器声音状态记录
    public int voiceStatus = 1;

    public BeeEventBus mEventBus;

    //播发后切换清晰度事件
    public Definition mSwitchingDefinition;

    /**
     * Read from config (default true) only when setConfigParams creates a new player, then handed
     * to the player with every surface.
     */
    public boolean mUseOmxRender = false;

    /**
     * Null unless config beevideo_android_use_java_codec is on when a new player is created;
     * passed to setPlayerSurface together with the surface.
     */
    public MediacodecWrap mCodecObj;

    /**
     * Sent with the watermark event when onError switches to a URL backup; an empty value
     * suppresses that event.
     */
    public String mWaterMarkUrlForTab3 = "";

    /**
     * Set by seekTo and cleared by whichever comes first, onSeekComplete or a position update, so
     * the seek listener is notified once per seek.
     */
    public boolean mIsSeeking = false;

    /**
     * Milliseconds spent paused before the first real frame; resume accumulates it from
     * mPausedSystemTime, onRealVideoStart hands it to recordFirstPlay and clears it, and stop
     * zeros both fields.
     */
    public long mPausedDuration = 0;
    public long mPausedSystemTime = 0;

    /**
     * Tracks whether hardware decode is in use: chosen in setConfigParams, cleared when no decoder
     * slot can be opened in start or when onError falls back to software.
     */
    public boolean mIsHWDecode = false;

    //onRealVideoStart 回调次数
    public int mRealStartReceivedTimes = 0;

    /**
     * Bound to the main looper; carries mRealStartRunnable and its delayed progress posts, all of
     * which release drops.
     */
    public Handler mHandler;

    /**
     * Passed to the container just before it creates the TextureView in start, so it must be set
     * before start to take effect.
     */
    public boolean isUsingExternalSurface;

    /**
     * Start chain parked by the pending-start interceptor when OnPendingStartListener says not to
     * continue; proceedPendingStart resumes and clears it.
     */
    public Chain<Void> mStartChain;

    // 接收截帧事件
    public IEventSubscriber mEventBusSubscriber = new IEventSubscriber() {
        // Registered in setEventBus with background thread mode; null or empty event names and any
        // event other than the capture request are ignored.
        @Override
        public void onEvent(String event, Object data) {
            if (TextUtils.isEmpty(event)) {
                return;
            }
            if ("beebus://consec/capture_one_frame".equals(event)) {
                handleCapture(event);
            }
        }
    };

    static {
        // Runs once when the class loads, before any instance exists, so the proxy setup precedes
        // every player created here.
        YoukuProxyInitUtil.initProxy();
    }
    /**
     * Each constructor creates the main-thread handler before inflating the layout, since later
     * callbacks post to it.
     */
    public YoukuVideoPlayView ( @NonNull Context context){
        super(context);
        mHandler = new Handler(Looper.getMainLooper());
        initViews(context);
    }

    public YoukuVideoPlayView(@NonNull Context context, @Nullable AttributeSet attrs){
        super(context,attrs);
        mHandler = new Handler(Looper.getMainLooper());
        initViews(context);
    }

    public YoukuVideoPlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        mHandler = new Handler(Looper.getMainLooper());
        initViews(context);
    }

    /**
     * Asked from the pending-start interceptor before playback begins; returning false holds the
     * start until proceedPendingStart is called.
     */
    public interface OnPendingStartListener {
        boolean shouldContinuePlay();
    }

    /**
     * isPlayerError is true for failures of the video-info request and false for playback errors,
     * where msg holds the extra code as decimal text and bundle is null.
     */
    public interface OnPlayErrorListener {
        public void onError(int code, String msg, Bundle bundle, boolean isPlayerError);
    }

    public interface OnPreparedListener {
        public void onPrepared(Bundle bundle);
    }

    public interface OnBufferingUpdateListener {
        public void onBufferingUpdate(int percent, Bundle bundle);
    }

    public interface OnCompletionListener {
        public void onCompletion(Bundle bundle);
    }

    /**
     * The boolean result is never read by this view; the codes it sends are 701, 702, 3, 8002,
     * 8004 and 8005.
     */
    public interface OnInfoListener {
        public boolean onInfo(int what, String msg, Bundle extra);
    }

    public interface OnSeekCompleteListener {
        public void onSeekComplete(Bundle bundle);
    }

    /**
     * Receives player position updates, plus a (0, 0) call from mRealStartRunnable once rendering
     * starts.
     */
    public interface OnProgressUpdateListener {
        public void onProgressUpdate(long playtime, long duration);
    }

    /**
     * Called from the pending-start interceptor with the current bit stream's size when known,
     * otherwise with whatever size mVideoInfo already holds.
     */
    public interface OnVideoFileSizeChangedListener {
        public void onVideoFileSizeChanged(long videoFileSize);
    }

    public interface OnVideoSizeChangedListener {
        public void onVideoSizeChanged(int width, int height, Bundle extra);
    }

    /**
     * Called once per video-info request outcome: with true and the info on success, with false
     * and null on failure.
     */
    public interface OnUpsInfoListener {
        public void onUpsFinished(boolean success, SdkVideoInfo videoInfo);
    }

    /**
     * The player's int value is widened to float before it reaches this listener.
     */
    public interface OnStatisticsListener {
        public void onCpuUsage(float cpuUsage);
    }

    /**
     * 获取参数的回调接口
     */
    public static Callable<String> getUserInfoCallable() {
        // Each call builds a new callable that reads the static tokens at call time, so a later
        // setVideoParams changes what an existing callable returns.
        return new Callable<String>() {
            @Override
            public String call(String s) {
                // Keys cookie and yktk, empty tokens and unknown keys all yield an empty string;
                // only non-empty stoken or ptoken values come back as themselves.
                switch (s) {
                    case "cookie":
                        return "";
                    case "stoken":
                        if (!TextUtils.isEmpty(mSToken)) {
                            return mSToken;
                        }
                        break;
                    case "ptoken":
                        if (!TextUtils.isEmpty(mPToken)) {
                            return mPToken;
                        }
                        break;
                    case "yktk":
                        return "";
                }
                return "";
            }
        };
    }

    /**
     * Reads the host package's versionName through the launcher application context; any failure
     * is printed and leaves the empty default.
     */
    public static String getVersionName() {
        String versionName = "";
        try {
            Application context = LauncherApplicationAgent.getInstance().getApplicationContext();
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Grabs the current TextureView frame, scales it so the longer side is 600 pixels, and posts
     * it with the player position on the capture-ack event; errors are logged and then no reply is
     * posted.
     */
    private void handleCapture(String event) {
        LogUtils.debug(TAG, "consumeEvent, event=" + event);
        try {
            TextureView textureView = viewContainer.getTextureView();
            if (textureView != null) {
                Bitmap bitmap = textureView.getBitmap();
                if (bitmap != null) {
                    // 按比例缩放，使长边为 600
                    float scale = (float) (bitmap.getWidth() >= bitmap.getHeight() ? 600
                            : (int) (bitmap.getWidth() * 600.0F / bitmap.getHeight())) / bitmap.getWidth();
                    // For 1920x1080 the width is the longer side, so scale is 600/1920 = 0.3125
                    // and the copy is 600x337; for 1080x1920 the target width is
                    // (int)(1080*600/1920) = 337 and scale is 337/1080, giving about 337x600.
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    // createBitmap may return the source object itself when no change is needed,
                    // which is why the recycle step below compares the two.
                    Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                            matrix, true);
                    if (scaledBitmap != null) {
                        // The pts entry is omitted when the player has already been released.
                        Map<String, Object> frame = new HashMap<String, Object>();
                        frame.put("bitmap", scaledBitmap);
                        if (mPlayer != null) {
                            frame.put("pts", mPlayer.getCurrentPosition());
                        }
                        EventBusManager.getInstance().post(frame, "beebus://consec/capture_one_frame_ack");
                    }
                    // The source frame is recycled unless it is the very object sent out; the
                    // scaled bitmap belongs to the event receiver from here on.
                    if (!bitmap.equals(scaledBitmap) && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    return;
                }
                LogUtils.warn(TAG, "consumeEvent, bitmap is null!");
            }
        } catch (Throwable e) {
            LogUtils.error(TAG, e);
        }
    }

    /**
     * Translates the caller's definition code into the player's request quality, for example 4
     * becomes 0 and 0 becomes 3; any value outside 0 to 5 falls back to 2.
     */
    private int mapDefinition(int definition) {
        switch (definition) {
            case 0:
                return 3;
            case 1:
                return 5;
            case 2:
                return 2;
            case 3:
                return 1;
            case 4:
                return 0;
            case 5:
                return 4;
        }
        return 2;
    }


    /**
     * Labels a definition code: 0 and any unlisted value give 720P, 3 gives 540P, 1 and 2 give
     * 360P.
     */
    private String mapDefinitionToTab3(int definition) {
        switch (definition) {
            case 0:
                return "720P";
            case 3:
                return "540P";
            case 1:
            case 2:
                return "360P";
            default:
                return "720P";
        }
    }

    /**
     * Inflates the layout into this view and keeps its fl_container child, through which every
     * surface, fit-mode and snapshot call later goes.
     */
    private void initViews(Context context) {
        LogUtils.debug(TAG, "initViews");
        mContext = context;
        viewContainer = (YoukuContainerView) LayoutInflater.from(mContext).inflate(
                R.layout.layout_youku_player_view, this)
                .findViewById(R.id.fl_container);
    }

    /**
     * Copies pay, trial and vip_pay_info out of the raw UPS JSON's data object and sends them,
     * with the raw text, as info 8005; empty input or a missing data object sends nothing, and
     * parse errors are only logged.
     */
    private void readTryInfoOrPayInfo(String ups_raw){
        //解析试看或收费信息
        if (TextUtils.isEmpty(ups_raw)) {
            return;
        }
        try {
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(ups_raw);
            com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("data");
            if (data != null) {
                // Absent sections are simply left out, so the bundle can carry an empty object
                // when data exists but holds none of the three.
                com.alibaba.fastjson.JSONObject retObj = new com.alibaba.fastjson.JSONObject();
                com.alibaba.fastjson.JSONObject payObj = data.getJSONObject("pay");
                if (payObj != null) {
                    retObj.put("pay", payObj);
                }
                com.alibaba.fastjson.JSONObject trialObj = data.getJSONObject("trial");
                if (trialObj != null) {
                    retObj.put("trial", trialObj);
                }
                com.alibaba.fastjson.JSONObject vipPayInfoObj = data.getJSONObject("vip_pay_info");
                if (vipPayInfoObj != null) {
                    retObj.put("vip_pay_info", vipPayInfoObj);
                }
                if (mInfoListener != null) {
                    LogUtils.info(TAG, "PendingStart-interceptor, retString=" + retObj.toJSONString());
                    Bundle b = new Bundle();
                    b.putSerializable("pay-info", retObj);
                    b.putString("ups-raw", ups_raw);

                    mInfoListener.onInfo(8005, "", b);
                }
            }
        } catch (Exception e) {
            LogUtils.error(TAG, e);
        }
    }

    /**
     * Builds the PlayerConfig and creates the player on the first call, or stops and reuses the
     * existing one. mVideoInfo and mCCode are read here, so setVideoParams must run first;
     * mReportEvent and mEventBus are only used if already set.
     */
    public void setConfigParams(Bundle bundle) {
        LogUtils.debug(TAG, "setConfigParams, bundle=" + bundle);

        String versionName = getVersionName();

        // The user agent has the form prefix;version;Android;release;model, built from the host
        // version and device build fields.
        String ua = "AlipayPlayerSdk" + ";" + versionName;
        ua = ua + ";Android;" + Build.VERSION.RELEASE + ";" + Build.MODEL;

        LogUtils.debug(TAG, "setConfigParams, ua=" + ua);

        //if need info
        boolean needInfo = bundle.getBoolean("needInfo", false);
        String clientIp = "";
        String utdid = "";
        // Device id and client IP are gathered only when the bundle asks for them; otherwise both
        // stay empty in the statistics init.
        if(needInfo) {
            try {
                utdid = UTDevice.getUtdid(mContext);
            } catch (Exception e) {
                LogUtils.error(TAG, e);
            }
            clientIp = PlayerUtil.getIp(mContext);
        }
        String appId = "alipay_youku_and@android";
        LogUtils.debug(TAG, "setConfigParams, appId=" + appId + ", appVersion=" + versionName + ", utdid=" + utdid
                + ", clientIp=" + clientIp);
        // The statistics proxy receives the ccode stored by setVideoParams, another reason that
        // call must come first.
        UtProxy.getInstance().init(mCCode, appId, versionName, clientIp, utdid, new YoukuUTProxy());

        // The player's own version is fixed at 1.0.0 while the UA carries the host version; the
        // dynamic-properties callable supplies the tokens on demand.
        mPlayerConfig = new PlayerConfig().setCCode(mCCode)
                .setVerName("1.0.0")
                .setUserAgent(ua)
                .setOsVersion(Build.VERSION.RELEASE)
                .setDynamicProperties(getUserInfoCallable());

        String upsHost = bundle.getString("ups_host");
        String upsReqIp = bundle.getString("ups_ip");
        String newUpsHost = bundle.getString("ups_domain");

        String appIdParam = bundle.getString("appId");
        String url;
        // The address checked by the hardware-decode domain rule is the direct URL for direct
        // play, otherwise the vid.
        if (mVideoInfo.isPlayDirectly()) {
            url = mVideoInfo.getUrl();
        } else {
            url = mVideoInfo.getVid();
        }

        String businessId = bundle.getString("businessId");
        // appId 优先级高于 businessId
        mBizIdForConfigService = appIdParam;
        if (TextUtils.isEmpty(mBizIdForConfigService)) {
            mBizIdForConfigService = businessId;
        }
        // The allow-list is looked up by appId when one is given, otherwise by businessId.
        if (!TextUtils.isEmpty(appIdParam)) {
            mIsHWDecode = HWDecUtils.canUseHWDecodeByAppId(appIdParam);
        } else {
            mIsHWDecode = HWDecUtils.canUseHWDecodeByBusinessId(businessId);
        }
        // The prefix and URL-domain checks must also pass: for example an allowed appId with a
        // rejected domain ends as false.
        mIsHWDecode &= HWDecUtils.canUseHWDecodeByPrefix(businessId, null) &&
                HWDecUtils.canUseHWDecodeByUrlDomain(url, null);
        LogUtils.debug(TAG, "setConfigParams, mIsHWDecode=" + mIsHWDecode + ", appId=" +
                appIdParam + ", businessId=" + businessId + ", url=" + url);
        mPlayerConfig.setUseHardwareDecode(mIsHWDecode);
        // 开发人员在调用 setConfigParams 接口时可以指定 enableHWDecode 参数来关闭或打开全链路硬解
        if (bundle.containsKey("enableHWDecode")) {
            // An explicit enableHWDecode entry overrides every check above, in either direction,
            // and updates mIsHWDecode to match.
            boolean enableHWDecode = bundle.getBoolean("enableHWDecode", false);
            LogUtils.debug(TAG, "setConfigParams, enableHWDecode is set, forceHWDecode=" + enableHWDecode);
            mPlayerConfig.setUseHardwareDecode(enableHWDecode);
            mIsHWDecode = enableHWDecode;
        }

        // 上报解码方式统计
        if (mReportEvent != null && mPlayerConfig.isUseHardwareDecode()) {
            // Only the hardware case is recorded here; onInitFailed and the onError fallback may
            // overwrite it later.
            mReportEvent.decodeCore = "hardware";
        }
        // Tells UI listeners which decoder type was chosen; onError sends the same event again
        // after a fallback.
        if (mEventBus != null) {
            PlayerEvent playerEvent = new PlayerEvent("beebus://playerinfo/get_hwdec_info");
            playerEvent.msg = mPlayerConfig.isUseHardwareDecode() ? "Hard Decoder" : "Soft Decoder";
            mEventBus.postEvent(playerEvent);
        }

        // Optional host overrides from the bundle are applied before the ups_ip check.
        if (!TextUtils.isEmpty(newUpsHost)) {
            LogUtils.debug(TAG, "setUpsDomainHost, ups_domain=" + newUpsHost);
            mPlayerConfig.setUpsDomainHost(newUpsHost);
        }
        if (!TextUtils.isEmpty(upsHost)) {
            mPlayerConfig.setUpsReqHost(upsHost);
        }
        // When no ups_ip is supplied, domain and request host are both set to the defaults,
        // replacing any overrides applied just above.
        if (!TextUtils.isEmpty(upsReqIp)) {
            mPlayerConfig.setUpsReqIP(upsReqIp);
        } else {
            mPlayerConfig.setUpsDomainHost("https://ups.youku.com")
                    .setUpsReqHost("ups.youku.com");
        }

        // The config value is JSON with int keys wifi and 4g; the key for the current network
        // decides the DTN flag, non-zero meaning on, and 4g is read on any non-WiFi link. For
        // {"wifi":1,"4g":0} on cellular the flag is false. Any parse or lookup failure is
        // swallowed and leaves the config untouched.
        String upsUseAlipayNetReq = ConfigUtils.getConfigValue("bee_ups_use_alipay_net_request");
        if (!TextUtils.isEmpty(upsUseAlipayNetReq)) {
            try {
                com.alibaba.fastjson.JSONObject jCfg = com.alibaba.fastjson.JSONObject.parseObject(upsUseAlipayNetReq);
                int wifiYes = 0;
                NetworkUtil.getInstance();
                NetworkUtil.Network netEnv = NetworkUtil.getNetworkMode(mContext);
                if (netEnv == NetworkUtil.Network.NETWORK_WIFI) {
                    wifiYes = jCfg.getIntValue("wifi");
                } else {
                    wifiYes = jCfg.getIntValue("4g");
                }
                LogUtils.debug(TAG, "setConfigParams, bee_ups_use_alipay_net_request=" + wifiYes);
                if (wifiYes == 0) {
                    mPlayerConfig.setUseAlipayUpsDTN(false);
                } else {
                    mPlayerConfig.setUseAlipayUpsDTN(true);
                }
            } catch (Throwable th) {}
        }

        // Looping also puts the player into mode 3; the completion callback below restarts
        // playback as well.
        if (mIsLooping) {
            mPlayerConfig.setPlayerMode(3);
        }

        // Captured before creation so the listener setup at the end runs only for a player created
        // by this call.
        boolean isNewPlayer = (mPlayer == null);
        if (mPlayer != null) {
            // An existing player is stopped and kept; the settings below are applied to it again.
            mPlayer.stop();
        } else {
            mPlayer = new BasePlayerImpl(mContext, mPlayerConfig);
            // 支持 h264/hevc JavaMediacodec
            boolean enableJavaCodec = ConfigUtils.getConfigBoolean("beevideo_android_use_java_codec", false);
            // The Java MediaCodec wrapper reports init failure, downgrading the report's decode
            // core to software, and the configured mime type into the report event.
            if (enableJavaCodec) {
                mCodecObj = new MediacodecWrap();
                mCodecObj.setDecoderStatusListener(new MediacodecWrap.IDecoderStatusListener() {
                    @Override
                    public void onInitFailed(int errCode, String errMsg) {
                        LogUtils.warn(TAG, "MediaCodecWrap onInitFailed, code=" + errCode + ", msg=" + errMsg);
                        if (mReportEvent != null) {
                            mReportEvent.decodeCore = "software";
                        }
                    }

                    @Override
                    public void onCodecConfigure(String mime) {
                        // Mime types containing avc are reported as avc and those containing hevc
                        // under the hevc core name; other types leave the field unchanged.
                        if (mReportEvent != null && !TextUtils.isEmpty(mime)) {
                            if (mime.contains("avc")) {
                                mReportEvent.videoCodec = "avc";
                            } else if (mime.contains("hevc")) {
                                mReportEvent.videoCodec = HEVC_DECODE_CORE_FFMPEG;
                            }
                        }
                    }

                    @Override
                    public void onRuntimeFailed(int errCode, String errMsg) {
                        LogUtils.warn(TAG, "MediaCodecWrap onRuntimeFailed, code=" + errCode + ", msg=" + errMsg);
                    }
                });
            } else {
                mCodecObj = null;
            }
            // Read only when a new player is created.
            mUseOmxRender = ConfigUtils.getConfigBoolean("beevideo_android_use_omx_render", true);
        }

        if (mMinCacheTime > 0 && mMaxCacheTime > 0) {
            mPlayer.setLiveBufferProperty(String.valueOf(mMinCacheTime), String.valueOf(mMaxCacheTime));
        }

        // Subtitles need both the bundle flag and a config switch that defaults to on; live play
        // (type 4) reads the live switch, other types the VOD one. For example enable_subtitle
        // true with the VOD switch off on a VOD stream gives false.
        boolean hasSubtitle = bundle.getBoolean("enable_subtitle", false);
        String configItem = (mVideoInfo != null && mVideoInfo.getPlayType() == 4) ?
                "beevideo_enable_live_subtitle" : "beevideo_enable_vod_subtitle";
        hasSubtitle = hasSubtitle && ConfigUtils.getConfigBoolean(configItem, true);

        mPlayer.setEnableSEI(hasSubtitle);
        // 设置业务 id
        mPlayer.addProperty(10000, mBizIdForConfigService);
        // 设置声音状态
        if (mIsMute) {
            // The initial sound state comes from isInitMute stored by setVideoParams.
            mPlayer.enableVoice(0);
        } else {
            mPlayer.enableVoice(1);
        }
        // Property 112 mirrors the container's background-blur mode as "1" or "0".
        if (viewContainer.isBackgroundBlur()) {
            mPlayer.addProperty(112, "1");
        } else {
            mPlayer.addProperty(112, "0");
        }
        // Listeners, interceptor and statistics listener are attached once per player.
        if (!isNewPlayer) {
            return;
        }
        // 设置播放时事件回调 Listener
        mPlayer.addPlayEventListener(new SimplePlayerEventListener() {
            // The event listener below is the hub through which player callbacks reach this view's
            // listeners, the report event and the event bus; main-thread work is posted explicitly
            // where needed.
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Duration and size are read on an urgent worker, then the listener runs on the
                // main thread; with no prepared listener nothing happens, which also leaves
                // mFirstPlay unchanged.
                LogUtils.info(TAG, "onPrepared, mp=" + mp);
                if (mPreparedListener != null) {
                    RunnableUtils.executeUrgent(new Runnable() {
                        @Override
                        public void run() {
                            if (mPlayer != null) {
                                final Bundle bundle = new Bundle();
                                // A trial duration, when set, replaces the full length; for
                                // example 30000 replaces a 600000 ms video.
                                if (mTrialDuration > 0) {
                                    bundle.putLong("duration", mTrialDuration);
                                } else {
                                    bundle.putLong("duration", mPlayer.getDuration());
                                }
                                if (mPlayer != null) {
                                    bundle.putInt("videoWidth", mPlayer.getVideoWidth());
                                    bundle.putInt("videoHeight", mPlayer.getVideoHeight());
                                }
                                RunnableUtils.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mPreparedListener != null) {
                                            mPreparedListener.onPrepared(bundle);
                                        }
                                        // onPrepared 回调的时候，发送 buffer end 事件
                                        if (mInfoListener != null && !mFirstPlay) {
                                            LogUtils.info(TAG, "onPrepared, send MEDIA_INFO_BUFFERING_END");
                                            mInfoListener.onInfo(702, "", null);
                                        }
                                        // After the first delivery, every later prepare emits 702
                                        // right after onPrepared.
                                        mFirstPlay = false;
                                    }
                                });
                            }
                        }
                    });
                }
            }

            @Override
            public void onRealVideoStart(int arg1, int arg2) {
                // Every playVideo call in this class resets the counter to 0 first, so counts
                // restart with each playback attempt.
                mRealStartReceivedTimes++;
                LogUtils.info(TAG, "onRealVideoStart, arg1=" + arg1 + ", arg2=" + arg2 +
                        ", mRealStartReceivedTimes=" + mRealStartReceivedTimes);
                // The first call records first-play cost net of paused time plus the cache flag,
                // then publishes HLS definitions; the second schedules mRealStartRunnable 50 ms
                // later; further calls only increment the counter.
                if (mRealStartReceivedTimes == 1) {
                    mLoadFromCache = arg1 == 1 ? "true" : "false";
                    if (mReportEvent != null){
                        mReportEvent.recordFirstPlay(mPausedDuration);
                        mPausedDuration = 0;
                        mReportEvent.playFromCache = mLoadFromCache;
                        LogUtils.warn(TAG, "onRealVideoStart, firstPlayCost=" + mReportEvent.firstPlayCost);
                    }

                    RunnableUtils.executeUrgent(new Runnable() {
                        @Override
                        public void run() {
                            if (mPlayer != null) {
                                final String hlsList = mPlayer.getHLSVariantList();
                                final int mediaWidth = mPlayer.getVideoWidth();
                                final int mediaHeight = mPlayer.getVideoHeight();

                                LogUtils.warn(TAG, "onRealVideoStart, hlsList=" + hlsList);
                                RunnableUtils.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The HLS list and dimensions are read on the worker,
                                        // while parsing and posting happen on the main thread;
                                        // without a bus or a parse result nothing changes.
                                        DefinitionInfo definitionInfo = DefinitionUtils.parseHlsInfo(
                                                mVideoInfo.getUrl(), hlsList, mediaWidth, mediaHeight);
                                        if (mEventBus != null && definitionInfo != null) {
                                            mDefinitionInfo = definitionInfo;
                                            PlayerEvent event = new PlayerEvent("beebus://playerinfo/get_definition_info");
                                            event.data = definitionInfo;
                                            mEventBus.postEvent(event);
                                        }
                                    }
                                });
                            }
                        }
                    });
                } else if (mRealStartReceivedTimes == 2) {
                    mHandler.postDelayed(mRealStartRunnable, REAL_START_PROBE_INTERVAL);
                }
            }

            // A position update that arrives while a seek is pending counts as its completion and
            // clears the flag, so a later onSeekComplete does not notify again.
            @Override
            public void onCurrentPositionUpdate(int progress, int max) {
                LogUtils.debug(TAG, "onCurrentPositionUpdate, currentPosition=" + progress + ", buffer=" + max);
                if (mIsSeeking) {
                    LogUtils.info(TAG, "onCurrentPositionUpdate, mIsSeeking=true, post onSeekComplete");
                    mIsSeeking = false;
                    if (mSeedCompleteListener != null) {
                        mSeedCompleteListener.onSeekComplete(null);
                    }
                }
                if (mProgressUpdateListener != null) {
                    mProgressUpdateListener.onProgressUpdate(progress, max);
                }
            }

            @Override
            public void onStart() {
                LogUtils.info(TAG, "onStart");
            }

            @Override
            public void onRelease() {
                LogUtils.info(TAG, "onRelease");
            }

            @Override
            public void onPause() {
                LogUtils.info(TAG, "onPause");
            }

            @Override
            public void onPreparing() {
                LogUtils.info(TAG, "onPreparing");
            }

            @Override
            public void onSeekComplete(MediaPlayer mp) {
                LogUtils.info(TAG, "onSeekComplete, mp=" + mp);
                // Notifies only when the seek was not already completed by a position update.
                if (mIsSeeking && mSeedCompleteListener != null) {
                    mSeedCompleteListener.onSeekComplete(null);
                }
                mIsSeeking = false;
            }

            // Recovery order is hardware-to-software restart, then artp-to-HTTP, then the next
            // backup source; only when none applies is the error reported. Every path returns
            // true.
            @Override
            public boolean onError(MediaPlayer mp, final int what, final int extra) {
                LogUtils.warn(TAG, "onError, mp=" + mp + ", what=" + what + ", extra=" + extra);
                // 硬解出错时切换到软解重新播放
                if (mPlayerConfig.isUseHardwareDecode()) {
                    // Only what=30000 triggers the software fallback; extra 16002 also resumes
                    // from the current position, while 16001, 16005 and any other extra restart
                    // from the point already in mVideoInfo.
                    if (what == 30000) {
                        if (extra == 16001) {
                            LogUtils.warn(TAG, "onError in HWDec configureVideo, switch To Software-Decoder");
                        } else if(extra == 16005) {
                            LogUtils.warn(TAG, "onError in HWDec OOM, switch To Software-Decoder");
                        } else if(extra == 16002) {
                            LogUtils.warn(TAG, "onError in HWDec dequeueBuffer, switch To Software-Decoder");
                            // 记录当前播放位置，从该位置继续播放
                            int lastPlayedPos = mPlayer.getCurrentPosition();
                            mVideoInfo.setPoint(lastPlayedPos);
                        }
                        mPlayerConfig.setUseHardwareDecode(false);
                        mIsHWDecode = false;
                        // 上报解码方式统计
                        if (mReportEvent != null) {
                            mReportEvent.decodeCore = "hard_software";
                        }
                        mPlayer.stop();
                        // A decoder slot keyed by this view's hashCode is requested again; a
                        // refusal forces the player's own config to software as well.
                        if (!HWDecUtils.openOneHWDecoder(YoukuVideoPlayView.this.hashCode())) {
                            LogUtils.debug(TAG, "setConfigParams, openOneHWDecoder return false");
                            mPlayer.getPlayerConfig().setUseHardwareDecode(false);
                            mIsHWDecode = false;
                        }
                        // Resetting the counter lets the restarted playback report first-frame
                        // timing afresh.
                        mRealStartReceivedTimes = 0;
                        mPlayer.playVideo(mVideoInfo);
                        if (mEventBus != null) {
                            PlayerEvent playerEvent = new PlayerEvent("beebus://playerinfo/get_hwdec_info");
                            playerEvent.msg = mPlayerConfig.isUseHardwareDecode() ? "Hard Decoder" : "Soft Decoder";
                            mEventBus.postEvent(playerEvent);
                        }

                        return true;
                    }
                }

                // artp 播放失败时切换到 http 地址播放
                if (mIsUseArtp && !TextUtils.isEmpty(mHttpUrl)) {
                    // This fallback happens once: the flag is cleared so a second failure moves on
                    // to backups or reporting.
                    mPlayer.stop();
                    mVideoInfo.setUrl(mHttpUrl);
                    mRealStartReceivedTimes = 0;
                    mPlayer.playVideo(mVideoInfo);
                    mIsUseArtp = false;
                    if(mReportEvent != null) {
                        mReportEvent.videoVid = mHttpUrl;
                        mReportEvent.protoFormat = "artp_http";
                    }

                    return true;
                }

                // Each failure consumes one backup; a null entry is removed without replay and the
                // error then goes on to be reported.
                if (mBackupUrls.size() > 0) {
                    UrlItem backupUrl = mBackupUrls.remove(0);
                    if (backupUrl != null) {
                        LogUtils.warn(TAG, "onError for Tab3BackupUtils, what=" + what
                                + ", extra=" + extra + ", switch to next url, url=" + backupUrl);

                        mPlayer.stop();
                        // A vid backup goes through the video-info request and posts an empty
                        // watermark; a URL backup plays directly and re-posts the stored
                        // watermark.
                        if (backupUrl.isVid) {
                            mVideoInfo.setVid(backupUrl.url);
                            mVideoInfo.setPlayDirectly(false);
                            if (mEventBus != null) {
                                PlayerEvent event = new PlayerEvent("beebus://playerinfo/get_tab3_watermark", "");
                                mEventBus.postEvent(event);
                            }
                        } else {
                            mVideoInfo.setUrl(backupUrl.url);
                            mVideoInfo.setPlayDirectly(true);
                            if (!TextUtils.isEmpty(mWaterMarkUrlForTab3) && (mEventBus != null)) {
                                PlayerEvent event = new PlayerEvent("beebus://playerinfo/get_tab3_watermark",
                                        mWaterMarkUrlForTab3);
                                mEventBus.postEvent(event);
                            }
                        }
                        // Report fields follow the backup's channel, protocol and address.
                        if (mReportEvent != null) {
                            mReportEvent.tab3UrlChannel = backupUrl.channel;
                            mReportEvent.protoFormat = UrlUtils.getProtoFormat(backupUrl.url);
                            mReportEvent.videoVid = backupUrl.url;
                        }

                        mRealStartReceivedTimes = 0;
                        mPlayer.playVideo(mVideoInfo);
                        if (mReportEvent != null) {
                            mReportEvent.videoVid = backupUrl.url;
                        }

                        return true;
                    }
                }

                // 通知 app 播放过程中遇到错误了
                UpsCacheManager.removeCache(mVideoInfo.getVid());
                // The cached video-info result for this vid is dropped before the app is told, so
                // a retry requests it again.
                if (mPlayErrorListener != null) {
                    // 只传递错误码，没有扩展信息
                    mPlayErrorListener.onError(what, String.format("%d", extra), null, false);
                }

                // Marks the next prepare as a first play again.
                mFirstPlay = true;
                return true;
            }

            @Override
            public void onEndLoading(Object object) {
                LogUtils.info(TAG, "onEndLoading, o=" + object);
                // On the first play the 702 is withheld here; mRealStartRunnable sends it instead.
                if (mInfoListener != null && !mFirstPlay) {
                    mInfoListener.onInfo(702, "", null);
                }
            }

            @Override
            public void onStartLoading() {
                LogUtils.info(TAG, "onStartLoading");
                if (mInfoListener != null) {
                    mInfoListener.onInfo(701, "", null);
                }
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                LogUtils.info(TAG, "onCompletion, mIsLooping=" + mIsLooping
                        + ", mPlayer=" + mPlayer);
                // 视频播完了，回调给 app 播完了事件
                if (mCompletionListener != null) {
                    // The listener hears every completion along with isLooping; when looping the
                    // video restarts at 0 and mFirstPlay is left as it is.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isLooping", mIsLooping);
                    mCompletionListener.onCompletion(bundle);
                }

                // app 设置了循环节目，我们播完再重新开一次
                if (mIsLooping && mPlayer != null) {
                    LogUtils.info(TAG, "onCompletion, call playVideo again");
                    mVideoInfo.setPoint(0);
                    mRealStartReceivedTimes = 0;
                    mPlayer.playVideo(mVideoInfo);
                    return;
                }
                mFirstPlay = true;
            }

            @Override
            public void onVideoSizeChanged(MediaPlayer mp, final int width, final int height) {
                LogUtils.warn(TAG, "onVideoSizeChanged, after switch_definition, mp=" + mp
                        + ", dimension=" + width + "x" + height);
                // The listener is called on the callback thread; only the container resize is
                // moved to the main thread.
                if (mVideoSizeChangedListener != null) {
                    mVideoSizeChangedListener.onVideoSizeChanged(width, height, null);
                }
                // 同步视频尺寸到容器
                RunnableUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        viewContainer.setVideoSize(width, height);
                    }
                });
            }

            // On a successful video-info request, notifies the UPS listener, publishes definitions
            // parsed from the result and stores the xMaas stats in the report.
            @Override
            public void onGetVideoInfoSuccess(SdkVideoInfo videoInfo) {
                LogUtils.debug(TAG, "onGetVideoInfoSuccess, videoUrlInfo=" + videoInfo);

                // ups 结束回调 ui 层
                if (mUpsListener != null) {
                    mUpsListener.onUpsFinished(true, videoInfo);
                }

                // 获取清晰度列表
                DefinitionInfo definitionInfo = DefinitionUtils.parseUpsInfo(videoInfo);
                LogUtils.info(TAG, "onGetVideoInfoSuccess, updateQualityList, info=" + definitionInfo);
                if (mEventBus != null && definitionInfo != null) {
                    mDefinitionInfo = definitionInfo;
                    PlayerEvent event = new PlayerEvent("beebus://playerinfo/get_definition_info");
                    event.data = mDefinitionInfo;
                    mEventBus.postEvent(event);
                }
                // 保存 xMaas 下发参数
                if (mReportEvent != null) {
                    mReportEvent.xMaasInfo = videoInfo.xMassStatInfo;
                }
            }

            @Override
            public void onGetVideoInfoFailed(VideoRequestError error) {
                LogUtils.warn(TAG, "onGetVideoInfoFailed, code=" + error.getErrorCode()
                        + ", msg=" + error.getCodeMsg());
                if (mUpsListener != null) {
                    mUpsListener.onUpsFinished(false, null);
                }

                // Unlike readTryInfoOrPayInfo, only pay and trial are extracted here; the flag
                // decides whether the error carries a pay-info bundle.
                com.alibaba.fastjson.JSONObject retObj = new com.alibaba.fastjson.JSONObject();
                boolean hasPayOrTryInfo = false;
                String ups_raw = "";
                try {
                    // Read from the player's current video info; any exception, including a
                    // missing info object, leaves ups_raw empty and is logged.
                    ups_raw = mPlayer.getVideoInfo().getUpsRawData();
                    //解析试看或收费信息
                    if (!TextUtils.isEmpty(ups_raw)) {
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(ups_raw);
                        com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("data");
                        if (data != null) {
                            com.alibaba.fastjson.JSONObject payObj = data.getJSONObject("pay");
                            if (payObj != null) {
                                retObj.put("pay", payObj);
                                hasPayOrTryInfo = true;
                            }
                            com.alibaba.fastjson.JSONObject trialObj = data.getJSONObject("trial");
                            if (trialObj != null) {
                                retObj.put("trial", trialObj);
                                hasPayOrTryInfo = true;
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.error(TAG, e);
                }

                //如果有,走特殊协议
                if (mPlayErrorListener != null) {
                    if(hasPayOrTryInfo) {
                        LogUtils.info(TAG, "onGetVideoInfoFailed, retString=" + retObj.toJSONString());
                        Bundle b = new Bundle();
                        b.putSerializable("pay-info", retObj);

                        mPlayErrorListener.onError(error.getErrorCode(), error.getCodeMsg(), b, true);
                    } else {
                        mPlayErrorListener.onError(error.getErrorCode(), error.getCodeMsg(), null, true);
                    }
                }
                // Info 8005 is sent after the error listener, even when ups_raw is empty.
                if (mInfoListener != null) {
                    Bundle b = new Bundle();
                    b.putString("ups-raw", ups_raw);

                    mInfoListener.onInfo(8005, "", b);
                }
            }

            // Translates player info codes into report fields or into this view's info and
            // completion callbacks; unlisted codes are only logged.
            @Override
            public void onInfo(int what, int extra, int errorCode, Object msg) {
                LogUtils.debug(TAG, "PlayerEventListener.onInfo, what=" + what + ", arg1=" + extra
                        + ", arg2=" + errorCode + ", obj=" + msg);
                switch (what) {
                    // Non-empty string messages are forwarded as info 8002; anything else is
                    // dropped.
                    case 8002: {
                        if (msg != null && msg instanceof String) {
                            String tipsMsg = (String) msg;
                            if (TextUtils.isEmpty(tipsMsg)) {
                                break;
                            }

                            if (mInfoListener != null) {
                                mInfoListener.onInfo(8002, tipsMsg, null);
                            }
                        }
                        break;
                    }

                    // While looping, code 3200 is surfaced as a completion with a null bundle;
                    // otherwise it is ignored.
                    case 3200: {
                        // 循环播放时回调播放完成
                        if (mIsLooping && mCompletionListener != null) {
                            mCompletionListener.onCompletion(null);
                        }
                        break;
                    }

                    // String messages become info 8004 with the extra value stored as pts in the
                    // bundle.
                    case 2012: {
                        if (msg != null && msg instanceof String) {
                            String infoMsg = (String) msg;
                            if (mInfoListener != null) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("pts", extra);
                                mInfoListener.onInfo(8004, infoMsg, bundle);
                            }
                        }
                        break;
                    }

                    // Normalises the decoder name by prefix: hevc gives hevc, anthevc gives
                    // anthevc, h264 gives h264, avc stays avc, any other name is kept verbatim; a
                    // null, non-string or empty message ends as h264. For example "anthevc-x"
                    // reports videoCodec hevc but decoder_name anthevc, and extra becomes the
                    // average decode cost.
                    case 3301: {
                        String decodeOptName = "avc";
                        if (msg != null && msg instanceof String) {
                            String decoderName = (String) msg;
                            if (!TextUtils.isEmpty(decoderName)) {
                                if (decoderName.startsWith("hevc")) {
                                    decodeOptName = HEVC_DECODE_CORE_FFMPEG;
                                } else if (decoderName.startsWith("anthevc")) {
                                    decodeOptName = HEVC_DECODE_CORE_AHEVC;
                                } else if (decoderName.startsWith("h264")) {
                                    decodeOptName = "h264";
                                } else if (!decoderName.startsWith("avc")) {
                                    decodeOptName = decoderName;
                                }
                            } else {
                                decodeOptName = decoderName;
                            }
                        } else {
                            decodeOptName = "h264";
                        }
                        if (TextUtils.isEmpty(decodeOptName)) {
                            decodeOptName = "h264";
                        }
                        if (mReportEvent != null) {
                            mReportEvent.videoCodec = decodeOptName;
                            if (HEVC_DECODE_CORE_AHEVC.equals(decodeOptName)) {
                                mReportEvent.videoCodec = HEVC_DECODE_CORE_FFMPEG;
                            }
                            mReportEvent.decoder_name = decodeOptName;
                            mReportEvent.avgDecodeCost = extra;
                        }
                        break;
                    }

                    // extra is stored as the average render fps.
                    case 3302:{
                        if (mReportEvent != null) {
                            mReportEvent.avgRenderFps = extra;
                        }
                        break;
                    }

                    // extra becomes the last HTTP code and msg the last CDN IP.
                    case 2304:{
                        LogUtils.debug(TAG, "PlayerEventListener.onInfo, MEDIA_INFO_NETWORK_HTTP_INFO, arg1="
                                + extra + ", arg2=" + errorCode + ", obj=" + msg);
                        if (mReportEvent != null) {
                            mReportEvent.lastHttpCode = String.valueOf(extra);
                            mReportEvent.lastCdnIp = (String)msg;
                        }
                        break;
                    }

                    // extra and errorCode are stored as the connect time and first-packet time, as
                    // strings.
                    case 2305:{
                        LogUtils.debug(TAG, "PlayerEventListener.onInfo, MEDIA_INFO_NETWORK_CONNECT_TIME, arg1="
                                + extra + ", arg2=" + errorCode + ", obj=" + msg);
                        if (mReportEvent != null) {
                            mReportEvent.lastConnectTime = String.valueOf(extra);
                            mReportEvent.lastFirstPkgTime = String.valueOf(errorCode);
                        }
                        break;
                    }
                }
            }
        });
        // Runs before playback actually begins: publishes pay or trial info, records the current
        // bit stream's size, reports the file size, then either proceeds or parks the chain.
        mPlayer.addPendingStartInterceptor(new Interceptor<Void>() {
            @Override
            public void intercept(Chain<Void> chain) {
                LogUtils.info(TAG, "PendingStart-interceptor, intercept");
                if (mPlayer != null && mPlayer.getVideoInfo() != null) {
                  //解析试看或收费信息
                    SdkVideoInfo videoInfo = mPlayer.getVideoInfo();
                    String ups_raw = mPlayer.getVideoInfo().getUpsRawData();
                    readTryInfoOrPayInfo(ups_raw);

                    BitStream currentBitStream = videoInfo.getCurrentBitStream();
                    LogUtils.warn(TAG, "onGetVideoInfoSuccess, currentBitStream=" + currentBitStream);
                    if (currentBitStream != null) {
                        mVideoInfo.setVideoSize(currentBitStream.getSize());
                    }
                }
                // Reported even when no video info exists, using the size mVideoInfo already
                // carries.
                if (mVideoFileSizeChangedListener != null) {
                    mVideoFileSizeChangedListener.onVideoFileSizeChanged(mVideoInfo.getVideoSize());
                }

                // Returning without proceed holds playback; the chain is kept so
                // proceedPendingStart can resume it later.
                if (mPendingStartListener != null && !mPendingStartListener.shouldContinuePlay()) {
                    LogUtils.info(TAG, "PendingStart-interceptor, do not call proceed!");
                    mStartChain = chain;
                    return ;
                }
                LogUtils.info(TAG, "PendingStart-interceptor, call proceed!");
                chain.proceed();
            }
        });
        mPlayer.setPlayStatisticListener(new DefaultStatisticListener() {
            @Override
            public void onCpuUsage(int cpuUsage) {
                LogUtils.debug(TAG, "onCpuUsage, cpuAvgUsage=" + cpuUsage);
                if (mStatisticsListener != null) {
                    mStatisticsListener.onCpuUsage(cpuUsage);
                }
                // CPU usage is also sent on the bus as a map under the key cpu-usage.
                if (mEventBus != null) {
                    PlayerEvent event = new PlayerEvent("beebus://playerinfo/player_statistics");
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("cpu-usage", cpuUsage);
                    event.data = params;
                    mEventBus.postEvent(event);
                }
            }

            @Override
            public void onInfo(int type, int arg1, int arg2, Object obj, long extra) {
                // Only types 2300 (average download speed) and 60001 (downloaded bytes) are
                // recorded, both taken from arg1.
                switch (type) {
                    case 2300: {
                        if (mReportEvent != null) {
                            mReportEvent.avgDownloadSpeed = arg1;
                        }
                        break;
                    }

                    case 60001: {
                        if (mReportEvent != null) {
                            mReportEvent.downloadedBytes = arg1;
                        }
                        break;
                    }
                }
            }
        });
    }

    public boolean isPlaying() {
        if (mPlayer != null) {
            return mPlayer.isPlaying();
        }

        return false;
    }

    /**
     * pause video
     */
    public void pause() {
        if (mPlayer != null) {
            LogUtils.debug(TAG, "pause");
            mPlayer.pause();
            // Marks the start of the pause window; resume turns it into mPausedDuration.
            mPausedSystemTime = System.currentTimeMillis();
        }
    }

    /**
     * Emits info 701 directly; proceedPendingStart calls it after releasing a held start.
     */
    public void postBufferingStart() {
        LogUtils.info(TAG, "postBufferingStart, send MEDIA_INFO_BUFFERING_START");
        if (mInfoListener != null) {
            mInfoListener.onInfo(701, "", null);
        }
    }

    /**
     * Delay in milliseconds from the second real-start callback to the rendering-start notice, and
     * between re-polls while no info listener is set.
     */
    public static final long REAL_START_PROBE_INTERVAL = 50;
    /**
     * Announces rendering start by sending 702 then 3 to the info listener, plus a (0, 0) progress
     * update that is delayed 30 ms for live (type 4) and immediate otherwise. Without an info
     * listener it re-posts itself every 50 ms for as long as the player is playing.
     */
    public Runnable mRealStartRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null) {
                // 直播逻辑
                if ((mVideoInfo != null) &&
                        (mVideoInfo.getPlayType() == 4) &&
                        (mInfoListener != null)) {
                    LogUtils.warn(TAG, "[YoukuTextureView]PostRenderingStart, is Live");
                    mInfoListener.onInfo(702, "", null);
                    mInfoListener.onInfo(3, null, null);
                    // 发送 pts 事件
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mProgressUpdateListener != null) {
                                mProgressUpdateListener.onProgressUpdate(0, 0);
                            }
                        }
                    }, 30);

                } else if (mInfoListener != null) {    // 点播
                    LogUtils.warn(TAG, "[YoukuTextureView]PostRenderingStart, not Live");
                    mInfoListener.onInfo(702, "", null);
                    mInfoListener.onInfo(3, null, null);
                    if (mProgressUpdateListener != null) {
                        mProgressUpdateListener.onProgressUpdate(0, 0);
                    }

                } else if (isPlaying()) {    // 播一点回调一点
                    mHandler.postDelayed(mRealStartRunnable, REAL_START_PROBE_INTERVAL);
                }
            }
        }
    };

    /**
     * proceed pending start if you set OnPendingStartListener
     */
    public void proceedPendingStart() {
        LogUtils.debug(TAG, "proceedPendingStart");
        // Does nothing unless a start is parked; the chain is resumed once and cleared, then
        // buffering start is signalled.
        if (mStartChain != null) {
            mStartChain.proceed();
            mStartChain = null;
            postBufferingStart();
        }
    }

    /**
     * destroy play view
     */
    public void release() {
        // Frees the player, drops every pending handler post including mRealStartRunnable, and
        // releases the container and this view's hardware decoder slot. The capture subscriber is
        // unregistered even when no player exists.
        if (mPlayer != null) {
            LogUtils.debug(TAG, "release, this=" + this);
            mPlayer.release();
            mPlayer.destroy();
            mPlayer = null;
            mHandler.removeCallbacksAndMessages(null);
            if (viewContainer != null) {
                viewContainer.release();
            }

            if (HWDecUtils.isHWDecoderOpened()) {
                HWDecUtils.closeOneHWDecoder(this.hashCode());
            }
            LogUtils.debug(TAG, "release finished, this=" + this);
        }
        EventBusManager.getInstance().unregister(mEventBusSubscriber);
    }

    /**
     * re-start video play after you call pause()
     */
    public void resume() {
        if (mPlayer != null) {
            LogUtils.debug(TAG, "resume");
            mPlayer.start();
            if (mPausedSystemTime > 0) {
                // Paused time accumulates only if pause recorded a start; for example pausing at
                // 1000 and resuming at 3500 adds 2500 ms.
                mPausedDuration += System.currentTimeMillis() - mPausedSystemTime;
                mPausedSystemTime = 0;
            }
            LogUtils.debug(TAG, "resume done");
        }
    }

    /**
     * Runs the task on the framework's urgent executor, which is looked up on every call.
     */
    public void runOnWorkThread(Runnable runnable) {
        TaskScheduleService taskScheduleService = (TaskScheduleService) LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName());
        taskScheduleService.acquireExecutor(TaskScheduleService.ScheduleType.URGENT).execute(runnable);
    }

    /**
     * seek video to specified time
     */
    public void seekTo(long time) {
        if (mPlayer != null) {
            LogUtils.debug(TAG, "seekTo " + time + " ms");
            // Milliseconds are cast to int, so values above Integer.MAX_VALUE wrap.
            mPlayer.seekTo((int) time);
            // The flag is set after the call; completion arrives through onSeekComplete or the
            // next position update.
            mIsSeeking = true;
        }
    }

    public void setAutoFitCenter() {
        viewContainer.setAutoFitCenter();
    }

    /**
     * Transparent means alpha 0, otherwise opaque black; before the container exists this does
     * nothing.
     */
    public void setBackgroundTransparent(boolean transparent) {
        if (viewContainer == null) {
            return;
        }
        if(transparent)
            viewContainer.setBackgroundColor(Color.argb(0, 0, 0, 0));
        else
            viewContainer.setBackgroundColor(Color.argb(255, 0, 0, 0));
    }

    public void setBackgroundBlurMode() {
        viewContainer.setBackgroundBlurMode();
    }

    public void setCenterCropped() {
        viewContainer.setCenterCropped();
    }

    /**
     * Stores the bus, subscribes to definition switches and registers the frame-capture
     * subscriber; the bus must not be null, since addListener is called on it directly.
     */
    public void setEventBus(BeeEventBus eventBus) {
        mEventBus = eventBus;

        List<String> eventTypes = new ArrayList<String>();
        eventTypes.add("beebus://ui/switch_definition");
        eventTypes.add("beebus://ui/switch_definition_silent");
        mEventBus.addListener(eventTypes, new BeeEventBus.IEventListener() {
            @Override
            public boolean consumeEvent(PlayerEvent playerEvent) {
                if ("beebus://ui/switch_definition".equals(playerEvent.type) ||
                        "beebus://ui/switch_definition_silent".equals(playerEvent.type)) {
                    if (mPlayer == null) {
                        LogUtils.warn(TAG, "TYPE_CONTROLS_SWITCH_DEFINITION, mPlayer is null, return!");
                        return true;
                    }
                    LogUtils.warn(TAG, "TYPE_CONTROLS_SWITCH_DEFINITION, updateQualityList, switchDataSource");
                    Definition definition = (Definition) playerEvent.data;
                    mIsSwitchingDataSource = true;
                    // Both event types share one path; only the silent flag differs.
                    mSilentSwitchingDataSource = "beebus://ui/switch_definition_silent".equals(playerEvent.type);
                    mSwitchingDefinition = definition;
                    LogUtils.warn(TAG, "TYPE_CONTROLS_SWITCH_DEFINITION, updateQualityList, switchDataSource, definition=" + definition);
                    SdkVideoInfo videoInfo = mPlayer.getVideoInfo();
                    if (videoInfo != null && definition != null) {
                        // A definition with a bit stream switches with play type 1; otherwise a
                        // non-empty URL switches with type 2 and an optional program id. With
                        // neither, nothing is switched but the flags stay set.
                        if (definition.bitStream != null) {
                            // 按码流直接切换清晰度
                            videoInfo.setPlayVideoType(1);
                            videoInfo.setCurrentBitStream(definition.bitStream);
                            mPlayer.switchDataSource();
                        } else if (!TextUtils.isEmpty(definition.url)) {
                            videoInfo.setDirectUrl(definition.url);
                            videoInfo.setPlayVideoType(2);
                            if (!TextUtils.isEmpty(definition.programId)) {
                                videoInfo.setProgramId(definition.programId);
                            }
                            LogUtils.warn(TAG, "TYPE_CONTROLS_SWITCH_DEFINITION, updateQualityList, call switchDataSource");
                            mPlayer.switchDataSource();
                        }
                    }
                }
                // Always returns true, so the event counts as consumed even when it was ignored.
                return true;
            }
        });

        // Capture requests are handled on a background thread; release unregisters this
        // subscriber.
        EventBusManager.getInstance().register(mEventBusSubscriber, ThreadMode.BACKGROUND, "beebus://consec/capture_one_frame");
    }

    /**
     * press specified video fullscreen or not
     */
    public void setFullScreen(final boolean fullscreen) {
        // Posted to the main thread so callers on any thread can toggle it.
        RunnableUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                viewContainer.setFullScreen(fullscreen);
            }
        });
    }

    /**
     * Read by setConfigParams for the player mode, by start for local storage, and by the
     * completion and 3200 callbacks.
     */
    public void setLooping(boolean isLooping) {
        LogUtils.debug(TAG, "setLooping, isLooping=" + isLooping);

        mIsLooping = isLooping;
    }

    public void setMute(boolean isMute) {
        if (mPlayer != null) {
            LogUtils.debug(TAG, "setMute, isMute=" + isMute);
            if (isMute) {
                // voiceStatus records 0 for muted and 1 for sound; with no player neither it nor
                // the player changes.
                voiceStatus = 0;
                mPlayer.enableVoice(0);
            } else {
                voiceStatus = 1;
                mPlayer.enableVoice(1);
            }
        } else {
            LogUtils.warn(TAG, "setMute, isMute=" + isMute + ", player is null!");
        }
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mCompletionListener = listener;
    }

    public void setOnErrorListener(OnPlayErrorListener listener) {
        mPlayErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mInfoListener = listener;
    }

    public void setOnPendingStartListener(OnPendingStartListener listener) {
        mPendingStartListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mPreparedListener = listener;
    }

    public void setOnProgressUpateListener(OnProgressUpdateListener listener) {
        mProgressUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mSeedCompleteListener = listener;
    }

    public void setOnVideoFileSizeChangedListener(OnVideoFileSizeChangedListener listener) {
        mVideoFileSizeChangedListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mVideoSizeChangedListener = listener;
    }

    public void setOnStatisticsListener(OnStatisticsListener listener) {
        mStatisticsListener = listener;
    }
    /**
     * 倍速播放接口.
     *
     * @param value 倍速值，1.0f为正常播放速度
     */
    public void setPlaySpeed(float value) {
        //调整播放速度
        if (mPlayer != null) {
            mPlayer.setPlaySpeed(value);
        }
    }

    /**
     * Same as passing zero width and height.
     */
    public void setPlayerSurface(Surface surface) {
        setPlayerSurface(surface, 0, 0);
    }

    @Override
    public void setPlayerSurface(final Surface surface, final int width, final int height) {
        LogUtils.debug(TAG, "setPlayerSurface, surface=" + surface);
        // Kept even when no player exists yet, so start can apply it again after playVideo.
        mPlayerSurface = surface;
        if (mPlayer != null) {
            // The surface is handed to the player off the main thread; a null surface is skipped
            // there.
            runOnWorkThread(new Runnable() {
                @Override
                public void run() {
                    if (mPlayer != null && surface != null) {
                        mPlayer.setPlayerSurface(surface, mCodecObj, mUseOmxRender);
                        // The surface time is recorded only under hardware decode.
                        if (mIsHWDecode && (mReportEvent != null)) {
                            mReportEvent.recordSetSurface();
                        }
                    }
                }
            });
        } else {
            LogUtils.warn(TAG, "setPlayerSurface, invalid param or mPlayer");
        }
        LogUtils.debug(TAG, "setPlayerSurface done, surface=" + surface);
    }

    /**
     * Also passed to the container so both record into the same event.
     */
    public void setReportEvent(VideoReportEvent VideoReportEvent) {
        mReportEvent = VideoReportEvent;
        if (viewContainer != null) {
            viewContainer.setReportEvent(VideoReportEvent);
        }
    }

    public void setUpsListener(OnUpsInfoListener listener) {
        mUpsListener = listener;
    }

    /**
     * The four values go straight into RectF as left, top, right and bottom.
     */
    public void setUserRegion(float x, float y, float width, float height) {
        viewContainer.setUserRegion(new RectF(x, y, width, height));
    }

    public void setVideoParams(Bundle bundle) {
        setVideoParams(bundle, null);
    }

    /**
     * Builds a fresh PlayVideoInfo from the bundle: definition, tokens, ccode, live flag, cache
     * limits, initial mute, and either a vid or a direct URL. With a bus and parsed definitions,
     * the chosen definition's URL is played directly instead of the vid.
     */
    public void setVideoParams(Bundle newExtra, Map<String, String> mtopParams) {
        LogUtils.debug(TAG, "setVideoParams1, bundle=" + newExtra + ", extraMap=" + mtopParams);
        mVideoInfo = new PlayVideoInfo();

        int finalDefinition = DefinitionUtils.getDefaultDefinition(mContext);
        LogUtils.debug(TAG, "setVideoParams 2, finalDefinition=" + finalDefinition);
        int definition = newExtra.getInt("definition", -1);
        LogUtils.debug(TAG, "setVideoParams 3, definition=" + definition);
        // A bundle definition of 0 or more overrides the device default; -1 or an absent key keeps
        // it.
        if (definition >= 0) {
            finalDefinition = definition;
        }
        LogUtils.debug(TAG, "setVideoParams 4, definition=" + finalDefinition);


        String videoVid = newExtra.getString("videoId", "");
        boolean isDirectPlay = newExtra.getBoolean("isDirectly", false);
        String directlyUrl = newExtra.getString("directlyUrl", "");

        if (mReportEvent != null) {
            mReportEvent.definitionDesc = DefinitionUtils.mapDefinitionString(finalDefinition);
        }

        LogUtils.debug(TAG, "setVideoParams, after createBackupUrls, firstUrl=" + videoVid +
                ", mBackupUrls=" + mBackupUrls);

        // The mapped code becomes the requested quality; for example bundle definition 1 requests
        // quality 5.
        int realQuality = mapDefinition(finalDefinition);
        mVideoInfo.setRequestQuality(realQuality);

        // 专辑id
        String showId = newExtra.getString("showId", "");
        if (!TextUtils.isEmpty(showId)) {
            mVideoInfo.setShowId(showId);
        }

        // Stored in statics shared by all instances; missing keys store empty strings.
        mPToken = newExtra.getString("ptoken", "");
        mSToken = newExtra.getString("stoken", "");
        mCCode = newExtra.getString("ccode", "");
        // Clearing the trial duration stops a previous video's trial length from reaching
        // onPrepared.
        mTrialDuration = 0;

        LogUtils.debug(TAG, "setVideoParams, mCCode=" + mCCode);

        // The definition list is parsed from the vid string with the mapped quality.
        DefinitionInfo definitionInfo = DefinitionUtils.parseUserInfo(videoVid, mapDefinition(finalDefinition));
        LogUtils.info(TAG, "setVideoParams, updateQualityList, mDefinitionInfo=" +
                mDefinitionInfo);
        // Without a bus the vid is used as is, even if parsing succeeded.
        if (mEventBus != null && definitionInfo != null) {
            mDefinitionInfo = definitionInfo;

            // 首次抛出给外部
            if (mDefinitionInfo.getDefinitionList() != null &&
                    mDefinitionInfo.getDefinitionList().size() > 1) {
                // The list is published only when it holds more than one definition.
                LogUtils.warn(TAG, "DEFINITION_INFO, post message, mDefinitionInfo=" + mDefinitionInfo);

                PlayerEvent event = new PlayerEvent("beebus://playerinfo/get_definition_info");
                event.data = mDefinitionInfo;
                mEventBus.postEvent(event);
            }

            // 有可用清晰度时直接播放该清晰度地址
            Definition defPlay = mDefinitionInfo.getRealDefinition();
            // When a definition is chosen, its URL replaces the vid and direct play is forced, so
            // the block below also installs it as the URL.
            if (defPlay != null) {
                mVideoInfo.setVid(defPlay.url);
                mVideoInfo.setPlayDirectly(true);
                mVideoInfo.setVideoSize(defPlay.size);

                directlyUrl = defPlay.url;
                isDirectPlay = true;
            }
        } else {
            mVideoInfo.setVid(videoVid);
        }

        boolean isLive = newExtra.getBoolean("isLive", false);
        if (isLive) {
            mVideoInfo.setPlayType(4);
        }
        // -1 means unset; setConfigParams applies them only when both are positive.
        mMinCacheTime = newExtra.getFloat("minCache", -1);
        mMaxCacheTime = newExtra.getFloat("maxCache", -1);

        // An absent key reads as false.
        mIsMute = newExtra.getBoolean("isInitMute");

        // directlyUrl 非空且 isDirectly 为真时直接播放该地址
        if (isDirectPlay && !TextUtils.isEmpty(directlyUrl)) {
            LogUtils.debug(TAG, "setVideoParams, isDirectly=" + isDirectPlay + ", directlyUrl=" + directlyUrl);
            mVideoInfo.setPlayDirectly(true);

            // Wrapping to M3U8 defaults to on; parseBoolean never throws and treats anything but
            // "true" in any case as false, so a value such as "yes" disables wrapping.
            String m3u8Wrapstr = ConfigUtils.getConfigValue("enableM3u8UrlForDirectlyPlay");
            if (TextUtils.isEmpty(m3u8Wrapstr)) {
                m3u8Wrapstr = "true";
            }
            boolean m3u8Wrap = true;
            try {
                m3u8Wrap = Boolean.parseBoolean(m3u8Wrapstr);
            } catch (Exception e) {
                LogUtils.error(TAG, e);
            }
            LogUtils.debug(TAG, "setVideoParams, key=enableM3u8UrlForDirectlyPlay, val=" + m3u8Wrapstr+ ", wrapUrlToM3u8=" + m3u8Wrap);
            // Only addresses starting with http are wrapped; other schemes and paths are played as
            // they are.
            if (directlyUrl.startsWith("http")) {
                mVideoInfo.setWrapUrlToM3U8(m3u8Wrap);
            } else {
                mVideoInfo.setWrapUrlToM3U8(false);
            }
            mVideoInfo.setUrl(directlyUrl);
            // Kept as the HTTP fallback used by onError, and artp is switched off for this direct
            // address.
            mHttpUrl = directlyUrl;
            mIsUseArtp = false;

            // 本地文件路径
            if (directlyUrl.startsWith("/")) {
                // Paths starting with a slash are treated as local files and marked as cached.
                mVideoInfo.setCache(true);
            }
        }
    }

    public void start() {
        start(0);
    }

    public void start(long msec) {
        // Requires setConfigParams first; without a player this does nothing.
        if (mPlayer != null) {
            LogUtils.debug(TAG, "start from " + msec + "  ms");
            // 首次初始化或者设置播放 pts
            mVideoInfo.setPoint((int) msec);
            // 创建 TextureView
            RunnableUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The TextureView is created on the main thread, asynchronously to the rest of
                    // this method.
                    viewContainer.setUsingExternalSurface(isUsingExternalSurface);
                    viewContainer.createTextureView(YoukuVideoPlayView.this);
                }
            });
            // 设置缓冲行为
            String vid = mVideoInfo.getVid();
            if (!TextUtils.isEmpty(vid)) {
                // Local storage is off for rtmp, absolute paths and file URIs, and for other vids
                // on only when looping: a looping https vid turns it on, a looping rtmp vid turns
                // it off. An empty vid leaves the setting untouched, and forceEnableLocalStorage
                // turns it on afterwards in every case.
                if (vid.startsWith("rtmp") || vid.startsWith("/") || vid.startsWith("file://")) {
                    mPlayer.setEnableLocalStorage(false);
                } else {
                    if(mIsLooping) {
                        mPlayer.setEnableLocalStorage(true);
                    }else{
                        mPlayer.setEnableLocalStorage(false);
                    }
                }
            }
            if (mEnableLocalStorage) {
                mPlayer.setEnableLocalStorage(true);
            }

            // 设置 hevc 解码器类型
            String hevcCoreName = ConfigUtils.getConfigValue("decode_core_name");
            // Config decode_core_name selects anthevc only for that exact value; any other
            // non-empty value selects hevc, and an empty value leaves the player's default.
            if (!TextUtils.isEmpty(hevcCoreName)) {
                if (HEVC_DECODE_CORE_AHEVC.equals(hevcCoreName)) {
                    mPlayer.setHevcDecodeCore(HEVC_DECODE_CORE_AHEVC);
                } else {
                    mPlayer.setHevcDecodeCore(HEVC_DECODE_CORE_FFMPEG);
                }
            }

            // 是否打开硬解码器
            if (!HWDecUtils.openOneHWDecoder(this.hashCode())) {
                // A refused decoder slot forces software decode for this playback and clears
                // mIsHWDecode.
                LogUtils.debug(TAG, "setConfigParams, openOneHWDecoder return false");
                mPlayer.getPlayerConfig().setUseHardwareDecode(false);
                mIsHWDecode = false;
            }
            // 启动播放
            mRealStartReceivedTimes = 0;
            // The counter reset above lets onRealVideoStart treat this as a fresh first frame.
            mPlayer.playVideo(mVideoInfo);

            // setPlayerSurface 在 start() 之前调用时，补设 surface
            if (mPlayerSurface != null) {
                // A surface given before start is applied again now that the player has its video.
                LogUtils.warn(TAG, "[SurfaceTexture]call setPlayerSurface in start");
                setPlayerSurface(mPlayerSurface, 200, 200);
            }
        }
    }

    public void stop() {
        if (mPlayer != null) {
            LogUtils.debug(TAG, "stop, this=" + this);
            // 停止播放
            mPlayer.stop();
            // Resets first-play and pause bookkeeping so the next start is measured from scratch.
            mFirstPlay = true;
            mPausedSystemTime = 0;
            mPausedDuration = 0;
            LogUtils.debug(TAG, "stop finished, this=" + this);
        }
        // 关闭硬解码器
        if (HWDecUtils.isHWDecoderOpened()) {
            // The hardware decoder slot is closed even when no player exists.
            HWDecUtils.closeOneHWDecoder(this.hashCode());
        }
    }

    /**
     * change video size
     */
    public void changeVideoSize(int width, int height) {
        if (mPlayer != null) {
            mPlayer.changeVideoSize(width, height);
        }
    }

    public void setVolume(float volume) {
        if (mPlayer != null) {
            mPlayer.setVolume(volume);
        }
    }

    /**
     * -1 signals that no player exists, whereas position and duration fall back to 0.
     */
    public float getVolume() {
        if (mPlayer != null) {
            return mPlayer.getVolume();
        }
        return -1;
    }

    public long getCurrentPosition() {
        if (mPlayer != null) {
            return mPlayer.getCurrentPosition();
        }
        return 0;
    }

    public long getDuration() {
        if (mPlayer != null) {
            return mPlayer.getDuration();
        }
        return 0;
    }

    public DefinitionInfo getDefinitionInfo() {
        return mDefinitionInfo;
    }

    /**
     * Returns the raw TextureView frame, without the container's letterboxing; null before the
     * view exists.
     */
    public Bitmap getSnapshot() {
        if (viewContainer != null && (viewContainer.getTextureView() != null)) {
            return viewContainer.getTextureView().getBitmap();
        }
        return null;
    }

    public double getAvgVideoBps() {
        if (mPlayer != null) {
            return mPlayer.getAvgVideoBitrate();
        }
        return -1;
    }

    public double getVideoFps() {
        if (mPlayer != null) {
            return mPlayer.getVideoFrameRate();
        }
        return -1;
    }

    /**
     * take screenshot for current video
     */
    public Bitmap takeSnapshot() {
        // Composes the TextureView frame into the container's drawing cache so the snapshot
        // matches the on-screen layout; returns null when either bitmap is unavailable.
        LogUtils.warn(TAG, "takeSnapshot");
        long startTime = System.currentTimeMillis();
        Bitmap bitmap = null;
        if (viewContainer != null && (viewContainer.getTextureView() != null)) {
            Bitmap textureBitmap = viewContainer.getTextureView().getBitmap();
            if (textureBitmap == null) {
                return bitmap;
            }
            int texWidth = textureBitmap.getWidth();
            int texHeight = textureBitmap.getHeight();
            // 获取截图
            DrawingCacheUtils.setDrawingCacheEnabled(viewContainer, true);
            // Black fills the area the video does not cover.
            DrawingCacheUtils.setDrawingCacheBackgroundColor(viewContainer, Color.BLACK);
            bitmap = DrawingCacheUtils.getDrawingCache(viewContainer);
            if (bitmap == null) {
                return bitmap;
            }
            int contWidth = bitmap.getWidth();
            int contHeight = bitmap.getHeight();

            LogUtils.warn(TAG, "takeSnapshot, texDim=" + texWidth + "x" + texHeight);
            LogUtils.warn(TAG, "takeSnapshot, contDim=" + contWidth + "x" + contHeight);

            Canvas canvas = new Canvas(bitmap);
            Rect dstRc = new Rect();
            dstRc.top = 0;
            dstRc.left = 0;
            dstRc.right = bitmap.getWidth();
            dstRc.bottom = bitmap.getHeight();
            // A frame at least as large as the container in both axes has its centre cropped:
            // 1920x1080 into 1080x720 copies source x 420 to 1500 and y 180 to 900.
            if (texWidth >= contWidth && texHeight >= contHeight) {
                Rect srcRc = new Rect();
                srcRc.left = (texWidth - contWidth) / 2;
                srcRc.right = srcRc.left + contWidth;
                srcRc.top = (texHeight - contHeight) / 2;
                srcRc.bottom = srcRc.top + contHeight;
                canvas.drawBitmap(textureBitmap, srcRc, dstRc, null);
            } else {
                // Otherwise the frame is centred unscaled: 640x360 in 1080x720 lands at x 220 to
                // 860 and y 180 to 540; if only one axis is larger, the offset there goes negative
                // and the canvas clips it.
                dstRc.left = (contWidth - texWidth) / 2;
                dstRc.right = dstRc.left + texWidth;
                dstRc.top = (contHeight - texHeight) / 2;
                dstRc.bottom = dstRc.top + texHeight;

                canvas.drawBitmap(textureBitmap, null, dstRc, null);
            }
        }
        LogUtils.warn(TAG, "takeSnapshot finished, takes " + (System.currentTimeMillis() - startTime) + " ms");
        return bitmap;
    }

    /**
     * Posted to the main thread so the container is changed only there.
     */
    public void updateFitMode(final String modeString) {
        LogUtils.debug(TAG, "updateFitMode, mode=" + modeString);
        RunnableUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                viewContainer.updateFitMode(modeString);
            }
        });
    }

    /**
     * Wraps the given JSON text under a urls key, parses it as a definition list with no preset
     * quality and publishes it when it has more than one entry; mDefinitionInfo is not replaced,
     * and any failure is only logged.
     */
    public void updateQualityList(String urlJson) {
        LogUtils.debug(TAG, "updateQualityList, urlJson=" + urlJson);
        LogUtils.debug(TAG, "updateQualityList, mDefinitionInfo=" + mDefinitionInfo);
        DefinitionInfo definitionInfo = mDefinitionInfo;

        int currentDefinition = -1;
        if (definitionInfo != null && definitionInfo.getRealDefinition() != null) {
            currentDefinition = definitionInfo.getRealDefinition().quality;
        }
        LogUtils.debug(TAG, "updateQualityList, currentDefinition=" + currentDefinition);

        try {
            // The text is stored as a string value, so it ends up escaped inside the outer JSON
            // rather than nested as an object.
            JSONObject param = new JSONObject();
            param.put("urls", urlJson);
            String json = param.toString();
            LogUtils.warn(TAG, "updateQualityList, After converted, urlJson=" + json);
            definitionInfo = DefinitionUtils.parseUserInfo(json, -1);
            LogUtils.debug(TAG, "updateQualityList, After parse, definitionInfo=" + definitionInfo);
            if (mEventBus != null && definitionInfo != null) {
                LogUtils.warn(TAG, "updateQualityList, post message, definitionInfo=" + definitionInfo);
                if (definitionInfo.getDefinitionList() != null
                        && definitionInfo.getDefinitionList().size() > 1) {
                    PlayerEvent event = new PlayerEvent("beebus://playerinfo/get_definition_info");
                    event.data = definitionInfo;
                    mEventBus.postEvent(event);
                }
            }
        } catch (Exception e) {
            LogUtils.warn(TAG, "updateQualityList, e=" + e);
        }
    }

    public void setVideoRotation(int rot) {
        if (mPlayer != null) {
            LogUtils.debug(TAG, "setVideoRotation, rot=" + rot);
            mPlayer.setVideoOrientation(rot);
        }
    }

    public void setVideoRendCutMode(int rendCutMode, float cutMixValue, float cutMaxValue) {
        if (mPlayer != null) {
            LogUtils.debug(TAG, "[YoukuContainerView]setVideoRendCutMode, mode=" + rendCutMode);
            mPlayer.setVideoRendCutMode(rendCutMode, cutMixValue, cutMaxValue);
        }
    }

    /**
     * One-way switch read by start; nothing shown here turns it off again.
     */
    public void forceEnableLocalStorage() {
        mEnableLocalStorage = true;
    }

    /**
     * Takes effect at the next start, when the container creates its TextureView.
     */
    public void setUsingExternalSurface(boolean  isUsing) {
        this.isUsingExternalSurface = isUsing;
    }
}
