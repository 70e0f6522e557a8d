// Stand-in for the Youku player service SDK (not served here): the members this app calls.
package com.youku.playerservice.player;

import android.content.res.AssetManager;
import android.view.Surface;

import com.alipay.uplayer.OnCombineVideoListener;
import com.alipay.uplayer.OnScreenShotFinishListener;
import com.youku.playerservice.ErrorParam;
import com.youku.playerservice.IDataSourceProcessor;
import com.youku.playerservice.Interceptor;
import com.youku.playerservice.PlayEventListener;
import com.youku.playerservice.PlayStatisticListener;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.PlayerConfig;
import com.youku.playerservice.data.IVideoInfoRequest;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.error.VideoRequestError;
import com.youku.playerservice.statistics.PlayTimeTrack;

/** The player a page drives: request a video, control playback, listen to it. */
public interface IPlayer {
    void setPlayTimeout(int time);

    void playVideo(PlayVideoInfo playVideoInfo);

    void resetPanoramic();

    void skipAllAd();

    void skipCurPreAd();

    void changeLanguage(String language, String languageCode);

    void changeVideoSize(int width, int height);

    int combineVideoBegin(String sourceMpegts, int activePicture, int passivePicture, String outputMpegts, String pipConfigJson, int outputWidth, int outputHeight, int bitRateMode, int fixedRate, int difMax, int qualityMin, int qualityMax, int bFrameCount);

    int combineVideoEnd();

    int screenShotOneFrame(AssetManager assetManager, String videoUrl, int glniPosiPts, int utilMode, int pictureType, String jpegfilename, int destWidth, int destHeight, int interval, int total);

    int screenShotMultiFramesBegin(AssetManager assetManager, String mpegtsFile, int activePicture, int passivePicture, int analysisUtilMode, String jpgdirectory, int destWidth, int destHeight, int analysisInterval, int secondDuration);

    int screenShotMultiFramesEnd();

    int screenShotMultiFramesBegin(String mpegtsFile, int activePicture, int passivePicture, String jpgdirectory, int destWidth, int destHeight, int secondDuration);

    int screenShotMultiFramesEnd(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, String path, int arg8, int arg9, int arg10, int arg11);

    int generateCacheFile(String url, String folder);

    void preloadPlayerAndAddDataSource(String url);

    void preloadDataSource(String videoUrl, int videoFrameRateMode);

    void setPlaybackParam(int kind, String value);

    void setPlayerMode(int playerMode);

    void setVolume(float volume);

    void setPursueVideoFrameType(int pursueVideoFrameType);

    void setScreenOnWhilePlaying(boolean screenOn);

    void setRenderVideo(boolean renderFlag);

    void setEnableLocalStorage(boolean enableLS);

    void setHevcDecodeCore(String decoder);

    void setEnhanceMode(boolean enable, float percentage, float ratio);

    void setGyroscope(float x, float y, float z, float w);

    void setGyroscopeActive(boolean active);

    void setLaifengTSMode(int mode);

    void setIsFeedsMode(boolean isFeedsMode);

    boolean isFeedsMode();

    void setProperty(int key, String value);

    int getVoiceStatus();

    void setVideoRendCutMode(int type, float x, float y);

    void setVideoOrientation(int orientation);

    void setRotationMatrix(int aW, float[] rotateMatrix);

    void addAfterVideoUrl(int playState);

    void setRequestTimeout(int time);

    String getHLSVariantList();

    void prepareMidAD();

    void setMidAdUrl(String midAdUrl);

    void setMidADDataSource(String midADDataSource);

    void playMidADConfirm(int videoTime, int adTime);

    void playBackupAD(String url, int type);

    void playPostAd();

    void setNightMode(int state);

    void setPlayerSurface(Surface surface, Object mediaCodecObj, boolean using4kDecoder);

    void setPlaySpeed(double speedValue);

    double getPlaySpeed();

    void addPlayEventListener(PlayEventListener playEventListener);

    void addFirstPlayEventListener(PlayEventListener playEventListener);

    void setPlayEventListener(PlayEventListener playEventListener);

    void addPlayStatisticListener(PlayStatisticListener playStatisticListener);

    void setPlayStatisticListener(PlayStatisticListener playStatisticListener);

    void addStartInterceptor(Interceptor<Void> pendingStartInterceptor);

    void addPendingStartInterceptor(Interceptor<Void> pendingStartInterceptor);

    void setPendingStartInterceptor(Interceptor<Void> pendingStartInterceptor);

    void addStartLoadingInterceptor(Interceptor<Void> startLoadingInterceptor);

    void addSeekInterceptor(Interceptor<Integer> seekInterceptor);

    void addSwitchDataSourceInterceptor(Interceptor<Integer> switchDataSourceInterceptor);

    void addNetworkErrorInterceptor(Interceptor<ErrorParam> networkErrorInterceptor);

    void addErrorInterceptor(Interceptor<ErrorParam> errorInterceptor);

    void addCompleteInterceptor(Interceptor<Void> completeInterceptor);

    void addRequestInterceptor(Interceptor<PlayVideoInfo> endRequestInterceptor);

    void addProperty(Integer key, String value);

    int getVideoCode();

    int getVideoWidth();

    int getVideoHeight();

    void enableVoice(int enable);

    int getDownloadSpeed(int[] infoLength);

    int getDuration();

    void setEnableSEI(boolean flag);

    boolean realStarted();

    double getAvgKeyFrameSize();

    double getAvgVideoBitrate();

    double getVideoFrameRate();

    float getVolume();

    void setInterfaceOrientation(int orientation);

    void switchPlayerMode(int mode, int vrType);

    void setBinocularMode(boolean enable);

    void pinchForZoom(int pinchState, float scale);

    void panGuesture(int pointerCount, float distanceX, float distanceY);

    void setPositionFrequency(int frequency);

    void notifyGetVideoInfoFailed(VideoRequestError videoRequestError);

    void setOnScreenShotFinishListener(OnScreenShotFinishListener onScreenShotFinishListener);

    void setOnCombineVideoListener(OnCombineVideoListener combineVideoListener);

    IDataSourceProcessor getDataSourceProcessor();

    void setDataSourceProcessor(IDataSourceProcessor processor);

    void setLiveBufferProperty(String key, String value);

    int getCurrentState();

    SdkVideoInfo getVideoInfo();

    void onAdInteract();

    void setAudioEnhance(boolean enable);

    String getPlayerInfoByKey(int key);

    int getReleaseState();

    int getCurrentPosition();

    PlayVideoInfo getPlayVideoInfo();

    PlayTimeTrack getPlayTimeTrack();

    IVideoInfoRequest getVideoInfoRequest();

    boolean isSeeking();

    boolean isPlaying();

    void start();

    void pause();

    void seekTo(int second);

    void switchDataSource();

    void destroy();

    void stop();

    void release();

    void replay();

    void onComplete();

    PlayerConfig getPlayerConfig();
}
