// Stand-in for the MoPub SDK (not served here): never has an ad; the members this app calls.
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPubReward;

import java.util.Collections;

/** Routes custom-event results to the listener set through MoPubRewardedVideos. */
public final class MoPubRewardedVideoManager {
    private static volatile MoPubRewardedVideoListener listener;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MoPubRewardedVideoManager() {
    }

    static void setListener(MoPubRewardedVideoListener l) {
        listener = l;
    }

    private static void post(java.util.function.Consumer<MoPubRewardedVideoListener> call) {
        MAIN.post(() -> {
            MoPubRewardedVideoListener l = listener;
            if (l != null) {
                call.accept(l);
            }
        });
    }

    public static void onRewardedVideoLoadSuccess(Class<? extends CustomEventRewardedVideo> c, String id) {
        post(l -> l.onRewardedVideoLoadSuccess(id));
    }

    public static void onRewardedVideoLoadFailure(Class<? extends CustomEventRewardedVideo> c, String id, MoPubErrorCode code) {
        post(l -> l.onRewardedVideoLoadFailure(id, code));
    }

    public static void onRewardedVideoStarted(Class<? extends CustomEventRewardedVideo> c, String id) {
        post(l -> l.onRewardedVideoStarted(id));
    }

    public static void onRewardedVideoPlaybackError(Class<? extends CustomEventRewardedVideo> c, String id, MoPubErrorCode code) {
        post(l -> l.onRewardedVideoPlaybackError(id, code));
    }

    public static void onRewardedVideoClicked(Class<? extends CustomEventRewardedVideo> c, String id) {
        post(l -> l.onRewardedVideoClicked(id));
    }

    public static void onRewardedVideoClosed(Class<? extends CustomEventRewardedVideo> c, String id) {
        post(l -> l.onRewardedVideoClosed(id));
    }

    public static void onRewardedVideoCompleted(Class<? extends CustomEventRewardedVideo> c, String id, MoPubReward reward) {
        post(l -> l.onRewardedVideoCompleted(Collections.singleton(id), reward));
    }
}
