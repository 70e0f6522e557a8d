/*
 * Turns a PlayVideoInfo into an SdkVideoInfo for playback and reports it once through a Callback.
 * A fresh entry from UpsCacheManager skips the network. Otherwise an OnlineVideoRequest is sent
 * and its success is written back to the cache. For cache-flagged videos, a main-thread timer can
 * deliver a minimal fallback first. mRequestDone lets only the first of success, failure or
 * timeout reach the callback, and cancel mutes delivery without stopping the request.
 */
package com.youku.playerservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.player.util.Logger;
import com.youku.playerservice.data.IVideoInfoRequest;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.data.request.OnVideoRequestListener;
import com.youku.playerservice.data.request.OnlineVideoRequest;
import com.youku.playerservice.error.VideoRequestError;
import com.youku.playerservice.statistics.PlayTimeTrack;
import com.youku.playerservice.util.UpsSwitch;
import com.youku.upsplayer.data.ConnectStat;

import java.util.Map;

public class UpsVideoInfoRequest implements IVideoInfoRequest {
  /**
   * Delay in milliseconds before the fallback result is posted, for videos whose isCache() is
   * true.
   */
  public static final int CACHE_URL_TIMEOUT = 2000;
  public static final String TAG = "UpsVideoInfoRequest";
  public Handler mHandler;
  /**
   * Reset to false at the start of each network request, then set by whichever runs first: a
   * listener callback or the delayed runnable.
   */
  public boolean mRequestDone = false;
  public boolean canceled;
  public PlayVideoInfo mPlayVideoInfo;
  public Context mContext;
  public PlayTimeTrack mPlayTimeTrack;
  public PlayerConfig mPlayerConfig;
  public boolean mSupportSubtitle = false;

  public UpsVideoInfoRequest(Context context, PlayerConfig playerConfig, PlayTimeTrack playTimeTrack) {
    mHandler = new Handler(Looper.getMainLooper());
    mContext = context;
    mPlayTimeTrack = playTimeTrack;
    this.mPlayerConfig = playerConfig;
  }

  @Override
  public void cancel() {
    canceled = true;
  }

  public boolean isCanceled() {
    return canceled;
  }

  @Override
  public PlayVideoInfo getPlayVideoInfo() {
    return mPlayVideoInfo;
  }

  @Override
  public void request(final PlayVideoInfo playVideo, final Callback callback) {
    mPlayVideoInfo = playVideo;
    if (playVideo != null) {
      SdkVideoInfo info = UpsCacheManager.queryCache(playVideo.vid);
      if (info != null) {
        // A cached info object is reused across requests, so its selected bit stream and start
        // point are rewritten from this request's quality, language code and point before it is
        // delivered.
        info.setCurrentBitStream(info.getBitStreamByQuality(LauncherApplicationAgent.getInstance().getApplicationContext(), playVideo.getRequestQuality(), playVideo.getLanguageCode()));
        info.setProgress(playVideo.getPoint());
        Logger.d(TAG, "request, queryCache success, return from cache!");
        onCallbackSuccess(info, playVideo, callback);
        return;
      }
    }
    OnlineVideoRequest videoRequest = new OnlineVideoRequest(mContext, mPlayerConfig, mPlayTimeTrack);
    videoRequest.setSupportSubtitle(mSupportSubtitle);
    final SdkVideoInfo videoInfo = new SdkVideoInfo(playVideo);
    if (mContext != null && UpsSwitch.isUseUpsV2(mContext)) {
      videoInfo.setUpsInterfaceVersion(2);
      videoInfo.setUpsV2Compressed(UpsSwitch.isUpsV2Compress(mContext));
      Logger.d(TAG, "use ups v2");
    }
    videoInfo.setUseQxd(false);
    mRequestDone = false;

    Map<String, String> adBeforeParams = playVideo.adMap;
    if (!playVideo.noAdv) {
      videoRequest.setAdMap(adBeforeParams);
    }
    videoRequest.requestVideo(videoInfo, "normal_load", new OnVideoRequestListener() {
      @Override
      public void onStat(ConnectStat stat) {
      }

      @Override
      public void onSuccess(SdkVideoInfo data) {
        if (!mRequestDone) {
          mRequestDone = true;
          onCallbackSuccess(data, playVideo, callback);
        }
        // The result is cached even when the timeout fallback already won, so a later request for
        // the same vid can still be served from the cache.
        UpsCacheManager.putCache(mPlayVideoInfo.vid, data);
      }

      @Override
      public void onFailed(VideoRequestError error) {
        if (!mRequestDone) {
          mRequestDone = true;
          onCallbackFailed(error, playVideo, callback);
        }
      }
    });
    if (playVideo.isCache()) {
      mHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          if (!mRequestDone) {
            mRequestDone = true;
            // The fallback holds only what the SdkVideoInfo constructor takes from playVideo plus
            // the title, with no network data.
            SdkVideoInfo info = new SdkVideoInfo(playVideo);
            info.setTitle(mPlayVideoInfo.getTitle());
            onCallbackSuccess(info, playVideo, callback);
          }
        }
      }, CACHE_URL_TIMEOUT);
    }
  }

  public void onCallbackSuccess(SdkVideoInfo data, PlayVideoInfo playVideo, Callback callback) {
    // Cancellation only mutes the callback; the network request and the cache write still go
    // ahead.
    if (!isCanceled()) {
      callback.onSuccess(data);
    }
  }

  public void onCallbackFailed(VideoRequestError error, PlayVideoInfo playVideo, Callback callback) {
    Logger.e(TAG, "OnlineVideoRequest 播放信息获取失败");
    if (!isCanceled()) {
      callback.onFailure(error);
    } else {
      Logger.d(TAG, "playRequest isCanceled, return ");
    }
  }

  @Override
  public void setSupportSubtitle(boolean supportSubtitle) {
    this.mSupportSubtitle = supportSubtitle;
  }
}
