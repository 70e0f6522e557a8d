/*
 * Adapts a ttshell SDK rewarded video to MoPub's custom rewarded-video event. MoPub calls
 * checkAndInitializeSdk, which always returns true. It then calls loadWithSdkInitialized, which
 * picks the code id for the current game, remembers the Activity and requests one reward video.
 * rewardVideoListener stores the returned ad and sets the ready flag before reporting success, so
 * hasVideoAvailable turns true only after a non-null load. showVideo then attaches
 * rewardInteractionListener and plays the ad, and that listener forwards show, click, close,
 * completion and playback errors to MoPubRewardedVideoManager under this class and codeId.
 */
package wo.game.zhui.ad.reward;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.utils.LogUtils;
import com.mopub.common.LifecycleListener;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.CustomEventRewardedVideo;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.ttshell.sdk.api.TTObNative;
import com.ttshell.sdk.api.TTRewardVideoOb;
import com.ttshell.sdk.api.model.TTObSlot;

import java.util.Map;

import wo.game.zhui.ad.config.AdConfig;
import wo.game.zhui.ads.MoPubErrorMapper;
import wo.game.zhui.ads.TTAdInitializer;
import wo.game.zhui.ads.value.AdValueProvider;
import wo.game.zhui.util.LoginUtils;

public class PangolinRewardAdapter extends CustomEventRewardedVideo {

    /**
     * Tag used for each LogUtils call in this adapter.
     */
    public String logTag = "mopub PangolinRewardAdapter";
    /**
     * Empty until loadWithSdkInitialized sets it; it doubles as the network id that MoPub events
     * are keyed by, so events reported before a load carry an empty id.
     */
    public String codeId = "";
    public TTRewardVideoOb rewardVideoOb;
    /**
     * Set true by a non-null load result; hasVideoAvailable also requires rewardVideoOb, which
     * onInvalidate clears.
     */
    public boolean rewardVideoReady;
    /**
     * Kept from the load call for showVideo, which reports a playback error while it is null.
     */
    public Activity activity;

    public PangolinRewardAdapter() {
        LogUtils.debugInfo(logTag, "PangolinRewardAdapter construct");
    }

    @Override
    public boolean checkAndInitializeSdk(@NonNull Activity launcherActivity, @NonNull Map<String, Object> localExtras, @NonNull Map<String, String> serverExtras) throws Exception {
        LogUtils.debugInfo(logTag, "checkAndInitializeSdk");
        // No setup happens here, since the SDK manager is obtained from TTAdInitializer at load
        // time; returning true lets MoPub go on to loadWithSdkInitialized.
        return true;
    }

    @Override
    public boolean hasVideoAvailable() {
        // Both conditions are needed: for example, after onInvalidate the ad is null, so this
        // returns false whatever the flag holds.
        return rewardVideoOb != null && rewardVideoReady;
    }

    @Nullable
    @Override
    public LifecycleListener getLifecycleListener() {
        // No Activity lifecycle hooks are registered with MoPub.
        return null;
    }

    @NonNull
    @Override
    public String getAdNetworkId() {
        // Returns the code id from the last load, which is empty before any load.
        return codeId;
    }

    /**
     * Both extras maps are ignored; the code id comes from AdValueProvider, keyed by the current
     * game id.
     */
    @Override
    public void loadWithSdkInitialized(@NonNull Activity activity, @NonNull Map<String, Object> localExtras, @NonNull Map<String, String> serverExtras) throws Exception {
        codeId = AdValueProvider.getAdValue(AdConfig.getCurrentGameId());
        LogUtils.debugInfo(logTag, "PangolinRewardAdapter mCodeId = " + codeId + ",gameId = " + AdConfig.getCurrentGameId());
        //创建TTObNative对象,用于请求广告
        this.activity = activity;
        // The loader is built from the application context; the Activity itself is stored only for
        // playing the ad.
        Context context = activity.getApplicationContext();
        // The slot carries the code id, a 1080x1920 image size, a reward of 3 named "gold coin",
        // the uid from LoginUtils, a fixed media extra and orientation 1; the result arrives in
        // rewardVideoListener.
        TTObNative mTTObNative = TTAdInitializer.getAdManager().createObNative(context);
        //创建广告请求参数
        TTObSlot adSlot = new TTObSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("gold coin") /** 用来标识该次激励视频对应的奖励名称**/
                .setRewardAmount(3)  /** 用来标识该次激励视频发放奖励的数量 **/
                .setUserID(LoginUtils.getUid())  /** 用来标识自己的用户ID,用于发放奖励的回调 **/
                .setMediaExtra("media_extra")
                .setOrientation(1)  /** 设置期望视频播放的方向 **/
                .build();
        //请求广告
        mTTObNative.loadRewardVideoOb(adSlot, rewardVideoListener);

        LogUtils.debugInfo(logTag, "loadWithSdkInitialized");
    }

    /**
     * Receives the result of the request from loadWithSdkInitialized and reports load success or
     * failure to MoPub.
     */
    public TTObNative.RewardVideoObListener rewardVideoListener = new TTObNative.RewardVideoObListener() {
        @Override
        public void onError(int code, String message) {
            LogUtils.debugInfo(logTag, "RewardVideoObListener onError = " + message);
            // SDK codes are translated by MoPubErrorMapper before MoPub receives them.
            MoPubRewardedVideoManager.onRewardedVideoLoadFailure(PangolinRewardAdapter.class, getAdNetworkId(), MoPubErrorMapper.toErrorCode(code));
        }

        @Override
        public void onRewardVideoCached() {

        }

        @Override
        public void onRewardVideoObLoad(TTRewardVideoOb ad) {
            if (ad != null) {
                // The flag and ad are set before reporting success, so a show triggered from
                // MoPub's success callback already finds the video available.
                rewardVideoReady = true;
                rewardVideoOb = ad;
                MoPubRewardedVideoManager.onRewardedVideoLoadSuccess(PangolinRewardAdapter.class, getAdNetworkId());
            } else {
                // A null ad is reported as no fill.
                MoPubRewardedVideoManager.onRewardedVideoLoadFailure(PangolinRewardAdapter.class, getAdNetworkId(), MoPubErrorCode.NETWORK_NO_FILL);
            }

            LogUtils.debugInfo(logTag, "onRewardVideoObLoad");
        }
    };

    /**
     * Attached only in showVideo, so these events follow playback of the stored ad; each event
     * that is reported uses codeId as the network id.
     */
    public TTRewardVideoOb.RewardObInteractionListener rewardInteractionListener = new TTRewardVideoOb.RewardObInteractionListener() {

        @Override
        public void onObShow() {
            //广告展示
            LogUtils.debugInfo(logTag, "onObShow ");
            MoPubRewardedVideoManager.onRewardedVideoStarted(PangolinRewardAdapter.class, codeId);
        }

        @Override
        public void onObVideoBarClick() {
            //广告被点击
            MoPubRewardedVideoManager.onRewardedVideoClicked(PangolinRewardAdapter.class, codeId);
        }

        @Override
        public void onObClose() {
            //广告关闭
            MoPubRewardedVideoManager.onRewardedVideoClosed(PangolinRewardAdapter.class, codeId);
        }

        // Completion is reported with a MoPubReward.success carrying an empty label and amount 0,
        // regardless of the reward set on the slot.
        @Override
        public void onVideoComplete() {
            //广告视频播放完成
            MoPubRewardedVideoManager.onRewardedVideoCompleted(PangolinRewardAdapter.class,
                    codeId,
                    MoPubReward.success("", 0));
        }

        @Override
        public void onVideoError() {
            //广告视频播放异常
            LogUtils.debugInfo(logTag, "onVideoError ");
            MoPubRewardedVideoManager.onRewardedVideoPlaybackError(PangolinRewardAdapter.class, codeId, MoPubErrorCode.UNSPECIFIED);
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            /**
             rewardVerify：是否有效
             rewardAmount：amount的值
             rewardName：amount的名字
             **/

        }

        @Override
        public void onSkippedVideo() {
            /** 广告未播放完用户主动关闭播放 **/
        }
    };

    /**
     * Drops the stored ad; hasVideoAvailable then returns false until the next successful load.
     */
    @Override
    public void onInvalidate() {
        if (rewardVideoOb != null) {
            rewardVideoOb = null;
        }
    }

    @Override
    public void showVideo() {
        LogUtils.debugInfo(logTag, "showVideo");
        // Nothing is shown if no ad is ready or no Activity was stored from a load; MoPub receives
        // a playback error with NETWORK_NO_FILL instead.
        if (!hasVideoAvailable() || activity == null) {
            MoPubRewardedVideoManager.onRewardedVideoPlaybackError(PangolinRewardAdapter.class, getAdNetworkId(), MoPubErrorCode.NETWORK_NO_FILL);
            LogUtils.debugInfo(logTag, "onRewardedVideoPlaybackError");
            return;
        }
        // The interaction listener is attached just before showing, so show, click, close and
        // completion events reach MoPub.
        rewardVideoOb.setRewardObInteractionListener(rewardInteractionListener);
        rewardVideoOb.showRewardVideoOb(activity);
        LogUtils.debugInfo(logTag, "showRewardVideoOb");
    }
}
