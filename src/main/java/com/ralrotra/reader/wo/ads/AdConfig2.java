/*
 * Process-wide ad settings held in static fields. fetchAdInfo and setAdCodeId write them, while
 * AdIncentiveManager and AdCodeLoader read them. An empty code id means the id is not yet known,
 * and AdCodeLoader requests it.
 */
package com.ralrotra.reader.wo.ads;

public class AdConfig2 {

    public static String appId = "";

    public static boolean adEnabled = true;
    /**
     * False by default; while it is false, chapter-counted calls to showRewardVideo only record
     * the chapter.
     */
    public static boolean incentiveBlocked;
    //视频广告的间隔阅读章节的数量
    public static int videoInterval = 5;

    //激励视频
    public static String incentiveCodeId = "";
    //BANNER
    public static String bannerCodeId = "";


    public static boolean isAdEnabled() {
        return adEnabled;
    }

    public static void setAdEnabled(boolean adEnabled) {
        AdConfig2.adEnabled = adEnabled;
    }

    public static boolean isIncentiveBlocked() {
        return incentiveBlocked;
    }

    public static void setIncentiveBlocked(boolean incentiveBlocked) {
        AdConfig2.incentiveBlocked = incentiveBlocked;
    }

    public static int getVideoInterval() {
        return videoInterval;
    }

    /**
     * A value of zero or less makes calls to showRewardVideo without chapter counting skip the ad.
     */
    public static void setVideoInterval(int videoInterval) {
        AdConfig2.videoInterval = videoInterval;
    }

    public static String getBannerCodeId() {
        return bannerCodeId;
    }

    public static void setBannerCodeId(String bannerCodeId) {
        AdConfig2.bannerCodeId = bannerCodeId;
    }

    public static String getIncentiveCodeId() {
        return incentiveCodeId;
    }

    public static void setIncentiveCodeId(String incentiveCodeId) {
        AdConfig2.incentiveCodeId = incentiveCodeId;
    }

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String appId) {
        AdConfig2.appId = appId;
    }
}
