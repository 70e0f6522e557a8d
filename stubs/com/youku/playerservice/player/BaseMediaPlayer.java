// Stand-in for the Youku player service SDK (not served here): a media player over android.media.MediaPlayer.
package com.youku.playerservice.player;

import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import com.alipay.uplayer.AssSubtitle;
import com.alipay.uplayer.MediaPlayerProxy;
import com.alipay.uplayer.OnCombineVideoListener;
import com.alipay.uplayer.OnLoadingStatusListenerNoTrack;
import com.alipay.uplayer.OnNetworkSpeedPerMinute;
import com.alipay.uplayer.OnScreenShotFinishListener;
import com.youku.playerservice.IDataSourceProcessor;
import com.youku.playerservice.PlayerConfig;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays the URL the data source processor picks for the current video with the platform player,
 * and reports prepared, start, position, buffering, size, completion and errors to the listeners.
 * Ads, panorama, screenshots, video combining and the other native-core features are not
 * available: their setters are kept and their actions report failure (-1) or do nothing.
 */
public class BaseMediaPlayer {

    public interface OnRealVideoCompletionListener {
        void onRealVideoCompletion();
    }

    public interface OnCurrentPositionUpdateListener {
        void onCurrentPositionUpdate(int newPosition, int totalDuration);
    }

    public interface OnADPlayListener {
        boolean onStartPlayAD(int what);

        boolean onEndPlayAD(int what);
    }

    public interface OnPostADPlayListener {
        boolean onStartPlayPostAD(int what);

        boolean onEndPlayPostAD(int what);
    }

    public interface OnMidADPlayListener {
        boolean onStartPlayMidAD(int what);

        boolean onEndPlayMidAD(int what);

        void onLoadingMidADStart();
    }

    public interface OnADCountListener {
        void onCountUpdate(int count);
    }

    public interface OnRealVideoStartListener {
        void onRealVideoStart(int videoId, int isLocal);
    }

    public interface OnLoadingStatusListener {
        void onStartLoading();

        void onEndLoading(Object infoObject);
    }

    public interface OnTimeOutListener {
        void onTimeOut();

        void onNotifyChangeVideoQuality();
    }

    public interface OnInfoListener {
        void onInfo(int infoType, int arg1, int arg2, Object obj, long nativeMainThread);
    }

    public interface OnNetworkSpeedListener {
        void onSpeedUpdate(int speed);
    }

    public interface OnPlayHeartListener {
        void onPlayHeartTwentyInterval();

        void onPlayHeartSixtyInterval();
    }

    public interface OnVideoIndexUpdateListener {
        void onVideoIndexUpdate(int size, int index);
    }

    public interface OnVideoRealIpUpdateListener {
        void onVideoRealIpUpdate(int ip, int port);
    }

    public interface OnConnectDelayListener {
        void onVideoConnectDelay(int connectDelay);

        void onAdConnectDelay(int connectDelay);
    }

    public interface OnQualityChangeListener {
        void onQualityChangeSuccess();

        void onQualitySmoothChangeFail();
    }

    public interface OnHttp302DelayListener {
        void onVideo302Delay(int delay);

        void onAd302Delay(int delay);
    }

    public interface OnIsInitialListener {
        void onIsInitial(int initialState);
    }

    public interface OnDropVideoFramesListener {
        void onDropVideoFrames(int dropCount);
    }

    public interface OnNetworkErrorListener {
        void onError(int what, int extra);
    }

    public interface OnPreLoadPlayListener {
        void onReceivePlayByPreload(String vid);
    }

    public interface OnVideoCurrentIndexUpdateListener {
        void onVideoCurrentIndexUpdate(int index);
    }

    public interface OnCdnSwitchListener {
        void onCdnSwitch();
    }

    public interface OnCpuUsageListener {
        void onCpuUsage(int cpuRate);
    }

    public interface OnSliceUpdateListener {
        void onVideoSliceStart(int sliceCost, int sliceCount);

        void onVideoSliceEnd(int sliceCost, int sliceCount);
    }

    public interface OnSubtitleListener {
        void onSubtitleUpdate(AssSubtitle subtitle);
    }

    private static final int HEART_TWENTY_MS = 20_000;
    private static final int HEART_SIXTY_MS = 60_000;

    private final MediaPlayerProxy mProxy = new MediaPlayerProxy();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, String> mProperties = new HashMap<>();
    private PlayerConfig mPlayerConfig;
    private IDataSourceProcessor mDataSourceProcessor;
    private SdkVideoInfo mVideoInfo;
    private String mUrl;
    private int mPlayerMode;
    private boolean mFeedsMode;
    private int mVoiceStatus = 1;
    private double mPlaySpeed = 1.0;
    private int mPositionFrequency = 1000;
    private boolean mRealStarted;
    private boolean mLoading;
    private long mPlayedMs;

    private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;
    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    private MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnRealVideoCompletionListener mOnRealVideoCompletionListener;
    private OnCurrentPositionUpdateListener mOnCurrentPositionUpdateListener;
    private OnRealVideoStartListener mOnRealVideoStartListener;
    private OnLoadingStatusListener mOnLoadingStatusListener;
    private OnLoadingStatusListenerNoTrack mOnLoadingStatusListenerNoTrack;
    private OnInfoListener mOnInfoListener;
    private OnPlayHeartListener mOnPlayHeartListener;
    private OnNetworkErrorListener mOnNetworkErrorListener;

    private final Runnable mPositionTask = new Runnable() {
        @Override
        public void run() {
            if (mProxy.isPlaying()) {
                long before = mPlayedMs;
                mPlayedMs += mPositionFrequency;
                if (mOnPlayHeartListener != null) {
                    if (before / HEART_TWENTY_MS != mPlayedMs / HEART_TWENTY_MS) {
                        mOnPlayHeartListener.onPlayHeartTwentyInterval();
                    }
                    if (before / HEART_SIXTY_MS != mPlayedMs / HEART_SIXTY_MS) {
                        mOnPlayHeartListener.onPlayHeartSixtyInterval();
                    }
                }
                if (mOnCurrentPositionUpdateListener != null) {
                    mOnCurrentPositionUpdateListener.onCurrentPositionUpdate(mProxy.getCurrentPosition(), mProxy.getDuration());
                }
            }
            mHandler.postDelayed(this, mPositionFrequency);
        }
    };

    public void setPlayerConfig(PlayerConfig playerConfig) {
        mPlayerConfig = playerConfig;
    }

    public void setDataSourceProcessor(IDataSourceProcessor processor) {
        mDataSourceProcessor = processor;
    }

    public IDataSourceProcessor getDataSourceProcessor() {
        return mDataSourceProcessor;
    }

    public void setVideoInfo(SdkVideoInfo videoInfo) {
        mVideoInfo = videoInfo;
    }

    /**
     * Opens the URL the processor picks for the current video; the stream flags only matter to
     * the native core.
     */
    public void setDataSource(boolean isHLS, boolean isDRM, boolean isLocal, boolean isReal, boolean isPanorama, int fileType) {
        String url = mDataSourceProcessor == null ? null : mDataSourceProcessor.getUrl(mVideoInfo);
        openUrl(url);
    }

    public void switchDataSource(String url) {
        int position = mProxy.getCurrentPosition();
        openUrl(url);
        if (!TextUtils.isEmpty(mUrl)) {
            mProxy.start();
            mProxy.seekTo(position);
        }
    }

    private void openUrl(String url) {
        mUrl = url;
        mRealStarted = false;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        MediaPlayer player = mProxy.getMediaPlayer();
        try {
            mProxy.setDataSource(url);
        } catch (Exception e) {
            dispatchError(1, -1004);
            return;
        }
        player.setOnPreparedListener(mp -> {
            mProxy.onPrepared();
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mp);
            }
            if (mProxy.isPlaying()) {
                notifyRealStart();
            }
        });
        player.setOnCompletionListener(mp -> {
            if (mOnRealVideoCompletionListener != null) {
                mOnRealVideoCompletionListener.onRealVideoCompletion();
            }
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mp);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            dispatchError(what, extra);
            return true;
        });
        player.setOnSeekCompleteListener(mp -> {
            if (mOnSeekCompleteListener != null) {
                mOnSeekCompleteListener.onSeekComplete(mp);
            }
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (mOnVideoSizeChangedListener != null) {
                mOnVideoSizeChangedListener.onVideoSizeChanged(mp, width, height);
            }
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (mOnBufferingUpdateListener != null) {
                mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
            }
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                setLoading(true);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setLoading(false);
            } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && mRealStarted
                    && mOnRealVideoStartListener != null) {
                // the core reports real start again once the first picture is on the surface
                mOnRealVideoStartListener.onRealVideoStart(0, 0);
            }
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(what, extra, 0, null, 0);
            }
            return false;
        });
        mProxy.prepareAsync();
    }

    private void setLoading(boolean loading) {
        if (mLoading == loading) {
            return;
        }
        mLoading = loading;
        if (loading) {
            if (mOnLoadingStatusListener != null) {
                mOnLoadingStatusListener.onStartLoading();
            }
            if (mOnLoadingStatusListenerNoTrack != null) {
                mOnLoadingStatusListenerNoTrack.onStartLoading();
            }
        } else {
            if (mOnLoadingStatusListener != null) {
                mOnLoadingStatusListener.onEndLoading(null);
            }
            if (mOnLoadingStatusListenerNoTrack != null) {
                mOnLoadingStatusListenerNoTrack.onEndLoading();
            }
        }
    }

    private void dispatchError(int what, int extra) {
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(null, what, extra);
        } else if (mOnNetworkErrorListener != null) {
            mOnNetworkErrorListener.onError(what, extra);
        }
    }

    private void notifyRealStart() {
        if (mRealStarted) {
            return;
        }
        mRealStarted = true;
        mHandler.removeCallbacks(mPositionTask);
        mHandler.postDelayed(mPositionTask, mPositionFrequency);
        if (mOnRealVideoStartListener != null) {
            mOnRealVideoStartListener.onRealVideoStart(0, 0);
        }
    }

    /** Runs the task off the main thread, as the native core prepares. */
    public void prepare(Runnable task) {
        new Thread(task, "BaseMediaPlayer-prepare").start();
    }

    public void start() {
        mProxy.start();
        mProxy.setSpeed((float) mPlaySpeed);
        if (mProxy.isPrepared()) {
            notifyRealStart();
        }
    }

    public void pause() {
        mProxy.pause();
    }

    public void seekTo(int msec) {
        mProxy.seekTo(msec);
    }

    public void stop() {
        mHandler.removeCallbacks(mPositionTask);
        mLoading = false;
        mRealStarted = false;
        mPlayedMs = 0;
        mProxy.stop();
    }

    public void release() {
        mHandler.removeCallbacks(mPositionTask);
        mLoading = false;
        mRealStarted = false;
        mProxy.release();
    }

    public void setPlayerSurface(Surface surface, Object mediaCodecObj, boolean using4kDecoder) {
        mProxy.setSurface(surface);
    }

    public int getCurrentPosition() {
        return mProxy.getCurrentPosition();
    }

    public int getDuration() {
        return mProxy.getDuration();
    }

    public int getVideoWidth() {
        return mProxy.getVideoWidth();
    }

    public int getVideoHeight() {
        return mProxy.getVideoHeight();
    }

    public void setVolume(float volume) {
        mProxy.setVolume(volume);
    }

    public float getVolume() {
        return mProxy.getVolume();
    }

    /** 0 mutes, anything else restores the last volume. */
    public void enableVoice(int enable) {
        mVoiceStatus = enable;
        MediaPlayer player = mProxy.getMediaPlayer();
        float volume = enable == 0 ? 0f : mProxy.getVolume();
        player.setVolume(volume, volume);
    }

    public int getVoiceStatus() {
        return mVoiceStatus;
    }

    public void setPlaySpeed(double speed) {
        mPlaySpeed = speed;
        mProxy.setSpeed((float) speed);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        mProxy.setScreenOnWhilePlaying(screenOn);
    }

    public void setPositionFrequency(int frequency) {
        if (frequency > 0) {
            mPositionFrequency = frequency;
        }
    }

    public void setPlayerMode(int playerMode) {
        mPlayerMode = playerMode;
    }

    public void switchPlayerMode(int mode, int vrType) {
        mPlayerMode = mode;
    }

    public void setIsFeedsMode(boolean isFeedsMode) {
        mFeedsMode = isFeedsMode;
    }

    public boolean isFeedsMode() {
        return mFeedsMode;
    }

    public void setProperty(int key, String value) {
        mProperties.put(key, value);
    }

    public void addProperty(Integer key, String value) {
        mProperties.put(key, value);
    }

    public void setPropertyTimeout(Map<Integer, String> timeouts) {
        mProperties.putAll(timeouts);
    }

    public String getPlayerInfoByKey(int key) {
        return mProperties.get(key);
    }

    public void updateWidthAndHeight(int width, int height) {
    }

    public void changeVideoSize(int width, int height) {
    }

    public String getHLSVariantList() {
        return null;
    }

    public int getVideoCode() {
        return 0;
    }

    public int getDownloadSpeed(int[] infoLength) {
        return 0;
    }

    public double getAvgKeyFrameSize() {
        return 0;
    }

    public double getAvgVideoBitrate() {
        return 0;
    }

    public double getVideoFrameRate() {
        return 0;
    }

    public void addDataSource(String url) {
    }

    public void preloadDataSource(String videoUrl, int videoFrameRateMode) {
    }

    public void setPlaybackParam(int kind, String value) {
        mProperties.put(kind, value);
    }

    public void setPursueVideoFrameType(int pursueVideoFrameType) {
    }

    public void setRenderVideo(boolean renderFlag) {
    }

    public void setEnableLocalStorage(boolean enableLS) {
    }

    public void setHevcDecodeCore(String decoder) {
    }

    public void setEnhanceMode(boolean enable, float percentage, float ratio) {
    }

    public void setGyroscope(float x, float y, float z, float w) {
    }

    public void setGyroscopeActive(boolean active) {
    }

    public void setLaifengTSMode(int mode) {
    }

    public void setVideoRendCutMode(int type, float x, float y) {
    }

    public void setVideoOrientation(int orientation) {
    }

    public void setRotationMatrix(int aW, float[] rotateMatrix) {
    }

    public void setInterfaceOrientation(int orientation) {
    }

    public void setBinocularMode(boolean enable) {
    }

    public void pinchForZoom(int pinchState, float scale) {
    }

    public void panGuesture(int pointerCount, float distanceX, float distanceY) {
    }

    public void resetPanoramic() {
    }

    public void setEnableSEI(boolean flag) {
    }

    public void setLiveBufferProperty(String key, String value) {
    }

    public void setAudioEnhance(boolean enable) {
    }

    public void setNightMode(int state) {
    }

    public void setAfterVideoUrl(String url, float durationSecond, int playState) {
    }

    public void skipAllAd() {
    }

    public void skipCurPreAd() {
    }

    public void prepareMidAD() {
    }

    public void setMidAdUrl(String midAdUrl) {
    }

    public void setMidADDataSource(String midADDataSource) {
    }

    public void playMidADConfirm(int videoTime, int adTime) {
    }

    public void playBackupAD(String url, int type) {
    }

    public void playPostAD() {
    }

    public void onAdInteract() {
    }

    public int combineVideoBegin(String sourceMpegts, int activePicture, int passivePicture, String outputMpegts,
                                 String pipConfigJson, int outputWidth, int outputHeight, int bitRateMode, int fixedRate,
                                 int difMax, int qualityMin, int qualityMax, int bFrameCount) {
        return -1;
    }

    public int combineVideoEnd() {
        return -1;
    }

    public int screenShotOneFrame(AssetManager assetManager, String videoUrl, int glniPosiPts, int utilMode, int pictureType,
                                  String jpegFileName, int destWidth, int destHeight, int interval, int total) {
        return -1;
    }

    public int screenShotMultiFramesBegin(AssetManager assetManager, String mpegtsFile, int activePicture, int passivePicture,
                                          int analysisUtilMode, String jpgDirectory, int destWidth, int destHeight,
                                          int analysisInterval, int secondDuration) {
        return -1;
    }

    public int screenShotMultiFramesBegin(String mpegtsFile, int activePicture, int passivePicture, String jpgDirectory,
                                          int destWidth, int destHeight, int secondDuration) {
        return -1;
    }

    public int screenShotMultiFramesEnd() {
        return -1;
    }

    public int screenShotMultiFramesEnd(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7,
                                        String path, int arg8, int arg9, int arg10, int arg11) {
        return -1;
    }

    public int generateCacheFile(String url, String folder) {
        return -1;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    public void setOnRealVideoCompletionListener(OnRealVideoCompletionListener listener) {
        mOnRealVideoCompletionListener = listener;
    }

    public void setOnCurrentPositionUpdateListener(OnCurrentPositionUpdateListener listener) {
        mOnCurrentPositionUpdateListener = listener;
    }

    public void setOnRealVideoStartListener(OnRealVideoStartListener listener) {
        mOnRealVideoStartListener = listener;
    }

    public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
        mOnLoadingStatusListener = listener;
    }

    public void setOnLoadingStatusListenerNoTrack(OnLoadingStatusListenerNoTrack listener) {
        mOnLoadingStatusListenerNoTrack = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnPlayHeartListener(OnPlayHeartListener listener) {
        mOnPlayHeartListener = listener;
    }

    public void setOnNetworkErrorListener(OnNetworkErrorListener listener) {
        mOnNetworkErrorListener = listener;
    }

    // The native core's other events never occur with the platform player.
    public void setOnScreenShotFinishListener(OnScreenShotFinishListener listener) {
    }

    public void setOnCombineVideoListener(OnCombineVideoListener listener) {
    }

    public void setOnADPlayListener(OnADPlayListener listener) {
    }

    public void setOnPostADPlayListener(OnPostADPlayListener listener) {
    }

    public void setOnADCountListener(OnADCountListener listener) {
    }

    public void setOnMidADPlayListener(OnMidADPlayListener listener) {
    }

    public void setOnTimeOutListener(OnTimeOutListener listener) {
    }

    public void setOnNetworkSpeedListener(OnNetworkSpeedListener listener) {
    }

    public void setOnNetworkSpeedPerMinute(OnNetworkSpeedPerMinute listener) {
    }

    public void setOnVideoIndexUpdateListener(OnVideoIndexUpdateListener listener) {
    }

    public void setOnVideoRealIpUpdateListener(OnVideoRealIpUpdateListener listener) {
    }

    public void setOnConnectDelayListener(OnConnectDelayListener listener) {
    }

    public void setOnQualityChangeListener(OnQualityChangeListener listener) {
    }

    public void setOnHttp302DelayListener(OnHttp302DelayListener listener) {
    }

    public void setOnIsInitialListener(OnIsInitialListener listener) {
    }

    public void setOnDropVideoFramesListener(OnDropVideoFramesListener listener) {
    }

    public void setOnPreLoadPlayListener(OnPreLoadPlayListener listener) {
    }

    public void setOnVideoCurrentIndexUpdateListener(OnVideoCurrentIndexUpdateListener listener) {
    }

    public void setOnCdnSwitchListener(OnCdnSwitchListener listener) {
    }

    public void setOnCpuUsageListener(OnCpuUsageListener listener) {
    }

    public void setOnSliceUpdateListener(OnSliceUpdateListener listener) {
    }

    public void setOnSubtitleListener(OnSubtitleListener listener) {
    }
}
