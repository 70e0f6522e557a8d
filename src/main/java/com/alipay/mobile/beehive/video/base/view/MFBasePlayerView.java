/*
 * A playback view base class that builds a video render container and leaves decoding and playback
 * control to subclass cores through abstract methods. Each constructor inflates the container
 * first, then may subscribe to the capture_one_frame bus event. When such an event carries this
 * view's uuid, the current TextureView frame is downscaled and posted back as
 * capture_one_frame_ack. setConfigure stores the config, applies fit and background settings to
 * the container, then hands the config to the subclass through initPlayer.
 */
package com.alipay.mobile.beehive.video.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alipay.mediaflow.booster.MFMultiBoosterWidget;
import com.alipay.mobile.beehive.eventbus.EventBusManager;
import com.alipay.mobile.beehive.eventbus.IEventSubscriber;
import com.alipay.mobile.beehive.eventbus.ThreadMode;
import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.utils.RunnableUtils;
import com.alipay.mobile.beehive.video.base.VideoConfig;
import com.alipay.mobile.beehive.video.statistics.VideoReportEvent;
import com.alipay.mobile.beevideo.R;

import java.util.HashMap;
import java.util.Map;

public abstract class MFBasePlayerView extends FrameLayout implements YoukuContainerView.IYKSurfaceListener {

    /**
     * Appending hashCode() keeps log lines from several player instances apart.
     */
    public final String TAG = "[MFlowJ]MFBasePlayerView[" + hashCode() + "]";

    public Context mContext;
    /**
     * 主线程Handler
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 渲染相关容器的View
     */
    public View viewContainerParent;
    /**
     * Assigned by inflateViewContainer during construction; handleCapture reads its TextureView
     * without a null check, relying on that order.
     */
    public YoukuContainerView viewContainer;
    /**
     * 具体功能参见{@link MFMultiBoosterWidget}
     */
    public MFMultiBoosterWidget mMultiBoosterWidget;

    /**
     * Created and registered only when the green screen check is on; otherwise it stays null.
     */
    public IEventSubscriber mEventBusSubscriber;

    /**
     * Compared with the "uuid" entry of incoming capture events; while it is null or empty the
     * subscriber ignores every capture event.
     */
    public String mUuid;

    /**
     * 配置项
     */
    public VideoConfig mConfig;
    public VideoReportEvent mReportEvent;

    /**
     * Listener相关变量
     */
    public OnPreparedListener mPreparedListener;
    public OnCompletionListener mCompletionListener;
    public OnPlayErrorListener mPlayErrorListener;
    public OnInfoListener mInfoListener;
    public OnVideoSizeChangedListener mVideoSizeChangedListener;
    public OnProgressUpdateListener mProgressUpdateListener;

    public int mVideoWidth;
    public int mVideoHeight;
    public boolean mEnableAudioTrack = false;
    /**
     * Set once in initEventBus from the subclass's isCloseScreenCheck(); when false, both
     * eventBusPost and handleCapture return at once.
     */
    public boolean mOpenGreenScreenCheck;

    /**
     * 构造函数
     */
    public MFBasePlayerView(Context context) {
        super(context);
        // The abstract getCoreName() and isCloseScreenCheck() are reached from here during super
        // construction, before subclass field initializers run, so implementations must not depend
        // on subclass instance fields.
        initViews(context);
        initEventBus();
    }

    public MFBasePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        initEventBus();
    }

    public MFBasePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        initEventBus();
    }

    /**
     * 获取当前使用的 core name
     */
    public abstract String getCoreName();

    /**
     * 当前 core 是否关闭绿屏检测
     */
    public abstract boolean isCloseScreenCheck();

    /**
     * 发送 eventBus 事件
     * @param event 事件名称
     * @param eventObj 事件 content
     */
    public void eventBusPost(String event, Map<String,Object> eventObj) {
        // Nothing is posted unless the config is set with a non-empty videoId, so posts made
        // before setConfigure are dropped.
        if (!mOpenGreenScreenCheck) return;
        if (mConfig != null && !TextUtils.isEmpty(mConfig.videoId)) {
            // A caller-supplied map is written into directly, so the caller sees the added
            // videoId, source and uuid keys afterward.
            final Map<String, Object> objectMap = eventObj == null ? new HashMap<String,Object>() : eventObj;
            objectMap.put("videoId", mConfig.videoId);    // 增加 videoId 属性
            // source falls back to "video_player" when no report event has been set through
            // setReportEvent.
            objectMap.put("source", mReportEvent != null ? mReportEvent.playerCore : "video_player");
            objectMap.put("uuid", mUuid);                 // 增加当做 uuid 属性
            EventBusManager.getInstance().post(objectMap, event);
        }
    }

    /**
     * 处理 capture_one_frame 事件回调
     * @param eventObj 触发事件的 contentObject
     */
    public void handleCapture(String uuid, Object eventObj) {
        LogUtils.debug(TAG, "handleCapture, uuid=" + uuid + ", eventData=" + eventObj + ",mOpenGreenScreenCheck=" + mOpenGreenScreenCheck);
        if (!mOpenGreenScreenCheck) return;
        if (eventObj instanceof Map) {
            Map data = (Map) eventObj;
            Object dataUuid = data.get("uuid");
            Object dataSource = data.get("source");
            // Only events whose "uuid" equals this view's uuid are handled, so each capture
            // request reaches only the player it targets.
            if (uuid != null && uuid.equals(dataUuid)) {
                try {
                    LogUtils.debug(TAG, "handleCapture, source=" + dataSource + ", uuid=" + uuid);
                    TextureView videoView = viewContainer.getTextureView();
                    if (videoView != null) {
                        Bitmap bitmap = videoView.getBitmap();
                        if (bitmap != null) {
                            // The longer side is scaled to about 600 px. Landscape 1920x1080 gives
                            // dstWidth 600 and scale 0.3125. Portrait 1080x1920 gives dstWidth
                            // 1080*600/1920 = 337 (truncated), scale about 0.312 and a height of
                            // about 599.
                            int dstWidth = bitmap.getWidth() >= bitmap.getHeight() ? 600 : (int)(bitmap.getWidth() * 600.0F / bitmap.getHeight());
                            float scale = dstWidth / (bitmap.getWidth() * 1.f);
                            Matrix matrix = new Matrix();
                            matrix.postScale(scale, scale);
                            Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            if (bmp != null) {
                                Map<String,Object> event = new HashMap<>();
                                event.put("bitmap", bmp);
                                // pts is the subclass's current position, narrowed to int.
                                event.put("pts", (int)getCurrentPosition());
                                eventBusPost("beebus://consec/capture_one_frame_ack", event);
                            }
                            // The equals check keeps the source from being recycled when
                            // createBitmap returned that same object, which has just been handed
                            // to the ack event.
                            if (!bitmap.equals(bmp) && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        } else {
                            LogUtils.warn(TAG, "consumeEvent, bitmap is null!");
                        }
                    }
                } catch (Throwable e) {
                    LogUtils.error(TAG, e);
                }
            }
        }
    }

    /**
     * inflate容器视图容器
     * @param context
     */
    public void inflateViewContainer(Context context) {
        // Inflated with a null parent and added afterward with explicit MATCH_PARENT sizes, so the
        // container fills this view.
        viewContainerParent = LayoutInflater.from(context).inflate(R.layout.layout_mf_live_player_view, null);
        viewContainer = (YoukuContainerView) viewContainerParent.findViewById(R.id.fl_container);
        addView(viewContainerParent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void initEventBus() {
        final String eventModule = "beebus://consec";
        mOpenGreenScreenCheck = !isCloseScreenCheck();
        if (mOpenGreenScreenCheck) {
            mEventBusSubscriber = new IEventSubscriber() {
                @Override
                public void onEvent(String s, Object o) {
                    // Besides the event name, the subscriber also checks mUuid, so captures only
                    // start once setUuid has supplied a non-empty id.
                    if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(mUuid) && (eventModule + "/capture_one_frame").equals(s)) {
                        handleCapture(mUuid, o);
                    }
                }
            };
            // With ThreadMode.BACKGROUND, handleCapture runs off the main thread, and the
            // TextureView bitmap is read there.
            EventBusManager.getInstance().register(mEventBusSubscriber, ThreadMode.BACKGROUND, eventModule + "/capture_one_frame");
        }
    }

    /**
     * 初始化容器视图相关配置
     * @param config 配置项
     */
    public void initViewContainer(final VideoConfig config) {
        // config must be non-null here, since its fields are read without a check.
        if (config.needCenterCrop) {
            viewContainer.setCenterCropped();
        } else {
            viewContainer.setAutoFitCenter();
        }
        // For transparent video the background setting is skipped entirely, and the container
        // handles transparency itself.
        if (config.isTransparentVideo) {
            viewContainer.setIsTransparent(true);
        } else {
            RunnableUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    setBackgroundTransparent(config.isBackgroundTransparent);
                }
            });
        }
    }

    /**
     * 初始化视图相关配置
     * @param context
     */
    public void initViews(Context context) {
        // Alpha 0 makes this outer frame fully transparent; the visible background belongs to
        // viewContainer.
        setBackgroundColor(Color.argb(0, 0, 0, 0));
        mContext = context;
        mMultiBoosterWidget = new MFMultiBoosterWidget(context, this, getCoreName());
        inflateViewContainer(context);
    }

    /**
     * 外部调用在UI线程上执行
     * @param runnable
     */
    public void runOnUIThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // Posts when called from any other thread; on the main thread the runnable runs at once,
        // before this method returns.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mMainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * 核心数据源自定义Surface
     */
    @Override
    public void setPlayerSurface(Surface surface, int surfWidth, int surfHeight) {
        LogUtils.info(TAG, "[PlayTrack]setPlayerSurface, surface=" + surface + ", surfWidth=" + surfWidth + ", surfHeight=" + surfHeight);
        // Passes the container's surface callback straight to the subclass with the same size
        // values.
        onPlayerSurfaceSet(surface, surfWidth, surfHeight);
    }

    public abstract void onPlayerSurfaceSet(Surface surface, int surfWidth, int surfHeight);

    /**
     * renderView背景透明设置
     * @param transparent
     */
    public void setBackgroundTransparent(boolean transparent) {
        if (viewContainer == null) {
            return;
        }
        if (transparent) {
            // Alpha 0 shows what lies behind the view; the other branch paints opaque black behind
            // the video.
            viewContainer.setBackgroundColor(Color.argb(0, 0, 0, 0));
        } else {
            viewContainer.setBackgroundColor(Color.argb(255, 0, 0, 0));
        }
    }

    /**
     * 设置配置数据
     * @param config 配置项
     */
    public void setConfigure(VideoConfig config) {
        LogUtils.info(TAG, "setConfigure, videoId=" + config.videoId);
        // mConfig is stored first because eventBusPost reads its videoId, then container settings
        // are applied before initPlayer starts the subclass core.
        mConfig = config;
        initViewContainer(config);
        initPlayer(config);
    }

    public abstract void initPlayer(VideoConfig config);

    public void setUuid(String uuid) {
        mUuid = uuid;
    }

    /**
     * 设置Listener相关
     */
    public void setOnPreparedListener(OnPreparedListener listener) {
        mPreparedListener = listener;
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
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mVideoSizeChangedListener = listener;
    }
    public void setOnProgressUpateListener(OnProgressUpdateListener listener) {
        mProgressUpdateListener = listener;
    }

    /**
     * 播放相关
     */
    public void startPlay() {
        // Starts from position 0 through the subclass's millisecond overload.
        startPlay(0);
    }
    public abstract void startPlay(int msec);
    public abstract void stop();
    public abstract void pause();
    public abstract void resume();
    public abstract void release();

    /**
     * 设置静音
     * @param isMute
     */
    public abstract void setMute(boolean isMute);

    /**
     * 设置播放速度
     * @param speed
     */
    public abstract void setPlaySpeed(float speed);

    /**
     * 设置播放快进时间
     * @param position
     */
    public abstract void seekTo(long position);

    /**
     * 设置是否保持原始宽高比
     * or
     * 填充完全再裁剪
     * @param mode
     */
    public void updateFitMode(final String mode) {
        LogUtils.info(TAG, "updateFitMode, mode=" + mode);
        // Always posted to the main thread, so the change takes effect later even when called from
        // the main thread, and is skipped if the container is null.
        RunnableUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (viewContainer != null) {
                    viewContainer.updateFitMode(mode);
                }
            }
        });
    }

    /**
     * 播放状态相关API
     */
    public abstract long getCurrentPosition();
    public abstract double getVideoFrameRate();
    public abstract long getAvgVideoBitrate();

    /**
     * 设置上报事件
     * @param owner
     */
    public void setReportEvent(VideoReportEvent owner) {
        mReportEvent = owner;
        // The event is stored here and also passed to the container, which receives it only if it
        // exists.
        if (viewContainer != null) {
            viewContainer.setReportEvent(mReportEvent);
        }
    }

    /**
     * 播放事件回调接口定义，业务方根据需要自行实现。
     * */
    public interface OnPreparedListener{
        void onPrepared(Bundle extra);
    }
    public interface OnCompletionListener{
        void onCompletion(Bundle extra);
    }
    public interface OnPlayErrorListener {
        void onError(int i, String errorMsg, Bundle bundle, boolean mayRetry);
    }
    public interface OnInfoListener {
        /**
         * Unlike the other callbacks, this one returns a boolean to whoever invokes it.
         */
        boolean onInfo(int i, int i1, int i2, Bundle bundle);
    }
    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height, Bundle bundle);
    }
    public interface OnProgressUpdateListener {
        void onProgressUpdate(long bufferPos, long currentPos);
    }

}
