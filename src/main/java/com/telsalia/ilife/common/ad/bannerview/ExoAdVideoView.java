/*
 * Plays a pre-roll video ad for slot 17 over the content. reuestAdVideo requests ads with vid,
 * esource and videoType, keeps those with a video URL, sums their durations into maxDuration and
 * gives the URLs to a looping AdPlayer. A main-looper Handler uses message 2 for the once-a-second
 * countdown and message 3 for the prepare timeout, and also runs a 2 s request timeout. skip is
 * the single exit for failures, timeouts, completion and countdown end; adRequested lets it act
 * once per request. Window focus pauses and resumes both playback and the countdown.
 */
package com.telsalia.ilife.common.ad.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqpimsecure.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdCallback;
import unnamed.AdPlayer;
import unnamed.AdPlayerListener;
import unnamed.AdPlayerBuilder;
import unnamed.AdManager;
import unnamed.AdInfo;
import unnamed.DebugConfig;

public class ExoAdVideoView extends FrameLayout {

    protected AdPlayer mPlayer;
    protected TextureView mTexture;
    protected TextView mCountDown;
    /**
     * Zero doubles as "no active ad": skip sets it to 0, and onWindowFocusChanged ignores the view
     * then.
     */
    private int countDownSeconds = 0;//存储倒计时长或全部广告时长，单位s
    /**
     * Sum of the first-material durations of the playable ads. Ads of 15 and 5 start the countdown
     * at 20.
     */
    protected int maxDuration = 0;
    protected SkipListener mOnSkipListener;
    /**
     * Null means no response has been stored yet, or the ad was skipped. The request timeout and
     * the click handler both rely on this.
     */
    protected List<AdInfo> mAdModels;
    /**
     * Index into mAdModels of the clip now playing; onPrepared resets it and onPlayNext advances
     * it.
     */
    private int mCurrentIndex = 0;

    /**
     * True from the request until skip. It gates response handling, so a response that arrives
     * after a skip is dropped.
     */
    private boolean adRequested = false;

    public ExoAdVideoView(Context context) {
        super(context);
        init(context);
    }

    public ExoAdVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExoAdVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ExoAdVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        initView(context);
        // Starts hidden; only onPrepared makes it visible.
        setVisibility(GONE);
        initPlayer();
    }

    protected void initView(Context context) {
        inflate(context, R.layout.layout_ad_video_view, this);
        mTexture = findViewById(R.id.tv_ad_video);
        mCountDown = findViewById(R.id.tv_ad_video_countdown);
        findViewById(R.id.view_ad_video_click).setOnClickListener(v -> {//实现点击跳转功能
            // After skip, mAdModels is null, so taps do nothing.
            if (mAdModels != null && mAdModels.size() > mCurrentIndex) {
                AdManager.getInstance().openAd(getContext(),mAdModels.get(mCurrentIndex));
                AdManager.getInstance().reportClick(17, mAdModels.get(mCurrentIndex).adId, mCurrentIndex);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (mPlayer != null && countDownSeconds != 0) { //如果播放器存在，非废弃广告
            if (hasWindowFocus) { //窗口获得焦点
                if (!mPlayer.isPlaying()) {
                    mPlayer.start(false);
                    // The hasMessages check avoids running two tick chains, which would make the
                    // countdown run twice as fast.
                    if (countDownSeconds > 0 && !mHandler.hasMessages(2)) {
                        mHandler.sendEmptyMessage(2);
                    }
                }
            } else { //窗口失去焦点
                if (mPlayer.isPlaying()) {
                    // Removing the tick freezes the countdown while the window is unfocused.
                    mPlayer.pause(false);
                    if (mHandler.hasMessages(2)) {
                        mHandler.removeMessages(2);
                    }
                }
            }
        }
    }

    private void initPlayer() {
        mPlayer = new AdPlayerBuilder()
                .context(getContext())
                .textureView(mTexture)
                .looping(true) //播放列表循环播放
                .listener(new AdPlayerListener() {

                    @Override
                    public void onPrepared() {
                        // Preparation starts the playlist from its first URL, so the index starts
                        // again at 0.
                        mCurrentIndex = 0;
                        ExoAdVideoView.this.onPrepared();
                    }

                    @Override
                    public void onCompletion() {
                        showTestToast("播放完毕跳过");
                        skip();
                    }

                    @Override
                    public void onError(int action, int state, String error) {
                        showTestToast("播放失败跳过");
                        skip();
                    }

                    @Override
                    public void onPlayNext(int publisherId) {
                        // The index advances to the next clip before that clip's exposure is
                        // reported.
                        if (publisherId == 0) { //某一个片段的播放（视频列表中的某一个）
                            // With three ads the index goes 0, 1, 2 and then stays at 2, so
                            // nothing is reported past the last ad.
                            if (mAdModels != null && mAdModels.size() > mCurrentIndex + 1) {
                                mCurrentIndex++;
                                AdManager.getInstance().reportExposure(17, mAdModels.get(mCurrentIndex).adId, new int[]{mCurrentIndex});
                            }
                        }
                    }
                })
                .autoPlay(false)
                .build();
    }

    /**
     * 请求广告
     * */
    public void reuestAdVideo(Integer vid, Integer esource, Integer videoType) {
        // Set before the request so its callback is honoured; a skip in between clears it.
        adRequested = true;
        Map<String, String> param = new HashMap<>();
        param.put("vid", String.valueOf(vid));
        param.put("esource", String.valueOf(esource));
        param.put("videoType", String.valueOf(videoType));

        AdManager.getInstance().requestAdsWithParams(17, param, new AdCallback() {
            @Override
            public void onSuccess(Object result) {
                onAdsLoaded((List<AdInfo>) result);
            }

            public void onAdsLoaded(final List<AdInfo> adConfigs) {
                if (adRequested) {
                    if ((adConfigs == null) || (adConfigs.size() == 0)) {
                        onFailure(-3, "服务器数据异常");
                    } else {
                        // Reset for each response, so durations from an earlier request don't
                        // carry over.
                        maxDuration = 0;
                        List<String> urls = new ArrayList<>();
                        List<AdInfo> playable = new ArrayList<>();
                        for (AdInfo adInfo : adConfigs) {
                            if (adInfo != null && !TextUtils.isEmpty(adInfo.videoUrl)) {
                                // An ad with no materials adds 0 s but is still played.
                                maxDuration += adInfo.materials != null && !adInfo.materials.isEmpty() && adInfo.materials.get(0) != null ? adInfo.materials.get(0).duration : 0;
                                urls.add(adInfo.videoUrl);
                                playable.add(adInfo);
                            }
                        }
                        // Holding only ads with a URL keeps mAdModels index-aligned with the URL
                        // array, so mCurrentIndex names the clip that is playing.
                        mAdModels = playable;
                        if (urls.size() > 0) {
                            // With no usable URL nothing is prepared and the ad is skipped.
                            prepare(urls);
                        } else {
                            onFailure(-3, "服务器数据异常");
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                //不能显示广告，跳过
                showTestToast("广告请求失败跳过:errorCode" + errorCode);
                skip();
            }
        });
        // skip clears all handler callbacks, so a skip before the 2 s mark also cancels this
        // check.
        mHandler.postDelayed(() -> {
            if (mAdModels == null) {
                showTestToast("广告请求超时跳过");
                skip();
            }
        },2000L);//请求超时的处理
    }

    /**
     * 考虑到部分广告为废弃广告，此时当它被重新绑定显示，需要能够隐藏起来，不占用内容。
     * 并在广告取消播放以后，把adRequested置为false；防止再次重复拉起播放
     * 或者在视频播放以后需要把mAdModels置空，防止播放后点击动作重复触发
     * <p>
     * 以下情形触发跳过
     * 1.请求失败或超时
     * 2.播放失败或加载超时
     * 3.播放结束
     * 4.倒计时结束
     */
    public void skip() {
        // The guard turns repeated triggers, such as a timeout firing after completion, into
        // no-ops.
        if (adRequested) {
            adRequested = false;
            mAdModels = null;
            try {
                // Drops countdown ticks, the prepare-timeout message and the request-timeout
                // runnable in one call.
                mHandler.removeCallbacksAndMessages(null);
                countDownSeconds = 0;
                setVisibility(GONE);
                if (mPlayer != null) {
                    mPlayer.reset();
                }
                if (mOnSkipListener != null) {
                    mOnSkipListener.onSkip();
                }
            } catch (Throwable t) {

            }
        }
    }

    protected void setCountDown(int time) {
        mCountDown.setText(getResources().getString(R.string.ad_pre_count_down, String.valueOf(time)));
    }

    public void setOnSkipListener(SkipListener listener) {
        mOnSkipListener = listener;
    }

    /**
     * If maxDuration is 0, for example because no ad had materials, the first tick finds 0 and
     * skips at once.
     */
    public void onPrepared() {
        setVisibility(VISIBLE);
        //有可能倒计时还在跑，需要removeMessage
        if (mHandler.hasMessages(2)) {
            mHandler.removeMessages(2);
        }
        countDownSeconds = maxDuration;
        mHandler.sendEmptyMessage(2);

        if (mAdModels != null && !mAdModels.isEmpty()) {//只要播放了，一定是多个广告的第一个
            // Only index 0 is reported here; later clips are reported from onPlayNext.
            AdManager.getInstance().reportExposure(17, mAdModels.get(0).adId, new int[]{0});
        }

    }

    public void prepare(List<String> urls) {
        if (urls == null || urls.size() == 0) {
            return;
        }

        String[] list = new String[urls.size()];
        for (int i = 0; i < urls.size(); i++) {
            list[i] = urls.get(i);
        }
        mPlayer.setUrls(list);
        mPlayer.prepare();
        // After 2 s, message 3 checks whether the player reached its ready state, and skips if it
        // has not.
        mHandler.sendEmptyMessageDelayed(3, 2000L);//预加载超时检测
    }

    public void onPrepareTimeExceed() {
        // 播放状态3表示已就绪
        if (mPlayer == null || mPlayer.getPlayer() == null || mPlayer.getPlayer().getPlaybackState() != 3) {
            showTestToast("视频广告加载超时跳过");
            skip();
        }
    }

    public void showTestToast(String text) {
        // At any other debug level these messages are silent.
        if (DebugConfig.debugLevel == 99999) {
            Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Field initializers run before the constructor body, so the handler exists when init runs.
     * Ticks and skip always run on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2://倒计时更新
                    // Starting from 3, it shows 3, 2 and 1 one second apart, and the next tick
                    // finds 0 and skips. The ad therefore ends about maxDuration seconds after
                    // preparation.
                    if (countDownSeconds > 0) {
                        setCountDown(countDownSeconds);
                        countDownSeconds--;
                        mHandler.sendEmptyMessageDelayed(2, 1000);
                    } else {//倒计时结束，跳过该广告
                        showTestToast("倒计时结束跳过");
                        skip();
                    }
                    break;

                case 3://检测是否加载超时
                    onPrepareTimeExceed();
                    break;

                default:
                    break;
            }
        }
    };

    public void release() {
        // mPlayer is built once, in init, and is not rebuilt here.
        mPlayer.release();
    }

    /**
     * Called from skip at most once per request.
     */
    public interface SkipListener {
        void onSkip();
    }
}
