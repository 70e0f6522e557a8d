/*
 * Shows one video ad through the shared AdPlayerManager instance and caps how long it may play.
 * setData binds the model and PlayerView to the player and prepares it. The onPrepared callback
 * then makes the card visible, fills the title and source texts, and starts a once-a-second
 * position poll on the main thread when the ad sets a limit shorter than the video. When the poll
 * sees the position pass the limit, it pauses the player, shows the mid tip and marks the card as
 * restricted. Touches either resume playback or open the ad, and detaching rewinds the player,
 * clears the cap, stops polling and unregisters the card.
 */
package com.telsalia.android.ad.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.android.ad.AdConfig;
import com.telsalia.android.ad.AdvertManager;
import com.telsalia.android.ad.R;
import com.telsalia.android.ad.model.AdModel;
import com.telsalia.android.ad.third.AdPlayerManager;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.google.android.exoplayer2.ui.PlayerView;

public class VLogAdVideoCard extends RelativeLayout implements View.OnTouchListener, AdPlayerManager.AdPlayListener {
    public final static String TAG = "VLogAdVideoCard";

    public AdPlayerManager adPlayerManager = AdPlayerManager.getInstance();

    public AdModel adModel;

    public PlayerView tvAdVideoView;
    public View adMidTipLayout;
    public TextView adProviderMidText;
    public View adBottomLayout;
    public TextView adProviderBottomText;
    public TextView adTitleTopText;
    public ImageView adIcon;

    /**
     * Set once the poll finds the position past durationTime seconds. While it is true,
     * startFeedAd and regaining window focus do not restart playback, and the poll stops. setData
     * and onDetachedFromWindow clear it.
     */
    public boolean isPlayRestrict = false;

    /**
     * True from onDetachedFromWindow until the next onAttachedToWindow or setData. While it is
     * set, polling stops and the cap cannot trigger.
     */
    public boolean isDetached = false;

    /**
     * Changed only through setChoose. It gates restarting on touch and on regaining window focus,
     * but startFeedAd does not check it.
     */
    public boolean isChoosed = false;

    public static final int PLAY_POSITION_MSG = 100;

    // Polls the playback position every second until the play limit is hit or the view is detached
    public Handler playHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PLAY_POSITION_MSG) {
                long position = adPlayerManager.getCurrentPostion();

                onPlayPosition(position);

                // onPlayPosition above may have just set isPlayRestrict, so the tick that reaches
                // the cap is the last one and no further message is queued.
                if (!isPlayRestrict && !isDetached) {
                    playHandler.sendEmptyMessageDelayed(PLAY_POSITION_MSG, 1000L);
                } else {
                    playHandler.removeCallbacksAndMessages(null);
                }
            }
        }
    };

    public VLogAdVideoCard(@NonNull Context context) {
        super(context);
        init(context);
    }

    public VLogAdVideoCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VLogAdVideoCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public static VLogAdVideoCard create(Context context, AdModel model) {
        VLogAdVideoCard videoCard = new VLogAdVideoCard(context);
        videoCard.setData(model);
        return videoCard;
    }

    private void init(Context context) {
        initView(context);
        // Registering in init means every card built here receives player callbacks from the
        // moment it is constructed, until it is detached.
        adPlayerManager.addAdPlayListener(this);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.vlog_ad_card_layout, this);

        // The card stays hidden until the player reports prepared, and onAdVideoPrepared then
        // makes it visible.
        setVisibility(GONE);

        setOnTouchListener(this);

        adTitleTopText = findViewById(R.id.tv_ad_title);

        tvAdVideoView = findViewById(R.id.tv_ad_video);

        adMidTipLayout = findViewById(R.id.ll_ad_mid_tip_layout);
        adMidTipLayout.setVisibility(GONE);
        adProviderMidText = adMidTipLayout.findViewById(R.id.tv_ad_provider_mid);
        adProviderMidText.getPaint().setFakeBoldText(true);

        adBottomLayout = findViewById(R.id.rl_ad_bottom_layout);
        adProviderBottomText = adBottomLayout.findViewById(R.id.tv_ad_provider_bottom);
        adIcon = adBottomLayout.findViewById(R.id.tv_ad_icon);
    }

    /**
     * Reads adModel, so it relies on setData having stored the model before the prepared callback
     * arrives.
     */
    private void onAdVideoPrepared() {
        ViewParent parent = getParent();
        if (parent != null) {
            ((RelativeLayout) parent).setBackground(null);
        }
        setVisibility(VISIBLE);
        adTitleTopText.setText(adModel.mName);
        adProviderBottomText.setText(adModel.adSource);
        sendPlayMsgIfNeed();
    }

    private void onAdVideoCompletion() {
        showMidTipView(true);
    }

    private void printLog(String log) {
        if (AdConfig.getInstance().isAdTest()) {
            CRGTToastUtil.showToast(log);
        }
        CRGTLog.d(TAG, log);
    }

    private void sendPlayMsgIfNeed() {
        // Positions are in milliseconds and durationTime is in seconds. With durationTime 5 the
        // limit is 5000 ms, so a 15000 ms video starts polling, while a 4000 ms video, or
        // durationTime 0, never polls and plays in full. Clearing pending messages first keeps
        // this call, made from both prepared and reattach, from running two polling chains.
        if (adModel.durationTime != 0 && adPlayerManager.getDuration() > adModel.durationTime * 1000) {
            playHandler.removeCallbacksAndMessages(null);
            playHandler.sendEmptyMessage(PLAY_POSITION_MSG);
        }
    }

    public void onPlayPosition(long position) {
        printLog("onPlayPosition position: " + position + " ; adId: " + adModel.mIid);

        // The comparison is strict. With durationTime 5, a tick at 5000 ms plays on and a tick at
        // 5200 ms pauses. The flag checks make the pause and tip happen once per cap.
        if (!isPlayRestrict && !isDetached && position > adModel.durationTime * 1000) {
            adPlayerManager.pause(false);
            showMidTipView(true);
            isPlayRestrict = true;
        }
    }

    private void showMidTipView(boolean isShow) {
        if (isShow) {
            adMidTipLayout.setVisibility(VISIBLE);
            adProviderMidText.setText(adModel.adSource);
        } else {
            adMidTipLayout.setVisibility(GONE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isDetached = false;
        // A card that is attached again hears the player again and resumes polling.
        // onDetachedFromWindow has already reset the cap and rewound the video.
        if (!adPlayerManager.adPlayListeners.contains(this)) {
            adPlayerManager.addAdPlayListener(this);
        }
        sendPlayMsgIfNeed();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isDetached = true;
        isPlayRestrict = false;
        // Rewinds the shared player so the ad starts from the beginning when the card is shown
        // again.
        adPlayerManager.seekTo(0L);
        playHandler.removeCallbacksAndMessages(null);
        // Removes the card directly from the public listener list, the same list that
        // onAttachedToWindow checks before adding it again.
        adPlayerManager.adPlayListeners.remove(this);

        showMidTipView(false);
    }

    @Override
    public void onPrepared() {
        onAdVideoPrepared();
    }

    @Override
    public void onCompletion() {
        onAdVideoCompletion();
    }

    @Override
    public void onError(int errorCode, int errorModel, String errorMsg) {
        // Every error leads to a retry whatever its code, and this method sets no limit on
        // attempts.
        adPlayerManager.retry();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // With mAction 1, a tap resumes playback in place, but only when the player is paused
            // and the card is chosen, and it always hides the tip. Any other value attaches the
            // touch event to the model, opens the ad through AdvertManager and reports a click
            // with code 56.
            if (adModel.mAction == 1) {
                if (!adPlayerManager.isPlaying()) {
                    if (isChoosed) {
                        adPlayerManager.start(false);
                    }
                }
                showMidTipView(false);
            } else {
                adModel.motionEvent = event;
                AdvertManager.getInstance().loadUrl(getContext(), adModel);
                AdvertManager.getInstance().reportClick(56, adModel);
            }
            // Returning true for ACTION_DOWN keeps the rest of the gesture coming to this
            // listener. All other actions return false.
            return true;
        }
        return false;
    }

    public void setChoose(boolean isChoosed) {
        this.isChoosed = isChoosed;
    }

    /**
     * Clears both flags so a reused card can play and be capped again. The result of prepare
     * arrives later through onPrepared.
     */
    public void setData(AdModel adModel) {
        this.adModel = adModel;
        this.isPlayRestrict = false;
        this.isDetached = false;

        adPlayerManager.setPlayModel(adModel);
        adPlayerManager.setPlayerView(tvAdVideoView);
        adPlayerManager.prepare(false, false);
    }

    public void startFeedAd() {
        // Unlike the focus and touch paths, this ignores isChoosed. A capped or completed ad shows
        // the tip instead of playing.
        if (!isPlayRestrict && !adPlayerManager.isCompleted()) {
            adPlayerManager.start(false);
            showMidTipView(false);
        } else {
            showMidTipView(true);
        }
    }

    public void pauseFeedAd() {
        adPlayerManager.pause(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            // Regaining focus restarts playback only when the ad is not capped, not completed and
            // the card is chosen. Losing focus pauses it if it is playing.
            if (!isPlayRestrict && !adPlayerManager.isCompleted() && isChoosed) {
                adPlayerManager.start(false);
            }
        } else {
            if (adPlayerManager.isPlaying()) {
                adPlayerManager.pause(false);
            }
        }
    }

    public void release() {
        adPlayerManager.release();
    }
}
