/*
 * Plays a sequence of video ads with a countdown, then tells a skip listener it has finished.
 * reuestAdVideo requests ads and arms a request timeout. On success it keeps the ads that have a
 * media URL, adds up their durations, and passes the URLs to the player while arming a load
 * timeout. Once the player is prepared, the view appears and a countdown ticks once per second
 * from the summed duration. Completion, a player error, a request failure, either timeout or the
 * countdown reaching zero all lead to skip, which mNeedSkip limits to one run per request.
 */
package com.telsalia.android.ad.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsalia.android.ad.AdConfig;
import com.telsalia.android.ad.AdvertManager;
import com.telsalia.android.ad.R;
import com.telsalia.android.ad.model.AdModel;
import com.telsalia.ilife.libraryvideo.CrgtVideoPlayer;
import com.telsalia.ilife.libraryvideo.DefaultVideoPlayerListener;
import com.telsalia.ilife.libraryvideo.player.CrgtVideoPlayerBuilder;
import com.telsalia.uilib.toast.CRGTToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频广告展示View
 */
public class ExoAdVideoView extends FrameLayout {

    public static final int MSG_UPDATE_COUNT_DOWN = 2;// 倒计时更新时间
    public static final int MSG_PREPARE_TIME_EXCEED = 3;// 开始播放后多久未就绪允许跳过
    public static final int MSG_SKIP_AD_REQUEST = 4;// 开始请求后多久未回包跳过

    public static final int MAX_REQUEST_DATA_DURING = 2000;// 开始请求，超过多少时间未回包跳过
    public static final int MAX_LOADING_DATA_DURING = 2000;  // 播放loading持续时间

    public CrgtVideoPlayer mPlayer;     // 视频播放器
    public TextureView mTexture;        // 视频渲染容器
    public ImageView mDetailBtn;        // 详情按钮
    public TextView mCountDown;         // 视频广告倒计时

    /**
     * True from reuestAdVideo until the first skip; it limits skip to one run and makes late
     * success callbacks be ignored.
     */
    public boolean mNeedSkip = false;
    /**
     * Remaining countdown ticks, one per second; 0 means no countdown is active, and focus changes
     * then leave the player alone.
     */
    public int mCountDownTime = 0;
    /**
     * Sum of durationTime over the playable ads; ads of 5 and 10 give a countdown that starts at
     * 15.
     */
    public int maxDuration = 0;
    /**
     * Index into mAdModels of the ad now playing; onPrepared resets it to 0 and onPlayNext
     * advances it.
     */
    public int mCurrentIndex = 0;

    /**
     * Only ads with a non-empty media URL, in the same order as the URLs handed to the player, so
     * player position and list index match; null before a success and after skip.
     */
    public List<AdModel> mAdModels;

    public OnSkipListener mOnSkipListener;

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
        // Hidden until the first video is prepared, so nothing shows during the request or while
        // loading.
        setVisibility(View.GONE);
        initPlayer();
    }

    private void initPlayer() {
        // The player renders into mTexture, so initView must run before this.
        mPlayer = new CrgtVideoPlayerBuilder().createPlayer(getContext()).attachPlayView(mTexture).autoPlay(true).addPlayerListener(new DefaultVideoPlayerListener() {
            @Override
            public void onCompletion() {
                showTestToast("播放完毕跳过");
                skip();
            }

            @Override
            public void onError(int what, int extra, String error) {
                showTestToast("播放失败跳过");
                skip();
            }

            @Override
            public void onPlayNext(int index) {
                if (mAdModels == null || mAdModels.size() <= mCurrentIndex) return;
                mCurrentIndex++;
                // The reported index is the value after the increment, that of the ad that just
                // started.
                AdvertManager.getInstance().reportShow(17,
                        mAdModels.get(mCurrentIndex), new int[]{mCurrentIndex});
                // The detail button shows only when the ad has an action URL.
                mDetailBtn.setVisibility(TextUtils.isEmpty(mAdModels.get(mCurrentIndex).mActionURL) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onPrepared() {
                // Preparation finished in time, so the load timeout is cancelled before it can
                // skip.
                mHandler.removeMessages(MSG_PREPARE_TIME_EXCEED);
                mCurrentIndex = 0;
                mDetailBtn.setVisibility(TextUtils.isEmpty(mAdModels.get(mCurrentIndex).mActionURL) ? View.GONE : View.VISIBLE);
                ExoAdVideoView.this.onPrepared();
            }
        }).enableCache(false).build();

    }

    public void initView(Context context) {
        inflate(context, R.layout.layout_ad_video_view, this);
        mTexture = findViewById(R.id.tv_ad_video);
        mDetailBtn = findViewById(R.id.iv_ad_video_detail);
        mCountDown = findViewById(R.id.tv_ad_video_countdown);
        findViewById(R.id.view_ad_video_click).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Touches before ads arrive or after skip are consumed without opening
                    // anything.
                    if (mAdModels == null || mAdModels.size() <= mCurrentIndex) return true;
                    AdModel adModel = mAdModels.get(mCurrentIndex);
                    adModel.motionEvent = event;
                    AdvertManager.getInstance().loadUrl(getContext(), adModel);
                    AdvertManager.getInstance().reportClick(17, adModel, new int[]{mCurrentIndex});
                    return true;
                }
                return false;
            }
        });
    }

    public void prepare(List<String> urls) {
        // An empty list leaves the player untouched and arms no load timeout.
        if (null == urls || urls.size() == 0) return;
        String[] strUrls = new String[urls.size()];
        for (int i = 0; i < urls.size(); i++) {
            strUrls[i] = urls.get(i);
        }
        mPlayer.setVideoUrls(strUrls);
        mPlayer.prepare();
        mHandler.removeMessages(MSG_PREPARE_TIME_EXCEED);
        // If the player is not ready 2000 ms after prepare, onPrepareTimeExceed skips.
        mHandler.sendEmptyMessageDelayed(MSG_PREPARE_TIME_EXCEED, MAX_LOADING_DATA_DURING);
    }

    public void reuestAdVideo(Integer vid, Integer esource, Integer type) {
        // Set before the request so that a timeout or a failure can still run skip.
        mNeedSkip = true;
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("vid", String.valueOf(vid));
        extraParams.put("esource", String.valueOf(esource));
        extraParams.put("videoType", String.valueOf(type));
        AdvertManager.getInstance().requestAd(17, extraParams, new AdvertManager.CallbackAdapter() {
            @Override
            public void onFailed(int errorCode, String message) {

                mHandler.removeMessages(MSG_SKIP_AD_REQUEST);
                showTestToast("广告请求失败跳过:errorCode"+errorCode);
                skip();
            }

            @Override
            public void onSuccess(List<AdModel> adModels) {
                mHandler.removeMessages(MSG_SKIP_AD_REQUEST);
                // A response that arrives after the request timeout has already skipped is dropped
                // here.
                if (!mNeedSkip) {
                    return;
                }

                if (adModels == null || adModels.size() == 0) {
                    onFailed(-3,"服务器数据异常");
                    return;
                }
                // Reset so a second request does not add to the previous total.
                maxDuration = 0;
                List<String> urls = new ArrayList<String>();
                List<AdModel> playableModels = new ArrayList<AdModel>();
                for (AdModel adModel : adModels) {
                    // Null entries and ads without a media URL are dropped; ads of 5, 10 and 8
                    // where the second lacks a URL give two URLs and maxDuration 13.
                    if (adModel != null && !TextUtils.isEmpty(adModel.mMediaUrl)) {
                        maxDuration += adModel.durationTime;
                        urls.add(adModel.mMediaUrl);
                        playableModels.add(adModel);
                    }
                }

                if (urls.size() > 0) {
                    prepare(urls);
                } else {
                    onFailed(-3,"服务器数据异常");
                    return;
                }

                // Stored only when something is playable; the request timeout reads this field to
                // decide whether a usable response arrived.
                mAdModels = playableModels;
            }
        });
        mHandler.removeMessages(MSG_SKIP_AD_REQUEST);
        // Armed after the request is sent; if mAdModels is still null 2000 ms later, the handler
        // skips.
        mHandler.sendEmptyMessageDelayed(MSG_SKIP_AD_REQUEST, MAX_REQUEST_DATA_DURING);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Nothing to do before the countdown starts or after skip, when mCountDownTime is 0.
        if (null == mPlayer || mCountDownTime == 0) return;
        if (hasWindowFocus) {
            if (!mPlayer.isPlaying()) {
                mPlayer.start(false);
                // The countdown restarts only if no tick is already queued, so ticks are never
                // doubled.
                if (mCountDownTime > 0 && !mHandler.hasMessages(MSG_UPDATE_COUNT_DOWN)) {
                    mHandler.sendEmptyMessage(MSG_UPDATE_COUNT_DOWN);
                }
            }
        } else {
            if (mPlayer.isPlaying()) {
                // Pausing also stops the ticks, so the remaining seconds are kept until focus
                // returns.
                mPlayer.pause(false);
                if (mHandler.hasMessages(MSG_UPDATE_COUNT_DOWN)) {
                    mHandler.removeMessages(MSG_UPDATE_COUNT_DOWN);
                }
            }
        }
    }

    public void onPrepared() {
        setVisibility(View.VISIBLE);
        if (mHandler.hasMessages(MSG_UPDATE_COUNT_DOWN)) {
            mHandler.removeMessages(MSG_UPDATE_COUNT_DOWN);
        }

        // The countdown covers the summed duration of all ads, not each ad separately.
        mCountDownTime = maxDuration;
        mHandler.sendEmptyMessage(MSG_UPDATE_COUNT_DOWN);

        if (null != mAdModels && !mAdModels.isEmpty()) {
            // Only the first ad is reported here; later ads are reported from onPlayNext.
            AdvertManager.getInstance().reportShow(17,
                    mAdModels.get(0));
        }
    }

    public void skip() {
        if (!mNeedSkip) {
            return;
        }

        // Cleared first, so repeated triggers such as completion followed by a timeout run the
        // body only once.
        mNeedSkip = false;
        mAdModels = null;
        try {
            mHandler.removeMessages(MSG_UPDATE_COUNT_DOWN);
            mHandler.removeMessages(MSG_PREPARE_TIME_EXCEED);
            mCountDownTime = 0;
            ExoAdVideoView.this.setVisibility(View.GONE);
            if(null != mPlayer){
                mPlayer.reset();
            }
            if (mOnSkipListener != null) {
                mOnSkipListener.onSkip();
            }
        } catch (Throwable t) {
        }
    }

    public void setCountDown(int countDownTime) {
        mCountDown.setText(getResources().getString(R.string.ad_pre_count_down,String.valueOf(countDownTime)));
    }

    public void setOnSkipListener(OnSkipListener onSkipListener) {
        this.mOnSkipListener = onSkipListener;
    }

    public void showTestToast(String toast) {
        // Toasts appear only when AdConfig is in ad test mode.
        if (AdConfig.getInstance().isAdTest()) {
            CRGTToastUtil.showToast(toast);
        }
    }

    public void release(){
        // Drops every pending tick and timeout before the release, so no queued message reaches
        // the released player.
        mHandler.removeCallbacksAndMessages(null);
        mPlayer.release();
    }

    public interface OnSkipListener {
        void onSkip();
    }

    /**
     * Bound to the main looper, so countdown and timeouts update views on the UI thread whichever
     * thread builds the view.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_COUNT_DOWN:
                    // Shows the value, then decrements it: starting from 3 the text reads 3, 2, 1
                    // a second apart, and the next tick, at 0, skips.
                    if (mCountDownTime > 0) {
                        setCountDown(mCountDownTime);
                        mCountDownTime--;
                        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_COUNT_DOWN, 1000);
                    }else{
                        showTestToast("倒计时结束跳过");
                        skip();
                    }
                    break;
                case MSG_PREPARE_TIME_EXCEED:
                    onPrepareTimeExceed();
                    break;
                case MSG_SKIP_AD_REQUEST:
                    // Skips only when no playable list has been stored yet.
                    if (mAdModels == null) {
                        showTestToast("广告请求超时跳过");
                        skip();
                    }
                    break;
            }
        }
    };

    /**
     * Runs 2000 ms after prepare unless onPrepared removed the message; it also skips when the
     * wrapper has no underlying player yet.
     */
    public void onPrepareTimeExceed() {
        // 播放器状态不为3时视为加载超时
        if (mPlayer == null || mPlayer.getPlayer() == null
                || mPlayer.getPlayer().getPlaybackState() != 3) {
            showTestToast("视频广告加载超时跳过");
            skip();
        }
    }
}
