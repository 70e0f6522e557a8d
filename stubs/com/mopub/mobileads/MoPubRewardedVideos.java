// Stand-in for the MoPub SDK (not served here): never has an ad; the members this app calls.
package com.mopub.mobileads;

/** Rewarded videos: no ad ever loads; load requests are answered with NETWORK_NO_FILL. */
public final class MoPubRewardedVideos {
    private MoPubRewardedVideos() {
    }

    public static void setRewardedVideoListener(MoPubRewardedVideoListener listener) {
        MoPubRewardedVideoManager.setListener(listener);
    }

    public static void loadRewardedVideo(String adUnitId) {
        MoPubRewardedVideoManager.onRewardedVideoLoadFailure(null, adUnitId, MoPubErrorCode.NETWORK_NO_FILL);
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return false;
    }

    public static void showRewardedVideo(String adUnitId) {
        MoPubRewardedVideoManager.onRewardedVideoPlaybackError(null, adUnitId, MoPubErrorCode.VIDEO_PLAYBACK_ERROR);
    }
}
