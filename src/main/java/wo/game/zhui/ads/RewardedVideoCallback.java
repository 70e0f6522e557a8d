/*
 * Tracks the state of one rewarded video for the ad unit in GamePlugGlobl.mAdUnitId, driving
 * MoPubRewardedVideos loads and shows and handing outcomes to subclasses through onAdReady and
 * notifyJs. A show happens only after setJsCalled(true) marks a pending request from JavaScript
 * and no video is showing. A load failure triggers a reload until the retry budget runs out, and
 * every close queues a new load before reporting. jsCallContent is overwritten by each lifecycle
 * event: start sets failure and completion sets success. So the value passed to notifyJs at close
 * is success only when completion came after the start.
 */
package wo.game.zhui.ads;

import androidx.annotation.NonNull;

import com.jess.arms.utils.LogUtils;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;

import java.util.Set;

import wo.game.zhui.GamePlugGlobl;

abstract public class RewardedVideoCallback implements MoPubRewardedVideoListener {
    public String TAG = "MoPubRewardedVideoCallBack";
    public boolean isAdLoaded = false;
    public boolean isShowing = false;
    public boolean isJsCalled = false;
    //最大适配失败重试次数
    public int maxRetryCount = 2;
    /**
     * Counts reloads made after load failures. Only onRewardedVideoStarted resets it to 0, so
     * successful loads alone do not restore the budget.
     */
    public int retryCount = 0;
    /**
     * The result string that onRewardedVideoClosed passes to notifyJs. The last lifecycle callback
     * before the close decides its value.
     */
    public String jsCallContent = "rewardedVideoAdSuccess";

    public RewardedVideoCallback() {
    }

    /**
     * Clears both flags and immediately requests a new load, so an ad is being fetched again after
     * a failure or a close.
     */
    private void resetState() {
        isAdLoaded = false;
        isShowing = false;
        loadVideo();
    }

    public void setJsCalled(boolean jsCalled) {
        isJsCalled = jsCalled;
    }

    public void loadVideo() {
        MoPubRewardedVideos.loadRewardedVideo(GamePlugGlobl.mAdUnitId);
    }

    public void showVideo() {
        LogUtils.debugInfo(TAG, "isShowRewardedVideo = " + isShowing + ",isJsCalled = " + isJsCalled);
        // The pending JavaScript request is consumed whether or not an ad is loaded. isShowing
        // becomes true only when a load has succeeded, so a later show needs setJsCalled(true)
        // again.
        if (!isShowing && isJsCalled) {
            MoPubRewardedVideos.showRewardedVideo(GamePlugGlobl.mAdUnitId);
            if (isAdLoaded) {
                isShowing = true;
            }
            isJsCalled = false;
        }
    }

    @Override
    public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
        LogUtils.debugInfo(TAG, "onRewardedVideoLoadSuccess isShowRewardedVideo =" + isShowing);
        isAdLoaded = true;
        onAdReady(adUnitId);
        jsCallContent = "rewardedVideoAdSuccess";
    }

    @Override
    public void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
        isShowing = false;
        // Trace with maxRetryCount 2: the first failure reloads and sets retryCount to 1; the
        // second reloads and sets it to 2; the third fails the check, so it only logs and marks
        // failure.
        if (retryCount < maxRetryCount) {
            LogUtils.debugInfo(TAG, "onRewardedVideoLoadFailure retryCount = " + retryCount);
            resetState();
            retryCount++;
        }
        LogUtils.debugInfo(TAG, "onRewardedVideoLoadFailure errorCode = " + errorCode);
        jsCallContent = "rewardedVideoAdFail";
    }

    @Override
    public void onRewardedVideoStarted(@NonNull String adUnitId) {
        // Restores the retry budget and presets failure, so closing without
        // onRewardedVideoCompleted reports failure.
        retryCount = 0;
        isShowing = false;
        LogUtils.debugInfo(TAG, "onRewardedVideoStarted");
        jsCallContent = "rewardedVideoAdFail";
    }

    @Override
    public void onRewardedVideoPlaybackError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
        isAdLoaded = false;
        isShowing = false;
        LogUtils.debugInfo(TAG, "onRewardedVideoPlaybackError errorCode = " + errorCode);
        jsCallContent = "rewardedVideoAdFail";
    }

    @Override
    public void onRewardedVideoClicked(@NonNull String adUnitId) {
        LogUtils.debugInfo(TAG, "onRewardedVideoClicked");
    }

    @Override
    public void onRewardedVideoClosed(@NonNull String adUnitId) {
        isShowing = false;
        LogUtils.debugInfo(TAG, "onRewardedVideoClosed jsCallContent = " + jsCallContent);
        // The next load is queued before JavaScript is told the outcome of this showing.
        resetState();
        notifyJs(adUnitId, jsCallContent);
    }

    @Override
    public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
        isShowing = false;
        LogUtils.debugInfo(TAG, "onRewardedVideoCompleted");
        jsCallContent = "rewardedVideoAdSuccess";
    }

    public boolean shouldNotify() {
        return true;
    }
    public abstract void onAdReady(@NonNull String adUnitId);
    public abstract void notifyJs(@NonNull String adUnitId,String content);
}
