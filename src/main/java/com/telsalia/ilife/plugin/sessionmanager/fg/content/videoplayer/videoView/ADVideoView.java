/*
 * Plays an ad clip inside the base video player and overlays a skip countdown, a mute toggle,
 * full-screen and back buttons and a loading hint. It reports the ad's end, skip taps and button
 * taps to a single ADVideoPlayerListener. Player callbacks drive the flow: onStateStart arms the
 * countdown, onUpdateUI feeds it, and completion, error or a skip tap bring back the default view
 * and restore the volume. countDownStarted records whether an ad is running and sets visibility on
 * full-screen changes. savedVolume is the music-stream level that unmuting restores, and tmpView
 * is the full-screen view that is later shown or hidden.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.videoplayer.videoView;

import android.content.Context;
import android.media.AudioManager;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.CountDownView;

import unnamed.DisplayUtils;
import unnamed.Logger;

public class ADVideoView extends AbsBaoziVideoView implements View.OnClickListener {

    /**
     * True only between an accepted onStateStart and the next completion, error or over-long
     * start; full-screen entry and exit use it to decide whether the ad stays visible.
     */
    private boolean countDownStarted = false;
    private TextView loadingToast;
    private View defaultShowView;
    private CountDownView countDownView;


    private ImageView muteButton;
    private ImageView fullScreenButton;
    private ImageView backButton;
    private RelativeLayout controllerBackground;
    /**
     * Music-stream level that cancelMute writes back; it is read once at construction and
     * refreshed by setMute and the volume-key hooks.
     */
    private int savedVolume = 0;
    private AudioManager mAudioManager;
    /**
     * Full-screen view passed to onEnterFullScreen; hideAdVideoView and showAdVideoView toggle it
     * whenever mCurrentScreenState is not 10.
     */
    public View tmpView;
    /**
     * May stay null; each call site checks it before notifying.
     */
    public ADVideoPlayerListener mADVideoPlayerListener;

    public interface ADVideoPlayerListener {
        void onAdFinished();

        void onSkipClicked();

        void onFullScreenClicked();

        void onBackClicked();

        void onControllerClicked();
    }

    public ADVideoView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The views are looked up right after super(), so they must already be in this view's
     * hierarchy by then, or the listener setup below throws NullPointerException.
     */
    public ADVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Read before the buttons are wired so that the icon chosen at the end of the constructor
        // matches the stream volume at creation.
        savedVolume = getCurrentVolume();

        loadingToast = (TextView) findViewById(R.id.tv_loading_toast);
        defaultShowView = (View) findViewById(R.id.view_default_show);

        countDownView = (CountDownView) findViewById(R.id.count_down_view);
        // A skip tap tells the listener, restores the saved volume and shows the default view
        // again; playback itself is not stopped here.
        countDownView.setCountDownClickListener(new CountDownView.OnCountDownClickListener() {
            @Override
            public void onClick() {
                if (mADVideoPlayerListener != null) {
                    mADVideoPlayerListener.onSkipClicked();
                }
                cancelMute();
                defaultShowView.setVisibility(View.VISIBLE);
            }
        });

        muteButton = (ImageView) findViewById(R.id.btn_mute);
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A stream volume of zero counts as muted, so the same button either unmutes to
                // savedVolume or saves the current level and mutes.
                if (getCurrentVolume() == 0) {
                    cancelMute();
                } else {
                    setMute();
                }
            }
        });

        fullScreenButton = (ImageView) findViewById(R.id.btn_enter_full_screen);
        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mADVideoPlayerListener != null) {
                    mADVideoPlayerListener.onFullScreenClicked();
                }
            }
        });

        backButton = (ImageView) findViewById(R.id.iv_back_single);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mADVideoPlayerListener != null) {
                    mADVideoPlayerListener.onBackClicked();
                }
            }
        });

        controllerBackground = (RelativeLayout) findViewById(R.id.rl_video_controller_bg);
        controllerBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mADVideoPlayerListener != null) {
                    mADVideoPlayerListener.onControllerClicked();
                }
            }
        });

        // The icon mirrors the volume read at construction: no-voice at 0, voice otherwise.
        if (savedVolume == 0) {
            muteButton.setImageResource(R.drawable.ic_ad_no_voice);
        } else {
            muteButton.setImageResource(R.drawable.ic_ad_voice);
        }

    }


    @Override
    public int getControllerLayoutId() {
        return R.layout.ad_video_view;
    }

    @Override
    public void initCustomView() {

    }


    /**
     * The duration check is the only gate. An accepted ad passes its own duration as totalTime and
     * 5000 as timerInterval, hides the default view and clears the loading hint.
     */
    @Override
    public void onStateStart() {
        Logger.e("devlog1225", "adVideoView onStateStart");
        // A rejected ad reports onAdFinished just as completion does, and leaves countDownStarted
        // false so that full-screen changes keep it hidden.
        if (mBaoziMediaPlayerWrapper.getDuration() > 60000L) { //如果广告视频长度大于1分钟，直接关闭
            if (mADVideoPlayerListener != null) {
                mADVideoPlayerListener.onAdFinished();
            }
            defaultShowView.setVisibility(VISIBLE);
            cancelMute();
            countDownStarted = false;
            return;
        }
        countDownView.setCountDownData(mBaoziMediaPlayerWrapper.getDuration(), 5000L);
        countDownStarted = true;
        defaultShowView.setVisibility(GONE);
        hideLoading();
    }

    @Override
    public void onStatePause(boolean isFromMotion) {
        Logger.e("devlog1225", "adVideoView onStatePause");
    }

    /**
     * Sends position minus duration, which stays zero or negative during playback; at duration
     * 15000 and position 4000 the countdown receives -11000.
     */
    @Override
    public void onUpdateUI(long duration, long position) {
        countDownView.setCountDownText(position - duration);
    }

    /**
     * Only status 7 shows the loading hint; any other status hides it.
     */
    @Override
    public void onBufferingStart(int status) {
        if (status == 7) {
            showLoading(status);
        } else {
            hideLoading();
        }
    }

    @Override
    public void onBufferingEnd(int status) {
        hideLoading();
    }

    @Override
    public void onAudioFocusLossTransient() {

    }

    @Override
    protected void onNetworkUnconnected() {
    }

    @Override
    protected void onWifiUnconnected() {
    }

    @Override
    protected void onWifiConnected() {

    }

    @Override
    protected void onMobileNetworkConnected() {
    }

    @Override
    protected void showNetworkUnconnected() {
    }

    @Override
    protected void showLoading(int status) {
        loadingToast.setVisibility(VISIBLE);
    }

    @Override
    protected void hideLoading() {
        loadingToast.setVisibility(GONE);
    }

    @Override
    protected void showNoWifiNotice() {

    }


    @Override
    protected void show4GCostToast() {

    }

    @Override
    protected void showVersionNotSupport() {

    }

    @Override
    protected void hideVersionNotSupport() {

    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    public void onBufferStart() {

    }

    @Override
    public void onBufferEnd() {

    }

    @Override
    public void onBufferError() {

    }

    @Override
    public void onPullFlowError() {

    }

    /**
     * An error ends the ad the same way completion does: the listener is told, the default view
     * comes back, the volume is restored and countDownStarted is cleared.
     */
    @Override
    protected void onStateError(int whatError) {
        Logger.e("devlog1225", "adVideoView onStateError");
        if (mADVideoPlayerListener != null) {
            mADVideoPlayerListener.onAdFinished();
            release();
        }
        defaultShowView.setVisibility(VISIBLE);
        cancelMute();
        countDownStarted = false;
    }

    /**
     * Normal end of the ad; it leaves the view in the same state as an error or a rejected long
     * ad.
     */
    @Override
    protected void onStateCompletion() {
        Logger.e("devlog1225", "onStateCompletion");
        if (mADVideoPlayerListener != null) {
            mADVideoPlayerListener.onAdFinished();
        }
        defaultShowView.setVisibility(VISIBLE);
        cancelMute();
        countDownStarted = false;
    }

    /**
     * Moves the back button, countdown and mute button to full-screen margins (20 dp from the side
     * and bottom edges, 30 dp from the top). It also hides the full-screen button and keeps
     * tmpView so that hideAdVideoView and showAdVideoView can reach it later.
     */
    @Override
    protected void onEnterFullScreen(View tmpView) {
        //调整布局
        setMargins(backButton, (int) DisplayUtils.dpToPixel(20.0F), (int) DisplayUtils.dpToPixel(30.0F), 0, 0);
        setMargins(countDownView, 0, (int) DisplayUtils.dpToPixel(30.0F), (int) DisplayUtils.dpToPixel(20.0F), 0);
        setMargins(muteButton, 0, 0, (int) DisplayUtils.dpToPixel(20.0F), (int) DisplayUtils.dpToPixel(20.0F));

        fullScreenButton.setVisibility(GONE);

        this.tmpView = tmpView;
        // tmpView is shown only while an ad is counting down, so entering full screen after the ad
        // has ended keeps it hidden.
        if (!countDownStarted) {
            Logger.e("devlog1225", "onEnterFullScreen 定位1 ");
            this.tmpView.setVisibility(GONE);
        } else {
            Logger.e("devlog1225", "onEnterFullScreen 定位2 ");
            this.tmpView.setVisibility(VISIBLE);
        }

        // Notified only after the margins and visibility are already set.
        if (mEnterFullScreenListener != null) {
            mEnterFullScreenListener.onEnterFullScreen();
        }
        Logger.e("devlog1225", "tmpView visible = " + this.tmpView.getVisibility());
    }

    /**
     * Restores the normal-screen margins (15 dp from the sides, 44 to 46 dp from the top, mute 60
     * dp from the right). Then it shows the full-screen button and the container again, and hides
     * this view unless an ad is counting down.
     */
    @Override
    protected void onExitFullScreen() {
        setMargins(backButton, (int) DisplayUtils.dpToPixel(15.0F), (int) DisplayUtils.dpToPixel(46.0F), 0, 0);
        setMargins(countDownView, 0, (int) DisplayUtils.dpToPixel(44.0F), (int) DisplayUtils.dpToPixel(15.0F), 0);
        setMargins(muteButton, 0, 0, (int) DisplayUtils.dpToPixel(60.0F), (int) DisplayUtils.dpToPixel(15.0F));

        fullScreenButton.setVisibility(VISIBLE);
        mContainer.setVisibility(VISIBLE);

        if (!countDownStarted) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void showContinuePlay(long seek) {
    }

    /**
     * When mCurrentScreenState is 10 this view itself is hidden; otherwise the remembered tmpView
     * is hidden, if full screen was ever entered. The orientation switcher is disabled in both
     * cases.
     */
    public void hideAdVideoView() {
        if (mCurrentScreenState == 10) {
            this.setVisibility(GONE);
        } else if (tmpView != null) {
            tmpView.setVisibility(GONE);
        }

        mScreenOrientationSwitcher.disable();
    }

    /**
     * Reverses hideAdVideoView for the same two cases; the orientation switcher is left as it is.
     */
    public void showAdVideoView() {
        if (mCurrentScreenState == 10) {
            this.setVisibility(VISIBLE);
        } else if (tmpView != null) {
            tmpView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * A null listener is ignored, so this cannot clear one that was set earlier.
     */
    public void setADVideoPlayerListener(ADVideoPlayerListener listener) {
        if (listener != null) {
            mADVideoPlayerListener = listener;
        }
    }

    /**
     * Stops the wrapped MediaPlayer directly and hides the ad; it neither notifies the listener
     * nor touches the volume.
     */
    public void skipAd() {//关闭广告
        mBaoziMediaPlayerWrapper.mediaPlayer.stop();
        hideAdVideoView();
    }

    public void setCountDownData(long totalTime, long timerInterval) {
        countDownView.setCountDownData(totalTime, timerInterval);
    }

    public void setCountDownText(long time) {
        countDownView.setCountDownText(time);
    }


    /**
     * The current level must be saved before the stream is zeroed, or cancelMute would restore 0.
     * Flag 0 changes the volume without showing the system volume UI.
     */
    public void setMute() {
        // 获取声音的配置属性(音量的大小)
        savedVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);

        muteButton.setImageResource(R.drawable.ic_ad_no_voice);
    }

    /**
     * Writes savedVolume back to the music stream; for example, after setMute saved 7, the stream
     * returns to 7.
     */
    public void cancelMute() {
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);

        muteButton.setImageResource(R.drawable.ic_ad_voice);
    }

    public int getCurrentVolume() {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Refreshes savedVolume from the stream after a volume-down; the icon switches to muted once
     * the level reaches 0 and is otherwise left alone.
     */
    public void onVolumeKeyDown() {
        savedVolume = getCurrentVolume();
        if (savedVolume <= 0) {
            muteButton.setImageResource(R.drawable.ic_ad_no_voice);
        }
    }

    /**
     * Counterpart for volume-up: any level above 0 switches the icon back to voice.
     */
    public void onVolumeKeyUp() {
        savedVolume = getCurrentVolume();
        if (savedVolume > 0) {
            muteButton.setImageResource(R.drawable.ic_ad_voice);
        }
    }
}
