/*
 * Holds one activity and the ad SDK objects for rewarded video. init creates the native loader and
 * a request slot. showRewardVideo decides from chapter numbers whether to load, then shows the ad
 * as soon as it arrives. init must run before showRewardVideo, which uses adNative and adSlot
 * directly. lastShowPosition carries state between calls; it moves forward when a call is skipped
 * by configuration or after an ad is shown.
 */
package com.ralrotra.reader.wo.ads;

import android.app.Activity;

import com.jess.arms.utils.LogUtils;
import com.ttshell.sdk.api.TTObAppDownloadListener;
import com.ttshell.sdk.api.TTObNative;
import com.ttshell.sdk.api.TTRewardVideoOb;
import com.ttshell.sdk.api.config.TTObManager;
import com.ttshell.sdk.api.model.TTObSlot;
import com.ralrotra.reader.wo.ReaderPlugGlobl;
import com.ralrotra.reader.wo.ads.listener.AdListener;
import com.ralrotra.reader.wo.stats.EventReporter;
import com.ralrotra.reader.wo.ui.activity.ReadActivity;
import com.ralrotra.reader.wo.utils.DebugLog;

/**
 * 激励视频广告管理类, 负责按章节间隔加载和展示视频广告
 */
public class AdIncentiveManager {
    public String tag = "AdIncentiveManager";
    public TTObNative adNative;
    public TTObSlot adSlot;
    public TTRewardVideoOb rewardVideoAd;

   /**
    * Starts far below any chapter so that the first eligible call passes the interval check; for
    * example, chapter 0 gives a gap of 100.
    */
   public int lastShowPosition = -100;

    public int defaultInterval = 5;

   //下载状态
    public boolean downloadActive;
    /**
     * True until the first close: onObClose passes it to the listener and then clears it, so
     * onAdShow sees true before that close and false afterwards.
     */
    public boolean readyToShow = true;

    public AdListener rewardListener;
public Activity activity;
    public AdIncentiveManager(Activity mActivity) {
        activity = mActivity;
    }

    /**
     * Both lookups return empty text when the activity is not a ReadActivity, so tracking still
     * runs there.
     */
    private String getChapter() {
        if (activity instanceof ReadActivity) {
            return ((ReadActivity) activity).getChapterIndex();
        }
        return "";
    }

    private String getBookId() {
        if (activity instanceof ReadActivity) {
            return ((ReadActivity) activity).getBookId();
        }
        return "";
    }

    public void setRewardListener(AdListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public void setLastShowPosition(int lastShowPosition) {
        this.lastShowPosition = lastShowPosition;
    }

    /**
     * 创建广告对象并构建请求参数
     */
    public void init() {
        TTObManager ObAdManager = AdSdkManager.getAdManager();
        // The permission request uses the host context from ReaderPlugGlobl.
        AdSdkManager.getAdManager().requestPermissionIfNecessary(ReaderPlugGlobl.getContext());
        //step2:创建TTObAdNative对象,用于调用广告请求接口
        adNative = ObAdManager.createObNative(ReaderPlugGlobl.getContext());

        // The code id is read from AdConfig2 now; an id that arrives later is not used until init
        // runs again.
        buildAdSlot(AdConfig2.getIncentiveCodeId(), 1);
    }

    /**
     * Orientation comes from the caller, and init passes 1. The user id is
     * ReaderPlugGlobl.getDeviceId(), so it may be the generated fallback id.
     */
    private void buildAdSlot( String codeId, int orientation) {


        //step4:创建广告请求参数AdSlot
        adSlot = new TTObSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(ReaderPlugGlobl.getDeviceId())//用户id,必传参数
                .setOrientation(orientation)//设置横竖屏
                .build();
    }

    /**
     * 达到章节间隔时加载并展示广告
     */
    public void showRewardVideo(final int chapter, boolean needCountChapter) {
        // When chapter counting is requested and incentives are not blocked, the call only records
        // the chapter, which restarts the interval from here.
        if (needCountChapter && !AdConfig2.isIncentiveBlocked()) {
            lastShowPosition = chapter;
            return;
        }

        // Without chapter counting, an interval of zero or less skips the ad and also records the
        // chapter.
        if (!needCountChapter && AdConfig2.getVideoInterval() <= 0) {
            lastShowPosition = chapter;
            return;
        }

        LogUtils.debugInfo(tag, "showVideoAd Interval = " + (chapter - lastShowPosition));
        // Skips any chapter that is not past the last show, for example after the reader moves
        // backwards.
        if (chapter == lastShowPosition || chapter <= lastShowPosition) {
            return;
        }
        // With interval 5 and a show at chapter 10, chapters 11 to 14 give gaps below 5 and
        // return, while chapter 15 gives a gap of 5 and loads.
        if (chapter - lastShowPosition < AdConfig2.getVideoInterval()) {
            return;
        }

        // Sent before loading, so it counts attempts, including ones that later fail.
        trackEvent("ad_video.req","ad_video.req");
        adNative.loadRewardVideoOb(adSlot, new TTObNative.RewardVideoObListener() {

            // A load error leaves lastShowPosition unchanged, so the next eligible chapter tries
            // again.
            @Override
            public void onError(int code, String message) {
                DebugLog.log("code = " + code + ",message = " + message);
                LogUtils.debugInfo(tag, "loadAd code = " + code + ",message = " + message);
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoObLoad(TTRewardVideoOb ad) {
                rewardVideoAd = ad;
                // A null ad shows nothing and keeps lastShowPosition, so a later call retries.
                if (rewardVideoAd == null) {
                    return;
                }
                // Listeners are attached before showRewardVideoOb so that show and close are
                // reported for this ad.
                rewardVideoAd.setRewardObInteractionListener(new TTRewardVideoOb.RewardObInteractionListener() {
                    @Override
                    public void onObClose() {
                        if (rewardListener != null) {
                            rewardListener.onAdClose(readyToShow);
                            readyToShow = false;
                        }
                    }

                    @Override
                    public void onObShow() {
                        LogUtils.debugInfo(tag, "onRewardVideoAdLoad onAdShow");
                        if (rewardListener != null) {
                            rewardListener.onAdShow(readyToShow);
                        }
                        // The response event is sent on show, not on load.
                        trackEvent("ad_video.req","ad_video.respose");
                    }

                    @Override
                    public void onObVideoBarClick() {
                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                rewardVideoAd.setDownloadListener(new TTObAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // downloadActive follows an app download started from the ad: true from
                        // the first progress callback, false on idle.
                        downloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!downloadActive) {
                            downloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
                // Shown at once on load into the held activity; the chapter is recorded only after
                // the show call.
                rewardVideoAd.showRewardVideoOb(activity);
                lastShowPosition = chapter;
            }
        });

    }

    /**
     * Reports with index 4, putting the book id and chapter where trackerPoint puts its
     * description and source.
     */
    private void trackEvent(String actionParam, String targetParam) {
        int index = 4;
        String action = actionParam;
        String target = targetParam;
        EventReporter.getInstance().report(action, index, target, getBookId(), getChapter());
    }

}
