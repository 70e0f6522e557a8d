/*
 * A video player control layer built on AbsBaoziVideoView. It turns touch gestures on the middle
 * panel into seek, volume and brightness changes. It drives loading animations, error and notice
 * overlays, and the top and bottom control panels. It enforces the paid-trial limit by pausing
 * playback and showing a buy panel, and it asks the presenter to query orders. On a single-thread
 * executor it adds up per-account watch time in SQLite and SharedPreferences, and it shows a
 * lucky-draw card when the total hits a configured threshold. Timed UI steps go through two paths:
 * the local handler posts the loading runnables, and UIHandler messages reach onHandleMessage.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.videoplayer.videoView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.bean.VideoLuckyBoxBean;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.bean.VideoPlayHistoryBean;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.page.mvppresenter.CRGTVideoPlayerPresenter;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.storage.VideoLuckyBoxSQLiteOpenHelper;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.videoplayer.videoPay.VideoQueryOrderResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import meri.service.NetSpeedService;

import unnamed.StatManager;
import unnamed.VideoNode;
import unnamed.PlayHistoryStore;
import unnamed.VideoUtils;
import unnamed.Logger;
import unnamed.ImageLoader;
import unnamed.ImageLoader2;
import unnamed.DisplayUtils;
import unnamed.UiUtils;
import unnamed.VideoDataSource;
import unnamed.ScreenOrientationSwitcher;
import unnamed.PriceFormatter;
import unnamed.NetworkUtils;
import unnamed.StatisticsUtils;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.LuckyBoxManager;
import unnamed.LuckyBoxAdModel;

/**
 * 视频播放器控制层：手势调节音量、亮度与进度，加载动画，试看购买及幸运抽奖展示
 */

public class CRGTVideoView extends AbsBaoziVideoView implements View.OnClickListener {

    /**
     * Rotating captions for the loading layouts. getLoadText picks one at random, and getErrorText
     * does the same from errorTexts for the network error view.
     */
    private String[] loadTexts = getResources().getStringArray(R.array.video_load_text);
    private String[] errorTexts = getResources().getStringArray(R.array.video_error_text);
    /**
     * A single worker thread runs the lucky-box accounting that onUpdateUI submits. Successive
     * read-add-insert sequences against the SQLite helper therefore run one at a time, in
     * submission order.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    private CRGTVideoPlayerPresenter presenter;

    private TextView tryWatchText;
    private RelativeLayout tryWatchEndLayout;
    private ImageView tryWatchEndBackView;
    private LinearLayout retryWatchLayout;
    private TextView tryWatchEndBuyText;
    private RelativeLayout tryWatchDirectEndLayout;
    private TextView tryWatchDirectEndBuyText;
    private ImageView tryWatchDirectEndBackView;
    private RelativeLayout arrivalReminderLayout;
    private TextView arrivalReminderText;
    private Button arrivalReminderButton;
    /**
     * Player state set by showArrivalReminderView once the current state has been saved, so the
     * state-based branches elsewhere do not match while the reminder is up.
     */
    public static final int CURRENT_STATE_ARRIVAL_REMINDER = 9;
    /**
     * Static, so it is shared by every instance. It holds the player state captured when the
     * arrival reminder opened, and the reminder button uses it to restore that state. The initial
     * -1 matches no case, so the button then only hides the layout.
     */
    public static int ON_ARRIVAL_REMINDER_TMP_STATE = -1;

    private RelativeLayout luckyDraw1Layout;
    private RelativeLayout luckyDraw2Layout;
    private TextView hasPlayMinText;
    private ImageView luckyImage1;
    private ImageView luckyImage2;
    /**
     * One-based index of the playSeconds threshold most recently reached, written on the executor
     * thread and saved under "lucky_chance" plus the account id.
     */
    private int luckyChance;
    private LuckyBoxAdModel luckyBoxAdModel;
    private String luckyBoxActionUrl;

    private RelativeLayout initLoadLayout;
    private LottieAnimationView initLoadLottie;
    private TextView netSpeedText;
    private TextView initLoadText;
    private RelativeLayout playLoadLayout;
    private LottieAnimationView playLoadLottie;
    private TextView playLoadText;

    private RelativeLayout networkErrorLayout;
    private TextView errorText;
    private LinearLayout refreshButton;

    private RelativeLayout topPanelLayout;

    private RelativeLayout topPanel2Layout;

    private ImageView backView1;

    private ImageView backSingleView;

    private ImageView backInitView;

    private TextView titleText;

    private ImageView fastModeView;

    private RelativeLayout fastModeToastLayout;

    private RelativeLayout bottomPanelLayout;

    private ImageView playButtonView;

    private ImageView nextButtonView;

    private TextView currentDurationText;

    private TextView totalDurationText;

    private ImageView fullScreenView;

    private SeekBar seekBar;

    private RelativeLayout lockLayout;

    private ImageView lockView;

    private RelativeLayout middlePanelLayout;

    private RelativeLayout operationLayout;
    private ImageView operationBgView;
    private ProgressBar mProgressBar;

    private RelativeLayout pauseToastLayout;

    private TextView videoToastText;
    private TextView copyrightToastText;
    private TextView durationText;

    /**
     * What codes for UIHandler messages handled in onHandleMessage. Values 2 to 7 are distinct
     * from message 1, which this class only sends and removes.
     */
    public static final int MSG_ONCE_CLICK = 2;
    public static final int MSG_PANEL_AUTO_DISMISS = 3;
    public static final int MSG_LOCK_IMG_AUTO_DISMISS = 4;
    public static final int MSG_AUTO_HIDE_FAST_MODE_TOAST = 5;
    public static final int MSG_AUTO_HIDE_PAUSE_TOAST = 6;
    public static final int MSG_HIDE_LUCKY_BOX = 7;
    /**
     * Local handler used only for speedRunnable and loadTextRunnable. It is separate from
     * UIHandler, so clearing one does not cancel the other's messages.
     */
    private Handler handler = new Handler();
    /**
     * Refreshes the network speed label once a second. Until speedService is set, it shows a zero
     * rate and binds NetSpeedService again on every tick. Once bound, it shows the service's speed
     * text. It reschedules itself in both branches, so it runs until this handler's callbacks are
     * cleared.
     */
    private Runnable speedRunnable = new Runnable() {
        @Override
        public void run() {
            if (speedService == null) {
                netSpeedText.setText("0B/S");
                handler.postDelayed(speedRunnable, 1000);
                getContext().bindService(new Intent(getContext(), NetSpeedService.class),
                    speedConnection, Context.BIND_AUTO_CREATE);
            } else {
                netSpeedText.setText(speedService.getSpeedText());
                handler.postDelayed(speedRunnable, 1000);
            }
        }
    };
    /**
     * Every 3 seconds, puts a new random caption into whichever loading layout is visible,
     * checking the initial one first. It keeps rescheduling even when neither layout is visible,
     * until removeCallbacks or removeCallbacksAndMessages cancels it.
     */
    private Runnable loadTextRunnable = new Runnable() {
        @Override
        public void run() {
            if (initLoadLayout.getVisibility() == View.VISIBLE) {
                initLoadText.setText(getLoadText());
            } else if (playLoadLayout.getVisibility() == View.VISIBLE) {
                playLoadText.setText(getLoadText());
            }
            handler.postDelayed(loadTextRunnable, 3000);
        }
    };

    /**
     * Volume at the start of the current volume gesture. The value -1 means it has not been read
     * yet.
     */
    private int mCurrentVolume = -1;
    /**
     * Vertical distance summed over the current volume gesture. The volume is computed from this
     * total rather than from each small delta, so moves of less than one volume step still add up.
     * ACTION_UP resets it to 0.
     */
    private float accumulatedVolumeDistance;
    /**
     * Last brightness written to the window, in the range 0.01 to 1.0. changeBrightnessByDistance
     * reads it again from the window on every move.
     */
    private float brightness;
    /**
     * Swipe length, in pixels, that spans the full volume or brightness range when the screen
     * state is 10. The constructor sets it to 210 dp.
     */
    private int swipeRange;

    /**
     * Screen size captured once when the view is constructed. Gesture scaling and the left/right
     * split use these values even after a rotation.
     */
    private int screenWidth = getResources().getDisplayMetrics().widthPixels;
    private int screenHeight = getResources().getDisplayMetrics().heightPixels;

    /**
     * While true, gestures, panel toggling and orientation-driven full-screen changes are ignored,
     * and only the lock icon is shown on taps.
     */
    private boolean screenLocked = false;

    /**
     * Gesture kind chosen once per touch sequence: 0 undecided, 1 volume, 2 brightness, 3 seek.
     * ACTION_UP resets it to 0.
     */
    private int scrollType = 0;
    private boolean isDragging = false;
    /**
     * Minimum per-event movement, in pixels, before a gesture kind is chosen. The constructor
     * overwrites 40 with 1 dp.
     */
    private int threshold = 40;

    /**
     * Original left margin of the seek label, read before updateSeekBarText starts overwriting it.
     * Each position is computed from this base, so offsets do not pile up across calls.
     */
    private int seekBarTextLeftMargin;
    private int luckyNextVideoTime = -1; // 距下次抽奖机会还需观看的秒数，没有则为 -1
    /**
     * Cumulative watch seconds at the last threshold hit, passed as luckyDurationSeconds * 1000 to
     * showLuckyDrawView.
     */
    private long luckyDurationSeconds;
    private boolean luckyBoxEnabled = false;
    /**
     * Cumulative-second thresholds. Reaching entry i gives lucky chance i + 1, and entry i + 1
     * gives the time until the next chance. The setter stores the caller's list by reference.
     */
    private ArrayList<Integer> playSeconds = new ArrayList<>();
    /**
     * Only switches lucky-box accounting on. Nothing shown here turns it off again.
     */
    public void setVideoLuckyBoxEnable() {
        luckyBoxEnabled = true;
    }
    public void setPlaySecond(ArrayList<Integer> playSeconds) {
        this.playSeconds = playSeconds;
    }
    public void setLuckyBoxActionUrl(String luckyBoxActionUrl) {
        this.luckyBoxActionUrl = luckyBoxActionUrl;
    }

    public void setLuckyBoxAdModel(LuckyBoxAdModel luckyBoxAdModel) {
        this.luckyBoxAdModel = luckyBoxAdModel;
    }

    private PlayHistoryStore playHistoryStore;

    private ImageLoader imageLoader;

    /**
     * Per-account store of watched time. onUpdateUI reads the account's total from it and inserts
     * 1000 ms per update.
     */
    public VideoLuckyBoxSQLiteOpenHelper mVideoLuckyBoxSQLiteOpenHelper;
    /**
     * Private preferences file "video_data", holding lucky_duration, lucky_chance and
     * lucky_next_video_time, each keyed by account id. The editor is created once and reused by
     * every commit.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;

    public CRGTVideoView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The order of setup matters. Gesture sizes and the window brightness are set before any touch
     * can arrive. showInitLoading at the end needs the views bound in initCustomView, so those
     * lookups must already have run by this point.
     */
    public CRGTVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        playHistoryStore = new PlayHistoryStore(context);
        // At a density of 3, 210 dp is 630 px, so a 630 px swipe in screen state 10 covers the
        // whole volume range.
        swipeRange = (int) DisplayUtils.dpToPixel(210);
        threshold = (int) DisplayUtils.dpToPixel(1);
        // Writes the system brightness into the window attributes, so the first brightness swipe
        // starts from the real level rather than the window's default override value.
        initBrightness();
        mVideoLuckyBoxSQLiteOpenHelper =
            new VideoLuckyBoxSQLiteOpenHelper(mContext);
        preferences =
            context.getSharedPreferences("video_data",
                Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        // Creates the image loader if none exists. Nothing else in the class creates one, and
        // showLuckyDrawView uses it.
        initImageLoader();
        showInitLoading();
    }

    private void initImageLoader(){
        if (imageLoader==null){
            imageLoader = ImageLoader2.getInstance().create(getContext());
        }
    }

    public void setPresenter(CRGTVideoPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    public CRGTVideoPlayerPresenter getPresenter() {
        return presenter;
    }

    /**
     * Keeps full-screen state in step with the orientation values reported by the switcher. A
     * value of 1 exits full screen, 0 enters with 11, 8 enters with 12, and other values are
     * ignored. Nothing changes while the screen is locked.
     */
    @Override
    protected void initScreenOrientationSwitcher() {
        mScreenOrientationSwitcher = new ScreenOrientationSwitcher(mContext);
        mScreenOrientationSwitcher.enable();
        mScreenOrientationSwitcher.setOnOrientationChangedListener(
            new ScreenOrientationSwitcher.OnOrientationChangedListener() {
                @Override
                public void onChanged(int requestedOrientation) {
                    Logger.i("vplayer1026", "mScreenOrientationSwitcher onChanged");
                    if (!screenLocked) {
                        if (requestedOrientation == 1) {
                            exitFullScreen();
                        } else {
                            Logger.i("vplayer10267",
                                "mScreenOrientationSwitcher onChanged requestedOrientation = " + requestedOrientation);
                            if (requestedOrientation == 0) {
                                enterFullScreen(11);
                            } else if (requestedOrientation == 8) {
                                enterFullScreen(12);
                            }
                        }
                    }
                }
            });
    }

    @Override
    public int getControllerLayoutId() {
        return R.layout.crgt_video_view3;
    }

    /**
     * Binds every child view of crgt_video_view3 and attaches its listener. It ends by hiding the
     * top, bottom and middle panels, so nothing shows until playback starts or the user taps.
     */
    @Override
    public void initCustomView() {
        initLoadLayout = (RelativeLayout) findViewById(R.id.init_load);
        initLoadLottie = (LottieAnimationView) findViewById(R.id.stream_line);
        // The Lottie animations load their image assets from the "images/" folder. This must be
        // set before setAnimation, so the JSON's image references resolve.
        initLoadLottie.setImageAssetsFolder("images/");
        //初始化加载
        initLoadLottie.setAnimation("video_stream_line.json");
        initLoadLottie.loop(true);
        initLoadText = (TextView) findViewById(R.id.init_load_text);

        playLoadLayout = (RelativeLayout) findViewById(R.id.play_load);
        //缓冲等待动画
        playLoadLottie = (LottieAnimationView) findViewById(R.id.running_train);
        playLoadLottie.setImageAssetsFolder("images/");
        playLoadLottie.setAnimation("video_running_train.json");
        playLoadLottie.loop(true);
        netSpeedText = (TextView) findViewById(R.id.net_speed);
        playLoadText = (TextView) findViewById(R.id.play_load_text);

        backView1 = (ImageView) findViewById(R.id.iv_video_back_1);
        backView1.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                clickToBack();
            }
        });
        topPanelLayout = (RelativeLayout) findViewById(R.id.rl_video_top_panel_1);

        topPanel2Layout = (RelativeLayout) findViewById(R.id.rl_video_top_panel_2);
        backSingleView = (ImageView) findViewById(R.id.iv_back_single);
        backSingleView.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                ((Activity) mContext).finish();
                mBaoziMediaPlayerWrapper.setCurrentState(0);
            }
        });

        tryWatchText = (TextView) findViewById(R.id.try_watch);
        tryWatchEndLayout = (RelativeLayout)findViewById(R.id.try_watch_end);
        // Consumes every touch on the trial-end layout, so taps and gestures do not reach the
        // player controls beneath it. The same applies to the direct-end layout below.
        tryWatchEndLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        tryWatchEndBackView = (ImageView) findViewById(R.id.try_watch_end_back);
        tryWatchEndBackView.setOnClickListener(this);
        tryWatchDirectEndBackView = (ImageView) findViewById(R.id.try_watch_direct_end_back);
        tryWatchDirectEndBackView.setOnClickListener(this);
        tryWatchDirectEndLayout = (RelativeLayout)findViewById(R.id.try_watch_direct_end);
        tryWatchDirectEndLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        retryWatchLayout = (LinearLayout) findViewById(R.id.retry_watch);
        // Restarts playback and then hides both buy panels, so onUpdateUI can show them again if
        // the trial limit is reached once more.
        retryWatchLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                replay();
                hideBuyPanels();
            }
        });
        tryWatchEndBuyText = (TextView) findViewById(R.id.try_watch_end_buy);
        // Both buy buttons lead to queryOrderAndPay, which leaves full screen and lets the
        // presenter decide between the paid, pay and coupon flows.
        tryWatchEndBuyText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                queryOrderAndPay();
            }
        });

        tryWatchDirectEndBuyText = (TextView) findViewById(R.id.try_watch_direct_end_buy);
        tryWatchDirectEndBuyText.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                queryOrderAndPay();
            }
        });

        backInitView = (ImageView) findViewById(R.id.iv_back_init);
        backInitView.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                ((Activity) mContext).finish();
                mBaoziMediaPlayerWrapper.setCurrentState(0);
            }
        });
        titleText = (TextView) findViewById(R.id.tv_video_title);
        fastModeToastLayout = (RelativeLayout) findViewById(R.id.rl_fast_mode_toast);
        fastModeView = (ImageView) findViewById(R.id.iv_video_fast_mode_1);
        fastModeView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                fastModeToastLayout.setVisibility(VISIBLE);
                UIHandler.sendEmptyMessageDelayed(MSG_AUTO_HIDE_FAST_MODE_TOAST, 3000);
            }
        });
        // The fast-mode icon is hidden only off Wi-Fi when VideoUtils.isNetworkAllowed returns
        // false. On Wi-Fi, or with the network allowed, it stays visible.
        if (!NetworkUtils.isWifi()) {
            if (!VideoUtils.isNetworkAllowed(mContext)) {
                fastModeView.setVisibility(GONE);
            } else {
                fastModeView.setVisibility(VISIBLE);
            }
        } else {
            fastModeView.setVisibility(VISIBLE);
        }
        bottomPanelLayout = (RelativeLayout) findViewById(R.id.rl_video_bottom_panel_1);
        playButtonView = (ImageView) findViewById(R.id.iv_video_play_btn_1);
        // Toggles playback by player state. States 4, 8 and 5 resume and switch to the pause icon.
        // States 3 and 7 pause with the toast and switch to the play icon. Other states do
        // nothing.
        playButtonView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (mBaoziMediaPlayerWrapper.getCurrentState() == 4 || mBaoziMediaPlayerWrapper.getCurrentState()
                        == 8
                    || mBaoziMediaPlayerWrapper.getCurrentState() == 5) {
                    Logger.i("vplayer11099","定位1");
                    playButtonView.setImageResource(R.drawable.ic_video_pause);
                    start();
                } else if (mBaoziMediaPlayerWrapper.getCurrentState() == 3 || mBaoziMediaPlayerWrapper.getCurrentState() == 7) {
                    pause(true);
                    playButtonView.setImageResource(R.drawable.ic_video_play);
                }
            }
        });
        nextButtonView = (ImageView) findViewById(R.id.iv_video_next_btn);
        // Finds the current video by vid in the list and moves to the node after it. If the vid is
        // missing or last, nextVideoNode stays null and the click does nothing.
        nextButtonView.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                List<VideoNode> videoNodes = mBaoziDataSource.getVideoList();
                int vid = mBaoziDataSource.getVid();
                VideoNode nextVideoNode = null;
                for (int i = 0; i < videoNodes.size(); i++) {
                    VideoNode temp = videoNodes.get(i);
                    if (temp.vid == vid) {
                        if (i == videoNodes.size() - 1) {
                            nextVideoNode = null;
                        } else {
                            nextVideoNode = videoNodes.get(i + 1);
                        }
                        break;
                    }
                }
                // Builds the next episode's data source, carrying over the source, product type,
                // list and pay info from the current one. After setUp it tells the listener and
                // recomputes whether a further episode exists.
                if (nextVideoNode != null) {
                    VideoDataSource videoDataSource =
                        new VideoDataSource(nextVideoNode.cid, nextVideoNode.vid,
                            nextVideoNode.title, mBaoziDataSource.getSource(),
                            mBaoziDataSource.getProductType(), nextVideoNode.epiSode,
                            mBaoziDataSource.getVideoList(), nextVideoNode.getDetail(),
                            mBaoziDataSource.getPayInfo());
                    videoDataSource.setVideoUrl(nextVideoNode.getVideoUrl());
                    videoDataSource.setSourceType(2);
                    setUp(videoDataSource, true);
                    if (mCRGTVideoPlayerListener != null) {
                        mCRGTVideoPlayerListener.onEpisodeChanged(nextVideoNode.epiSode);
                    }
                    updateNextButtonVisibility();
                }
            }
        });
        currentDurationText = (TextView) findViewById(R.id.tv_current_duration_1);
        totalDurationText = (TextView) findViewById(R.id.tv_total_duration_1);
        fullScreenView = (ImageView) findViewById(R.id.iv_video_full_screen);
        fullScreenView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (mCRGTVideoPlayerListener != null) {
                    mCRGTVideoPlayerListener.onFullScreenClick();
                }
            }
        });
        // The label above the seek bar is hidden by default and is shown only while the thumb is
        // being dragged.
        seekBar = (SeekBar) findViewById(R.id.seek_bar_relative_layout_seek_bar);
        seekBarTextView = (TextView) findViewById(R.id.seek_bar_relative_layout_text_view);
        seekBarTextView.setVisibility(INVISIBLE);
        seekBarTextLeftMargin = ((RelativeLayout.LayoutParams)seekBarTextView.getLayoutParams()).leftMargin;
        // The label text and position follow every progress change, whether from the user or from
        // onUpdateUI. Seeking itself waits until the drag ends.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String text =
                    UiUtils.setTimeText(currentDurationText, progress);
                updateSeekBarText(progress, text);
            }

            // Removes any pending UIHandler message 1 while dragging. onStopTrackingTouch sends it
            // again only in state 3.
            @Override public void onStartTrackingTouch(SeekBar seekBar) {
                UIHandler.removeMessages(1);
                seekBarTextView.setVisibility(VISIBLE);
            }

            // Seeks once, when the finger lifts, through dragToPosition, so the trial limit is
            // checked against the chosen position.
            @Override public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                dragToPosition(progress);
                if (mBaoziMediaPlayerWrapper.getCurrentState() == 3) {
                    UIHandler.sendEmptyMessage(1);
                }
                seekBarTextView.setVisibility(INVISIBLE);
            }
        });
        networkErrorLayout = (RelativeLayout) findViewById(R.id.rl_network_error_layout);
        errorText = (TextView) findViewById(R.id.error_text);
        refreshButton = (LinearLayout) findViewById(R.id.btn_refresh);
        // Hides the error overlay before calling playVideo, so the loading overlays shown during
        // the retry are not covered by it.
        refreshButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                networkErrorLayout.setVisibility(GONE);
                playVideo();
            }
        });
        lockLayout = (RelativeLayout) findViewById(R.id.rl_video_lock);
        lockView = (ImageView) findViewById(R.id.iv_lock);
        if (screenLocked) {
            lockView.setImageResource(R.drawable.ic_video_lock);
        } else {
            lockView.setImageResource(R.drawable.ic_video_unlock);
        }
        // Locking hides both panels, schedules the lock icon to hide after 5 s, and disables the
        // orientation switcher so rotation cannot leave full screen. Unlocking reverses each step
        // and schedules the panels to auto-dismiss after 5 s.
        lockLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                screenLocked = (!screenLocked);
                if (screenLocked) {
                    lockView.setImageResource(R.drawable.ic_video_lock);
                    UIHandler.removeMessages(MSG_PANEL_AUTO_DISMISS);
                    hideBottomPanelView(true);
                    hideTopPanelView(true);
                    UIHandler.sendEmptyMessageDelayed(MSG_LOCK_IMG_AUTO_DISMISS, 5000);
                    disableScreenOrientationSwitcher();
                } else {
                    lockView.setImageResource(R.drawable.ic_video_unlock);
                    UIHandler.removeMessages(MSG_LOCK_IMG_AUTO_DISMISS);
                    showBottomPanelView(true);
                    showTopPanelView(true);
                    UIHandler.sendEmptyMessageDelayed(MSG_PANEL_AUTO_DISMISS, 5000);
                    enableScreenOrientationSwitcher();
                }
                Logger.i("vplayer1114","当前锁定状态："+screenLocked);
            }
        });
        videoToastText = (TextView) findViewById(R.id.tv_video_toast);
        copyrightToastText = (TextView) findViewById(R.id.tv_copyright_toast);
        operationLayout = (RelativeLayout) findViewById(R.id.rl_operation);
        operationBgView = (ImageView) findViewById(R.id.operation_bg);
        mProgressBar = (ProgressBar) findViewById(R.id.customProgressBar);
        middlePanelLayout = (RelativeLayout) findViewById(R.id.rl_video_controller_middle_panel);
        // Handles single tap, double tap and drag gestures over the video. It returns true for
        // every event, so this panel takes the whole gesture stream.
        middlePanelLayout.setOnTouchListener(new OnTouchListener() {
            float lastX = 0;
            float lastY = 0;
            int count = 0;
            long firstClickTime;
            long secondClickTime;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float currentX = event.getX();
                float currentY = event.getY();

                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        // A new press more than 300 ms after the first tap starts a fresh count.
                        // Presses within 300 ms keep raising it, so a third quick press matches
                        // neither branch.
                        if(firstClickTime != 0 && System.currentTimeMillis() - firstClickTime > 300){
                            count = 0;
                        }
                        count++;
                        // The first tap schedules MSG_ONCE_CLICK in 300 ms. A second tap within
                        // that window cancels it and toggles playback instead. Example: presses at
                        // 0 ms and 180 ms give a play/pause toggle with no panel toggle.
                        if(count == 1){
                            firstClickTime = System.currentTimeMillis();
                            UIHandler.sendEmptyMessageDelayed(MSG_ONCE_CLICK, 300);
                        }else if(count == 2){
                            // While locked, the second tap is ignored, so the pending
                            // MSG_ONCE_CLICK still fires and toggles the lock icon.
                            if (screenLocked) {

                            } else {
                                secondClickTime = System.currentTimeMillis();
                                if (secondClickTime - firstClickTime < 300) {
                                    UIHandler.removeMessages(MSG_ONCE_CLICK);
                                    if (mBaoziMediaPlayerWrapper.getCurrentState() == 4
                                        || mBaoziMediaPlayerWrapper.getCurrentState() == 8
                                        || mBaoziMediaPlayerWrapper.getCurrentState() == 5) {
                                        start();
                                    } else if (mBaoziMediaPlayerWrapper.getCurrentState() == 3 || mBaoziMediaPlayerWrapper.getCurrentState()
                                        == 7) {
                                        pause(true);
                                    }
                                }
                            }
                        }
                        // Deltas are measured between consecutive events, so each move handler
                        // gets only the change since the last event.
                        lastX = currentX;
                        lastY = currentY;
                        Logger.i("vplayer1113","touch_down x = " + currentX + "; y = " + currentY);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float detla_x = currentX - lastX;
                        float detla_y = currentY - lastY;
                        float absdetla_x = Math.abs(detla_x);
                        float absdetla_y = Math.abs(detla_y);

                        Logger.i("vplayer1025", "onTouch ACTION_MOVE, x = " + currentX
                            + "; lastX = " + lastX
                            + "; detlaX = " + detla_x
                            + "; y = " + currentY
                            + "; lastY = " + lastY
                            + "; deltaY = " + detla_y
                            + "; absdeltax = " + absdetla_x
                            + "; absdetlaY = " + absdetla_y);

                        // Splits the screen into left (brightness) and right (volume) halves. In
                        // screen state 10 it halves screenWidth, otherwise screenHeight, both
                        // captured at construction.
                        int mScreenHalf = 0;
                        if (mCurrentScreenState == 10) {
                            mScreenHalf = screenWidth / 2;
                        } else {
                            mScreenHalf = screenHeight / 2;
                        }

                        if (!screenLocked) {
                            // The kind is chosen on the first move that exceeds the threshold and
                            // is kept until ACTION_UP. Example with a 3 px threshold: dx = 10 and
                            // dy = 2 gives seek (3). dx = 1 and dy = 8 at x = 200 of a 1080 px
                            // half split gives brightness (2).
                            if (scrollType == 0 && (absdetla_x > threshold || absdetla_y > threshold)) {
                                if (absdetla_x > absdetla_y || (absdetla_x > threshold && absdetla_y < threshold)) {//如果滑动距离大于touchslop并且x方向滑动距离大于y方向，说明要执行seek操作
                                    scrollType = 3;
                                } else {
                                    if (currentX < mScreenHalf) {
                                        scrollType = 2;
                                    } else {
                                        scrollType = 1;
                                    }
                                }
                            }

                            switch (scrollType) {
                                case 1://音量控制
                                    if (detla_y > 0) {
                                        Logger.i("vplayer1024", "减小声音：" + detla_y);
                                    } else {
                                        Logger.i("vplayer1024", "增大声音：" + detla_y);
                                    }
                                    // The deltas are negated because screen y grows downward, so
                                    // an upward swipe (negative dy) raises volume or brightness.
                                    changeVolumeByDistance(-detla_y);
                                    break;
                                case 2://亮度控制
                                    if (detla_y > 0) {
                                        Logger.i("vplayer1024", "降低亮度：" + detla_y);
                                    } else {
                                        Logger.i("vplayer1024", "提高亮度：" + detla_y);
                                    }
                                    changeBrightnessByDistance(-detla_y);
                                    break;
                                case 3://进度控制
                                    seekByDistance(detla_x);
                                    break;
                            }
                        }
                        lastX = currentX;
                        lastY = currentY;
                        break;
                    // Clears the per-gesture volume state and the chosen kind, and hides the value
                    // overlays. If no message 1 is pending and the state is 3, it sends message 1.
                    case MotionEvent.ACTION_UP:
                        Logger.i("vplayer1025", "onTouch ACTION_UP");
                        mCurrentVolume = -1;
                        accumulatedVolumeDistance = 0;
                        scrollType = 0;
                        if (operationLayout.getVisibility() == View.VISIBLE) {
                            operationLayout.setVisibility(GONE);
                        }
                        if (durationText.getVisibility() == View.VISIBLE) {
                            durationText.setVisibility(GONE);
                        }

                        if (UIHandler.hasMessages(1)) {
                            Logger.i("vplayer1025", "hasMessages = true");
                        } else {
                            Logger.i("vplayer1025", "hasMessages = false");
                            if (mBaoziMediaPlayerWrapper.getCurrentState() == 3) {
                                UIHandler.sendEmptyMessage(1);
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Returning true for every action keeps the stream flowing to this listener.
                // ACTION_MOVE and ACTION_UP arrive only because ACTION_DOWN was consumed.
                return true;
            }
        });
        // Tapping the pause toast hides it and resumes playback.
        pauseToastLayout = (RelativeLayout) findViewById(R.id.rl_pause_toast);
        pauseToastLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                pauseToastLayout.setVisibility(GONE);
                start();
            }
        });
        initLuckyDrawViews();
        durationText = (TextView) findViewById(R.id.tv_duration);

        arrivalReminderLayout = (RelativeLayout) findViewById(R.id.rl_arrival_reminder);
        arrivalReminderText = (TextView) findViewById(R.id.tv_arrival_reminder);
        arrivalReminderButton = (Button) findViewById(R.id.btn_arrival_reminder);
        // Hides the reminder and then restores the state saved by showArrivalReminderView. States
        // 3 and 7 resume playback, state 6 also shows the network error, and 0, 4, 5 and 8 are set
        // back directly. Any other saved value, including -1, only hides the layout.
        arrivalReminderButton.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                Logger.i("vplayer1213","onClick ON_ARRIVAL_REMINDER_TMP_STATE = "+ON_ARRIVAL_REMINDER_TMP_STATE);
                hideArrivalReminder();
                switch (ON_ARRIVAL_REMINDER_TMP_STATE){
                    case 0:
                        mBaoziMediaPlayerWrapper.setCurrentState(0);
                        break;
                    case 3:
                    case 7:
                        start();
                        break;
                    case 4:
                        mBaoziMediaPlayerWrapper.setCurrentState(4);
                        break;
                    case 5:
                        mBaoziMediaPlayerWrapper.setCurrentState(5);
                        break;
                    case 6:
                        showNetworkError();
                        mBaoziMediaPlayerWrapper.setCurrentState(6);
                        break;
                    case 8:
                        mBaoziMediaPlayerWrapper.setCurrentState(8);
                        break;
                    default:
                        break;
                }
            }
        });

        topPanelLayout.setVisibility(GONE);
        bottomPanelLayout.setVisibility(GONE);
        middlePanelLayout.setVisibility(GONE);
    }
    /**
     * Leaves full screen (states 11 and 12) so the presenter's dialogs show over the normal
     * layout, then queries this video's order with type 1. Both callbacks check attachment before
     * touching views or the presenter, so a reply that arrives after the view is detached is
     * dropped.
     */
    private void queryOrderAndPay() {
        if(mCurrentScreenState == 11
                || mCurrentScreenState == 12) {
            exitFullScreen();
        }
        presenter.queryOrder(
                mBaoziDataSource.getCid(),
                mBaoziDataSource.getVid(),
                mBaoziDataSource.getSource(),
                1,
                new ApiCallback<VideoQueryOrderResponse>() {
                    @Override
                    public void onSuccess(ApiResponse<VideoQueryOrderResponse> response) {
                        if (CRGTVideoView.this.isAttachedToWindow()) {
                            final VideoQueryOrderResponse.VideoQueryOrderData data = response.getBody().data;
                            // The data must be non-null and the body code 0. orderStatus 2 marks
                            // the view as paid, 1 opens the pay dialog, and any other status opens
                            // the coupon dialog. Failures show a network error toast.
                            if (data != null&&response.getBody().code == 0) {
                                if (data.orderStatus == 2) {
                                    presenter.setStatusViewPaid();
                                } else if (data.orderStatus == 1) {
                                    presenter.showPayDialog(mBaoziDataSource.getTitle(), data);
                                } else {
                                    presenter.showCouponDialog(
                                            mBaoziDataSource.getTitle(),
                                            mBaoziDataSource.getCid(),
                                            mBaoziDataSource.getVid(),
                                            1,
                                            data);
                                }
                            } else {
                                Toast.makeText(getContext(), getContext().getString(R.string.video_net_error),
                                        Toast.LENGTH_LONG).show();
                            }
                            // Called after any attached success, whichever branch ran, so the
                            // presenter's full-screen loading ends once the reply arrives.
                            presenter.stopFullLoad();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        if (CRGTVideoView.this.isAttachedToWindow()) {
                            presenter.stopFullLoad();
                            Toast.makeText(getContext(), getContext().getString(R.string.video_net_error),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }


    /**
     * Does nothing until the media player exists. When the trial limit applies and the target is
     * past trialSeconds, it pauses without the toast and shows the buy panel instead of seeking.
     * Example: trialSeconds 360 allows seeks up to 360000 ms. isDragCause marks the next buffering
     * report as caused by the drag.
     */
    private void dragToPosition(int progress) {
        if (mBaoziMediaPlayerWrapper.mediaPlayer != null) {
            if (isTrialEnded() && progress > mBaoziDataSource.getPayInfo().trialSeconds * 1000) {
                pause(false);
                showBuyPanel();
            } else {
                hideBuyPanels();
                mBaoziMediaPlayerWrapper.seekTo(progress);
                this.isDragCause = true;
            }
        }
    }

    /**
     * Clears the local handler, which stops the speed and caption loops, and shuts down the
     * executor. shutdown still runs tasks already queued, but any task submitted afterwards is
     * rejected, so onUpdateUI must not run after this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        executorService.shutdown();
    }

    /**
     * One touch listener is shared by both lucky-draw cards and their images. A mostly horizontal
     * rightward swipe dismisses the card. A mostly horizontal leftward swipe does nothing. Any
     * other gesture counts as a click: it opens the ad, reports it and dismisses the card.
     */
    private void initLuckyDrawViews() {
        View.OnTouchListener luckyDrawTouchListener =
            new View.OnTouchListener() {
                float downX;
                float downY;
                float upX;
                float upY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Logger.i("vplayer1204","onTouch");
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = event.getX();
                            downY = event.getY();
                            break;
                        // upX and upY change only on ACTION_MOVE, so ACTION_UP compares against
                        // the last move position. A press with no move reuses the values from the
                        // previous gesture, which are 0 at first.
                        case MotionEvent.ACTION_MOVE:
                            upX = event.getX();
                            upY = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            Logger.i("vplayer1204","onFling 定位0"
                                + " 数值1："+Math.abs(upX-downX)
                                + "数值2："+DisplayUtils.dp2px(10)
                                + "数值3："+Math.abs(upY-downY));
                            if (Math.abs(upX - downX) > Math.abs(upY - downY)) {
                                Logger.i("vplayer1204","onFling 定位1");
                                if (upX > downX) {
                                    Logger.i("vplayer1204","onFling 定位3");
                                    hideLuckyDrawView();
                                } else {
                                    Logger.i("vplayer1204","onFling 定位4");
                                }
                            } else {
                                Logger.i("vplayer1204","onFling 定位2");
                                reportLuckyBoxClick();
                                hideLuckyDrawView();
                            }

                            break;
                        default:
                            break;
                    }
                    return true;
                }
            };
        // Both cards start hidden. showLuckyDrawView picks card 1 in screen state 10 and card 2
        // otherwise, and each card's close icon dismisses whichever card is showing.
        luckyDraw1Layout = (RelativeLayout) findViewById(R.id.rl_lucky_draw_1);
        luckyDraw1Layout.setVisibility(GONE);
        luckyDraw1Layout.setOnTouchListener(luckyDrawTouchListener);
        luckyImage1 = (ImageView) findViewById(R.id.iv_lucky_1);
        luckyImage1.setOnTouchListener(luckyDrawTouchListener);
        ImageView luckyClose1 = (ImageView) findViewById(R.id.iv_lucky_close_1);
        luckyClose1.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                hideLuckyDrawView();
            }
        });
        luckyDraw2Layout = (RelativeLayout) findViewById(R.id.rl_lucky_draw_2);
        luckyDraw2Layout.setVisibility(GONE);
        luckyDraw2Layout.setOnTouchListener(luckyDrawTouchListener);
        hasPlayMinText = (TextView) findViewById(R.id.tv_has_play_min);
        luckyImage2 = (ImageView) findViewById(R.id.iv_lucky_2);
        luckyImage2.setOnTouchListener(luckyDrawTouchListener);
        ImageView luckyClose2 = (ImageView) findViewById(R.id.iv_lucky_close_2);
        luckyClose2.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                hideLuckyDrawView();
            }
        });
    }
    /**
     * Needs luckyBoxAdModel to be set. It opens the ad through LuckyBoxManager and reports the
     * click with code 6 and the ad id.
     */
    private void reportLuckyBoxClick() {
        LuckyBoxManager.getInstance().showAd(mContext, luckyBoxAdModel);
        LuckyBoxManager.getInstance().reportClick(6, luckyBoxAdModel.adId);
    }

    private TextView seekBarTextView;
    /**
     * Centres the label over the thumb: track width times progress/max, plus paddingRight and the
     * base margin and the bar's left edge, minus half the label width. Example: width 1000,
     * paddings 20/20, progress 30000 of 60000, label 80, base 0, left 100 gives 480 + 20 - 40 + 0
     * + 100 = 560.
     */
    private void updateSeekBarText(int progess, String durationText) {
        if (seekBar != null && seekBarTextView != null) {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) seekBarTextView.getLayoutParams();
            // If max is 0, the float division gives NaN or infinity, which the int cast turns into
            // 0 or Integer.MAX_VALUE.
            layoutParams.leftMargin = (int) (
                    (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight())
                            * ((float) progess / (float) seekBar.getMax()));
            layoutParams.leftMargin = layoutParams.leftMargin
                    + seekBar.getPaddingRight()
                    - (seekBarTextView.getWidth() / 2)
                    + seekBarTextLeftMargin
                    + seekBar.getLeft();
            seekBarTextView.setText(durationText);
            seekBarTextView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only one centre overlay is meant to be visible at a time, so this hides the pause toast,
     * gesture indicator, duration text and fast-mode toast before showing the text. The other show
     * methods follow the same pattern.
     */
    private void showVideoToast(String text) {
        if (pauseToastLayout.getVisibility() == View.VISIBLE) {
            pauseToastLayout.setVisibility(GONE);
        }
        if (operationLayout.getVisibility() == View.VISIBLE) {
            operationLayout.setVisibility(GONE);
        }
        if (durationText.getVisibility() == View.VISIBLE) {
            durationText.setVisibility(GONE);
        }
        if (fastModeToastLayout.getVisibility() == View.VISIBLE) {
            fastModeToastLayout.setVisibility(GONE);
        }
        videoToastText.setText(text);
        videoToastText.setVisibility(VISIBLE);
    }

    /**
     * Shows the notice that playback cannot continue once disconnected, naming where the video can
     * still be watched. It needs a data source. Source codes 1 to 7 map to provider names, and any
     * other code leaves the name empty in the message.
     */
    private void showCopyrightNotice() {
        if (pauseToastLayout.getVisibility() == View.VISIBLE) {
            pauseToastLayout.setVisibility(GONE);
        }
        if (operationLayout.getVisibility() == View.VISIBLE) {
            operationLayout.setVisibility(GONE);
        }
        if (durationText.getVisibility() == View.VISIBLE) {
            durationText.setVisibility(GONE);
        }
        if (fastModeToastLayout.getVisibility() == View.VISIBLE) {
            fastModeToastLayout.setVisibility(GONE);
        }
        hideVideoToast();
        if (mBaoziDataSource != null) {
            int source = mBaoziDataSource.getSource();
            String source_name = "";

            switch (source) {
                case 1:
                    source_name = "腾讯视频";
                    break;
                case 2:
                    source_name = "咪咕视频";
                    break;
                case 3:
                    source_name = "CIBN";
                    break;
                case 4:
                    source_name = "宝宝巴士";
                    break;
                case 5:
                    source_name = "自主版权";
                    break;
                case 6:
                    source_name = "飞驰影院";
                    break;
                case 7:
                    source_name = "ChinaTV";
                    break;
            }
            copyrightToastText.setText("已断开高铁WiFi，由于版权问题您无法继续观看，您可通过"
                    + source_name + "继续观看");
            copyrightToastText.setVisibility(VISIBLE);
        }
    }

    private void showVersionNotSupportText() {
        if (pauseToastLayout.getVisibility() == View.VISIBLE) {
            pauseToastLayout.setVisibility(GONE);
        }
        if (operationLayout.getVisibility() == View.VISIBLE) {
            operationLayout.setVisibility(GONE);
        }
        if (durationText.getVisibility() == View.VISIBLE) {
            durationText.setVisibility(GONE);
        }
        if (fastModeToastLayout.getVisibility() == View.VISIBLE) {
            fastModeToastLayout.setVisibility(GONE);
        }
        hideVideoToast();
        if (mBaoziDataSource != null) {
            copyrightToastText.setText(R.string.video_version_not_support);
            copyrightToastText.setVisibility(VISIBLE);
        }
    }

    private void hideCopyrightToast() {
        copyrightToastText.setVisibility(GONE);
    }

    private void hideVideoToast() {
        videoToastText.setVisibility(GONE);
    }

    /**
     * Shows the seek target during a seek gesture, formatted by VideoUtils.formatTime. It hides
     * the other centre overlays first so only the position is visible.
     */
    private void showDuration(long integer) {
        if (fastModeToastLayout.getVisibility() == View.VISIBLE) {
            fastModeToastLayout.setVisibility(GONE);
        }
        if (pauseToastLayout.getVisibility() == View.VISIBLE) {
            pauseToastLayout.setVisibility(GONE);
        }
        if (videoToastText.getVisibility() == View.VISIBLE) {
            videoToastText.setVisibility(GONE);
        }
        if (operationLayout.getVisibility() == View.VISIBLE) {
            operationLayout.setVisibility(GONE);
        }
        if (durationText.getVisibility() != View.VISIBLE) {
            durationText.setVisibility(VISIBLE);
        }
        durationText.setText(
            VideoUtils.formatTime(integer));
    }

    /**
     * Clearing every handler callback stops the caption rotation, so the continue-from text is not
     * overwritten 3 s later. The speed loop stops as well. The text changes only if the initial
     * loading layout is visible.
     */
    @Override protected void showContinuePlay(long intergar) {
        handler.removeCallbacksAndMessages(null);
        if (initLoadLayout.getVisibility() == View.VISIBLE) {
            initLoadText.setText(
                String.format(getContext().getString(R.string.video_continue_tip),
                    VideoUtils.formatTime(intergar)));
        }
    }

    /**
     * Stops the caption loop for the same reason as showContinuePlay, then shows the mobile-data
     * cost notice in the initial loading text.
     */
    @Override protected void show4GCostToast() {
        handler.removeCallbacksAndMessages(null);
        if (initLoadLayout.getVisibility() == View.VISIBLE) {
            initLoadText.setText(getContext().getString(R.string.video_4g_cost));
        }
    }

    /**
     * Converts the system brightness from 0–255 to the window's 0–1 scale. Example: 128 gives
     * 128/255, about 0.502. mContext must be an Activity, or the cast fails.
     */
    private void initBrightness() {
        float curBrightness = UiUtils.getSystemBrightness(mContext) * 1.0F / 255.0F;
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = curBrightness;
        window.setAttributes(lp);
    }

    /**
     * Does nothing if the panel is already visible. Otherwise it becomes visible at once and
     * either slides down from one panel height above (anim) or fades in, over 300 ms.
     */
    public void showTopPanelView(boolean anim) {
        if (topPanelLayout.getVisibility() != View.VISIBLE) {
            topPanelLayout.setVisibility(View.VISIBLE);
            if (anim) {
                TranslateAnimation animation =
                        new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                                Animation.RELATIVE_TO_PARENT, -1, Animation.RELATIVE_TO_PARENT, 0);
                animation.setInterpolator(new DecelerateInterpolator());
                animation.setDuration(300);
                // fillAfter holds the end frame until the listener clears the animation. Clearing
                // it at the end leaves the view in its plain layout position with no animation
                // attached.
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        topPanelLayout.clearAnimation();
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                topPanelLayout.startAnimation(animation);
            } else {
                AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
                animation.setDuration(300);
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        topPanelLayout.clearAnimation();
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                topPanelLayout.startAnimation(animation);
            }
        }
    }

    /**
     * Only a visible panel is animated out. It becomes GONE in onAnimationEnd, so it stays visible
     * while sliding up or fading.
     */
    public void hideTopPanelView(boolean anim) {
        if (topPanelLayout.getVisibility() == View.VISIBLE) {
            if (anim) {
                TranslateAnimation animation =
                        new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -1);
                animation.setInterpolator(new DecelerateInterpolator());
                animation.setDuration(300);
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        topPanelLayout.setVisibility(GONE);
                        topPanelLayout.clearAnimation();
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                topPanelLayout.startAnimation(animation);
            } else {
                AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
                animation.setDuration(300);
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        topPanelLayout.setVisibility(GONE);
                        topPanelLayout.clearAnimation();
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                topPanelLayout.startAnimation(animation);
            }
        }
    }

    /**
     * Unlike the top panel, this has no visibility guard. Each call makes the panel visible and
     * replays the slide-up or fade-in, even when it is already showing.
     */
    public void showBottomPanelView(boolean anim) {
        Logger.i("vplayer1109", "showBottomPanelView");
        bottomPanelLayout.setVisibility(View.VISIBLE);
        if (anim) {
            TranslateAnimation animation =
                    new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                            Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setDuration(300);
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    bottomPanelLayout.clearAnimation();
                }

                public void onAnimationRepeat(Animation animation) {
                }
            });
            bottomPanelLayout.startAnimation(animation);
        } else {
            AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
            animation.setDuration(300);
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    bottomPanelLayout.clearAnimation();
                }

                public void onAnimationRepeat(Animation animation) {
                }
            });
            bottomPanelLayout.startAnimation(animation);
        }
    }

    /**
     * Mirror of hideTopPanelView: it slides down by one panel height or fades out, and becomes
     * GONE only when the animation ends.
     */
    public void hideBottomPanelView(boolean anim) {
        if (bottomPanelLayout.getVisibility() == View.VISIBLE) {
            if (anim) {
                TranslateAnimation animation =
                        new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1);
                animation.setInterpolator(new DecelerateInterpolator());
                animation.setDuration(300);
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        bottomPanelLayout.setVisibility(GONE);
                        bottomPanelLayout.clearAnimation();
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                bottomPanelLayout.startAnimation(animation);
            } else {
                AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
                animation.setDuration(300);
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        bottomPanelLayout.setVisibility(GONE);
                        bottomPanelLayout.clearAnimation();
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                bottomPanelLayout.startAnimation(animation);
            }
        }
    }

    /**
     * true hides the lock layout, false hides the middle gesture panel. Hiding the middle panel
     * also removes the surface that handles taps and swipes.
     */
    private void hideLockOrMiddlePanel(boolean isLock) {
        if (isLock) {
            lockLayout.setVisibility(GONE);
        } else {
            middlePanelLayout.setVisibility(GONE);
        }
    }

    /**
     * durationSecond of -1 keeps the existing watched-time text, which is what
     * refreshLuckyDrawView uses when it moves the card. Needs luckyBoxAdModel and the image
     * loader. The card slides in from the right over 200 ms and is queued to hide after 10 s. A
     * show is reported with code 6 and the ad id.
     */
    public void showLuckyDrawView(long durationSecond) {
        Logger.i("vplayer1109","showLuckyDrawView");
        if (durationSecond != -1) {
            hasPlayMinText.setText("已观看" + VideoUtils.formatDuration(durationSecond));
        }
        // Screen state 10 uses card 1. Every other state uses card 2, which also holds the
        // watched-time text.
        if (mCurrentScreenState == 10) {
            imageLoader.load(Uri.parse(luckyBoxAdModel.imageUrl)).into(luckyImage1);
            luckyDraw1Layout.setVisibility(View.VISIBLE);
            TranslateAnimation animation =
                    new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0,
                            Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setDuration(200);
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    luckyDraw1Layout.clearAnimation();
                }

                public void onAnimationRepeat(Animation animation) {
                }
            });
            luckyDraw1Layout.startAnimation(animation);
            UIHandler.sendEmptyMessageDelayed(MSG_HIDE_LUCKY_BOX, 10000);
        } else {
            imageLoader.load(Uri.parse(luckyBoxAdModel.imageUrl)).into(luckyImage2);
            luckyDraw2Layout.setVisibility(View.VISIBLE);
            TranslateAnimation animation =
                    new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0,
                        Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setDuration(200);
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    luckyDraw2Layout.clearAnimation();
                }

                public void onAnimationRepeat(Animation animation) {
                }
            });
            luckyDraw2Layout.startAnimation(animation);
            UIHandler.sendEmptyMessageDelayed(MSG_HIDE_LUCKY_BOX, 10000);
        }

        //上报展示
        LuckyBoxManager.getInstance().reportShow(6, luckyBoxAdModel.adId, new int[0]);
    }

    /**
     * Slides out whichever card is visible to the right over 300 ms and sets it to GONE at the
     * end. Calling this with no card shown does nothing.
     */
    public void hideLuckyDrawView() {
        if (luckyDraw1Layout.getVisibility() == View.VISIBLE) {
            TranslateAnimation animation =
                    new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1,
                            Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setDuration(300);
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    luckyDraw1Layout.setVisibility(GONE);
                    luckyDraw1Layout.clearAnimation();
                }

                public void onAnimationRepeat(Animation animation) {
                }
            });
            luckyDraw1Layout.startAnimation(animation);
        }
        if (luckyDraw2Layout.getVisibility() == View.VISIBLE) {
            TranslateAnimation animation =
                    new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1,
                            Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setDuration(300);
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    luckyDraw2Layout.setVisibility(GONE);
                    luckyDraw2Layout.clearAnimation();
                }

                public void onAnimationRepeat(Animation animation) {
                }
            });
            luckyDraw2Layout.startAnimation(animation);
        }
    }

    /**
     * When the screen state changes while a card is shown, this swaps to the card that matches the
     * new state. It cancels the pending auto-hide so the new card gets a full 10 s. The -1
     * argument keeps the watched-time text already set.
     */
    private void refreshLuckyDrawView() {
        if (mCurrentScreenState == 10
                && luckyDraw2Layout.getVisibility() == View.VISIBLE) {
            luckyDraw2Layout.setVisibility(GONE);
            UIHandler.removeMessages(MSG_HIDE_LUCKY_BOX);
            showLuckyDrawView(-1);
        } else if (mCurrentScreenState != 10
                && luckyDraw1Layout.getVisibility() == View.VISIBLE) {
            luckyDraw1Layout.setVisibility(GONE);
            UIHandler.removeMessages(MSG_HIDE_LUCKY_BOX);
            showLuckyDrawView(-1);
        }
    }

    /**
     * Reads the current position from the player on every move event and adds the scaled delta, so
     * the seek follows the finger as the player updates.
     */
    private void seekByDistance(float distance_delta_x) {
        UIHandler.removeMessages(1);
        int current_progress = (int) mBaoziMediaPlayerWrapper.getCurrentPosition();
        int duration = (int) mBaoziMediaPlayerWrapper.getDuration();
        // Half the media duration maps to a full-width swipe. Example: dx = 54 px, width 1080,
        // duration 600000 ms gives 0.05 × 600000 / 2 = 15000 ms forward.
        int delta_progress = mCurrentScreenState == 10
            ? (int) (distance_delta_x / screenWidth * duration / 2.0F)
            : (int) (distance_delta_x / screenHeight * duration / 2.0F);
        current_progress += delta_progress;
        // The target is clamped to [0, duration], and the seek bar and time labels are updated
        // before dragToPosition applies the seek and the trial check.
        if (current_progress > duration) {
            current_progress = duration;
        } else if (current_progress < 0) {
            current_progress = 0;
        }
        UiUtils.setTimeText(currentDurationText, current_progress);
        UiUtils.setTimeText(totalDurationText, duration);
        showDuration(current_progress);
        seekBar.setMax(duration);
        seekBar.setProgress(current_progress);
        dragToPosition(current_progress);
    }

    /**
     * In screen state 10 the full volume range maps to swipeRange, otherwise to screenWidth.
     * Example: swipeRange 630 px, max volume 15, accumulated 84 px gives (int)(84/630 × 15) = 2
     * steps above the starting volume.
     */
    private void changeVolumeByDistance(float distance_delta_y) {
        int screenMax;
        if (mCurrentScreenState == 10) {
            screenMax = swipeRange;
        } else {
            screenMax = screenWidth;
        }
        int volumeMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//获取系统最大音量
        // The starting volume is read once per gesture. ACTION_UP resets it to -1 so the next
        // gesture re-reads the system volume. A gesture that starts at volume 0 also reads it
        // only once.
        if (mCurrentVolume == -1) {
            mCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        // The truncating cast means the volume changes only after a whole step of accumulated
        // distance. The result is floored at 0 before setStreamVolume, and the flag value 0 shows
        // no system volume UI.
        accumulatedVolumeDistance += distance_delta_y;
        int delta_volume = (int) (accumulatedVolumeDistance / screenMax * volumeMax);
        if (delta_volume != 0) {
            int volumeResult = mCurrentVolume + delta_volume;
            if (volumeResult < 0) {
                volumeResult = 0;
            }
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeResult, 0);
        }
        //调节音量时隐藏其它提示
        if (videoToastText.getVisibility() == View.VISIBLE)
            videoToastText.setVisibility(GONE);
        if (durationText.getVisibility() == View.VISIBLE) {
            durationText.setVisibility(GONE);
        }
        if (fastModeToastLayout.getVisibility() == View.VISIBLE) {
            fastModeToastLayout.setVisibility(GONE);
        }
        if (pauseToastLayout.getVisibility() == View.VISIBLE) {
            pauseToastLayout.setVisibility(GONE);
        }
        if (operationLayout.getVisibility() != View.VISIBLE) {
            operationLayout.setVisibility(VISIBLE);
        }
        operationBgView.setImageResource(R.drawable.video_volume_bg);
        mProgressBar.setMax(100);
        // The indicator shows the starting fraction plus the swipe fraction, as a percentage.
        // Example: start 6/15 = 0.4 plus 84/630 ≈ 0.133 gives 53.
        float current_volume = (float) mCurrentVolume * 1.0f / (float) volumeMax;
        mProgressBar.setProgress((int) ((current_volume + accumulatedVolumeDistance / screenMax) * 100));
    }

    /**
     * Uses the same distance scale as volume. Half the chosen span moves brightness by 0.5.
     * Example: 63 px over 630 px adds 0.05, so 0.50 becomes 0.55.
     */
    private void changeBrightnessByDistance(float distance_delta_y) {
        int screenMax;
        if (mCurrentScreenState == 10) {
            screenMax = swipeRange;
        } else {
            screenMax = screenWidth;
        }
        WindowManager.LayoutParams localLayoutParams =
            ((Activity) mContext).getWindow().getAttributes();
        // Brightness is read again from the window on each move, so each delta builds on the last
        // value written.
        brightness = localLayoutParams.screenBrightness;
        Logger.i("vplayer1025", "changeBrightness mBrightness 1 = " + brightness);
        float index = distance_delta_y / screenMax / 2;
        Logger.i("vplayer1025", "changeBrightness index = " + index);
        brightness += index;
        // The lower bound of 0.01 keeps the screen from going fully dark while still within the
        // 0–1 window range.
        if (brightness > 1.0f) {
            brightness = 1.0f;
        } else if (brightness < 0.01f) {
            brightness = 0.01f;
        }
        Logger.i("vplayer1025", "changeBrightness mBrightness 2 = " + brightness);
        localLayoutParams.screenBrightness = brightness;
        ((Activity) mContext).getWindow().setAttributes(localLayoutParams);
        //调节亮度时隐藏其它提示
        if (videoToastText.getVisibility() == View.VISIBLE)
            videoToastText.setVisibility(GONE);
        if (durationText.getVisibility() == View.VISIBLE) {
            durationText.setVisibility(GONE);
        }
        if (fastModeToastLayout.getVisibility() == View.VISIBLE) {
            fastModeToastLayout.setVisibility(GONE);
        }
        if (pauseToastLayout.getVisibility() == View.VISIBLE) {
            pauseToastLayout.setVisibility(GONE);
        }
        if (operationLayout.getVisibility() != View.VISIBLE) {
            operationLayout.setVisibility(VISIBLE);
        }
        operationBgView.setImageResource(R.drawable.video_brightness_bg);
        mProgressBar.setMax(100);
        mProgressBar.setProgress((int) (brightness * 100));
    }

    /**
     * Both trial-end back buttons use clickToBack. Other views do not register this listener.
     */
    @Override public void onClick(View v) {
        if (v.getId() == R.id.try_watch_end_back || v.getId() == R.id.try_watch_direct_end_back) {
            clickToBack();
        }
    }

    /**
     * Runs when playback starts. It sets the title, clears every loading, notice and error
     * overlay, and reports event "1004".
     */
    @Override public void onStateStart() {
        Logger.i("vplayer1109","onStateStart");
        // With more than one video, the episode number is added to the title except for product
        // type 2. A single video shows the bare title.
        if (mBaoziDataSource.getVideoList().size() > 1) {
            String title;
            if (mBaoziDataSource.getProductType() == 2) {
                title = mBaoziDataSource.getTitle();
            } else {
                title =
                    mBaoziDataSource.getTitle() + " " + mBaoziDataSource.getEpisode();
            }
            titleText.setText(title);
        } else {
            titleText.setText(mBaoziDataSource.getTitle());
        }
        playButtonView.setImageResource(R.drawable.ic_video_pause);
        pauseToastLayout.setVisibility(GONE);
        hideLoading();
        hideCopyrightToast();
        hideArrivalReminder();
        hidePlayLoading();
        hideInitLoading();
        if (networkErrorLayout.getVisibility() == View.VISIBLE) {
            networkErrorLayout.setVisibility(GONE);
        }
        StatManager.getInstance().reportEvent("1004");
        UIHandler.removeMessages(MSG_PANEL_AUTO_DISMISS);
        // Panels are shown only when the bottom panel is hidden and needShowPanel is set. When
        // locked, only the lock icon appears for 5 s. needShowPanel is then reset to true, so
        // skipping the panels lasts for one start at most.
        if ((bottomPanelLayout.getVisibility() != View.VISIBLE) && needShowPanel) {
            if (screenLocked) {
                lockView.setVisibility(View.VISIBLE);
                UIHandler.sendEmptyMessageDelayed(MSG_LOCK_IMG_AUTO_DISMISS, 5000);
            } else {
                showTopPanelView(false);
                showBottomPanelView(false);
                middlePanelLayout.setVisibility(View.VISIBLE);
                UIHandler.sendEmptyMessageDelayed(MSG_PANEL_AUTO_DISMISS, 5000);
            }
        }
        needShowPanel = true;
    }

    /**
     * The toast is shown only when requested, but the 5 s hide message is queued either way, and
     * it only hides the toast if it is visible.
     */
    @Override public void onStatePause(boolean toast) {
        playButtonView.setImageResource(R.drawable.ic_video_play);
        hideLoading();
        if (toast) {
            pauseToastLayout.setVisibility(View.VISIBLE);
        }
        UIHandler.sendEmptyMessageDelayed(MSG_AUTO_HIDE_PAUSE_TOAST, 5000);
    }

    /**
     * Tells the listener, then saves position 0 for this video in the play history. If a further
     * episode exists, it shows a notice and sets it up the same way the next button does.
     */
    @Override protected void onStateCompletion() {
        if (mCRGTVideoPlayerListener != null) {
            mCRGTVideoPlayerListener.onCompletion();
        }
        playHistoryStore.save(
            new VideoPlayHistoryBean(
                mBaoziDataSource.getCid(),
                mBaoziDataSource.getVid(),
                0L
            )
        );
        if (hasNextEpisode()) {
            showVideoToast("即将播放下一集");
            List<VideoNode> videoNodes = mBaoziDataSource.getVideoList();
            int vid = mBaoziDataSource.getVid();
            VideoNode nextVideoNode = null;
            for (int i = 0; i < videoNodes.size(); i++) {
                VideoNode temp = videoNodes.get(i);
                if (temp.vid == vid) {
                    if (i == videoNodes.size() - 1) {
                        nextVideoNode = null;
                    } else {
                        nextVideoNode = videoNodes.get(i + 1);
                    }
                    break;
                }
            }
            // hasNextEpisode matches by episode number, but this lookup matches by vid. If the vid
            // is not found or is last, the method returns after showing the notice, without
            // switching.
            if (nextVideoNode == null) {
                return;
            }
            VideoDataSource videoDataSource =
                new VideoDataSource(nextVideoNode.cid, nextVideoNode.vid,
                    nextVideoNode.title, mBaoziDataSource.getSource(),
                    mBaoziDataSource.getProductType(), nextVideoNode.epiSode,
                    mBaoziDataSource.getVideoList(), nextVideoNode.getDetail(),
                    mBaoziDataSource.getPayInfo());
            videoDataSource.setVideoUrl(nextVideoNode.getVideoUrl());
            videoDataSource.setSourceType(2);
            setUp(
                videoDataSource,
                true
            );
            if (mCRGTVideoPlayerListener != null) {
                mCRGTVideoPlayerListener.onEpisodeChanged(nextVideoNode.epiSode);
            }
        } else {
            // With no next episode, playback rewinds to 0 and pauses with the play icon. Product
            // type 16 also calls onFinishTrial.
            mBaoziMediaPlayerWrapper.seekTo(0L);
            mBaoziMediaPlayerWrapper.pause();
            playButtonView.setImageResource(R.drawable.ic_video_play);
            if (mBaoziDataSource.getProductType() == 16
                && mCRGTVideoPlayerListener!= null) {
                mCRGTVideoPlayerListener.onFinishTrial();
            }
        }
    }

    /**
     * IO and timed-out errors, whatever the network state, and any unlisted code show the network
     * error view. Malformed and unsupported media errors only change the icon to play.
     */
    @Override protected void onStateError(int errorCode) {
        Logger.i("vplayer1112","onStateError");
        playButtonView.setImageResource(R.drawable.ic_video_play);
        switch (errorCode) {
            case MediaPlayer.MEDIA_ERROR_IO:
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                if (UiUtils.isNetworkAvailable(mContext)) {
                    showNetworkUnconnected();
                } else {
                    showNetworkUnconnected();
                }
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                break;
            default:
                showNetworkUnconnected();
        }
    }

    /**
     * Full-screen layout uses 20 dp margins. The back arrow and title are shown, the next button
     * depends on hasNextEpisode, and the lock control is available. The lucky card and arrival
     * text are then repositioned for the new screen state, and the enter listener is told.
     */
    @Override protected void onEnterFullScreen(View full) {
        Logger.e("vplayer1225x", "CRGTVideoView onEnterFullScreen");
        backSingleView.setVisibility(GONE);
        backView1.setVisibility(VISIBLE);
        setMargins(topPanel2Layout, 0, (int) DisplayUtils.dpToPixel(20), 0, 0);
        setMargins(backView1, (int) DisplayUtils.dpToPixel(20), 0, 0, 0);
        titleText.setVisibility(View.VISIBLE);
        setMargins(fastModeView, 0, 0, (int) DisplayUtils.dpToPixel(20), 0);

        setMargins(playButtonView, (int) DisplayUtils.dpToPixel(20), 0, 0, 0);

        updateNextButtonVisibility();

        setMargins(currentDurationText, (int) DisplayUtils.dpToPixel(20), 0, 0, 0);

        setMargins(seekBar, (int) DisplayUtils.dpToPixel(20), 0,
            (int) DisplayUtils.dpToPixel(20), 0);
        setMargins(totalDurationText, 0, 0, (int) DisplayUtils.dpToPixel(20), 0);

        fullScreenView.setVisibility(GONE);
        lockLayout.setVisibility(View.VISIBLE);
        fullScreenView.setVisibility(GONE);
        refreshLuckyDrawView();
        updateArrivalReminderLayout();
        if (mEnterFullScreenListener != null) {
            mEnterFullScreenListener.onFullScreenEntered();
        }
    }

    private void updateNextButtonVisibility() {
        if (hasNextEpisode()) {
            nextButtonView.setVisibility(VISIBLE);
        } else {
            nextButtonView.setVisibility(GONE);
        }
    }

    /**
     * Reverses the full-screen layout with 10 dp margins (40 dp for the total time). It hides the
     * next button and lock, shows the panels without animation, and schedules them to dismiss
     * after 5 s.
     */
    @Override protected void onExitFullScreen() {
        backSingleView.setVisibility(VISIBLE);
        backView1.setVisibility(INVISIBLE);
        setMargins(topPanel2Layout, 0, (int) DisplayUtils.dpToPixel(46), 0, 0);
        setMargins(backView1, (int) DisplayUtils.dpToPixel(10), 0, 0, 0);
        titleText.setVisibility(View.GONE);
        setMargins(fastModeView, 0, 0, (int) DisplayUtils.dpToPixel(10), 0);

        setMargins(playButtonView, (int) DisplayUtils.dpToPixel(10), 0, 0, 0);

        nextButtonView.setVisibility(GONE);

        setMargins(currentDurationText, (int) DisplayUtils.dpToPixel(10), 0, 0, 0);

        setMargins(seekBar, (int) DisplayUtils.dpToPixel(10), 0,
            (int) DisplayUtils.dpToPixel(10), 0);
        setMargins(totalDurationText, 0, 0, (int) DisplayUtils.dpToPixel(40), 0);

        fullScreenView.setVisibility(VISIBLE);
        lockLayout.setVisibility(GONE);
        fullScreenView.setVisibility(View.VISIBLE);
        showTopPanelView(false);
        showBottomPanelView(false);
        UIHandler.sendEmptyMessageDelayed(MSG_PANEL_AUTO_DISMISS, 5000);

        refreshLuckyDrawView();
        updateArrivalReminderLayout();
    }

    /**
     * True when some node with the current episode number is not the last in the list. An empty
     * list gives false. Example: episodes 1, 2, 3 with current 2 gives true, and with current 3
     * gives false.
     */
    private boolean hasNextEpisode() {
        boolean res = false;
        List<VideoNode> videoNodes = mBaoziDataSource.getVideoList();
        if (!videoNodes.isEmpty()) {
            int episode = mBaoziDataSource.getEpisode();
            for (int i = 0; i < videoNodes.size(); i++) {
                VideoNode temp = videoNodes.get(i);
                if (temp.epiSode == episode && i < videoNodes.size() - 1) {
                    res = true;
                    break;
                }
            }
        }
        return res;
    }

    /**
     * Called with the current position and duration in ms. It saves play history and updates the
     * labels and seek bar each time, and it pauses at the trial limit. It then submits one
     * lucky-box accounting task and finally notifies onPlayProgress.
     */
    @Override public void onUpdateUI(long currentPosition, long duration) {
        showOrNotTryWatch();
        VideoPlayHistoryBean videoPlayHistoryBean = new VideoPlayHistoryBean(
            mBaoziDataSource.getCid(),
            mBaoziDataSource.getVid(),
            currentPosition
        );
        playHistoryStore.save(videoPlayHistoryBean);
        UiUtils.setTimeText(currentDurationText, (int) currentPosition);
        UiUtils.setTimeText(totalDurationText, (int) duration);
        seekBar.setMax((int) duration);
        seekBar.setProgress((int) currentPosition);
        // When the trial limit applies and the position reaches trialSeconds × 1000, playback
        // pauses without the toast and the buy panel opens. Otherwise any buy panel is hidden, so
        // after a purchase or replay it clears on the next update.
        if (isTrialEnded()
            && currentPosition >= (mBaoziDataSource.getPayInfo().trialSeconds * 1000)) {
            pause(false);
            showBuyPanel();
        } else {
            hideBuyPanels();
        }

        // The database and preferences work runs on the executor, off the UI thread, and each task
        // re-checks attachment before doing anything.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                if (CRGTVideoView.this.isAttachedToWindow()) {
                    String accountId = VideoUtils.getAccountId();
                    if (luckyBoxEnabled) {
                        Logger.i("vplayer1211", "有活动");
                        if (accountId == "") {
                            Logger.i("vplayer1211", "AccountId 为空");
                            return;
                        }
                        Logger.i("vplayer12111", "AccountId 不为空");
                        // 累计观看时长（含本次一秒），写入本地
                        long duration = 1000;
                        // Each update counts as one second. The stored total plus 1000 ms is
                        // written as whole seconds to lucky_duration. Example: 299000 stored gives
                        // duration 300000, so 300 is written.
                        long dps = mVideoLuckyBoxSQLiteOpenHelper.query(accountId);
                        duration += dps;
                        preferencesEditor.putLong("lucky_duration" + accountId, duration / 1000);
                        preferencesEditor.commit();

                        // 累计时长命中某个抽奖时间点时获得抽奖机会
                        int index = 0;
                        // A threshold is hit only when the new total in seconds equals an entry
                        // exactly. Example: playSeconds [300, 900, 1800] with total 300 gives
                        // chance 1 and 600 s to the next. At 1800, the last entry, the next time
                        // is -1.
                        for (Integer integer : playSeconds) {
                            if (duration / 1000 == integer) {
                                Logger.i("vplayer1211",
                                    "拥有的抽奖机会次数：" + (index + 1)
                                        + "; duration/1000 = " + duration / 1000
                                        + "; integer = " + integer);
                                //更新本地幸运视频抽奖次数

                                luckyDurationSeconds = duration / 1000;
                                luckyChance = index + 1;

                                if (index < playSeconds.size() - 1) {
                                    luckyNextVideoTime =
                                        (int) (playSeconds.get(index + 1) - luckyDurationSeconds);
                                } else {
                                    luckyNextVideoTime = -1;
                                }
                                preferencesEditor.putInt("lucky_chance" + accountId, luckyChance);
                                preferencesEditor.putInt("lucky_next_video_time" + accountId, luckyNextVideoTime);
                                preferencesEditor.commit();
                                // The card is shown on the UI thread through UIHandler, because
                                // this code runs on the executor thread.
                                UIHandler.post(new Runnable() {
                                    @Override public void run() {
                                        showLuckyDrawView(luckyDurationSeconds * 1000);
                                    }
                                });
                            } else {
                                Logger.i("vplayer1211",
                                    "没有对应时间, duration/1000 = " + duration / 1000
                                        + "; integer = " + integer);
                            }
                            index++;
                        }
                    } else {
                        Logger.i("vplayer1211", "没有活动");
                    }
                    // Records the one second just counted. The next update's query includes it in
                    // the stored total.
                    mVideoLuckyBoxSQLiteOpenHelper.insert(
                        new VideoLuckyBoxBean(
                            accountId,
                            1000L
                        )
                    );
                }
            }
        });
        if (mCRGTVideoPlayerListener != null) {
            mCRGTVideoPlayerListener.onPlayProgress();
        }
    }

    @Override public void onAudioFocusLossTransient() {

    }

    /**
     * initStartBuffer runs first so the buffering timer starts even when no overlay is shown. Only
     * states 7 and 0 show a loading overlay. Other states hide it.
     */
    @Override
    public void onBufferingStart(int currentState) {
        initStartBuffer();
        if (currentState == 7
            || currentState == 0) {
            showLoading(currentState);
        } else {
            hideLoading();
        }
    }

    /**
     * Reports the buffering time to statistics event "530023" once startBufferTime has been set,
     * tagging whether a drag caused it. isDragCause is cleared so the next buffering is not blamed
     * on the same drag.
     */
    @Override
    public void onBufferingEnd(int currentState) {
        hideLoading();
        if (startBufferTime != 0) {
            long bufferEndTime = System.currentTimeMillis();
            Map<String, String> map = new HashMap<>();
            map.put("TYPE", mBaoziDataSource.getVideoType() + "");
            map.put("COST_TIME", (bufferEndTime - startBufferTime) + "");
            map.put("VID", String.valueOf(mBaoziDataSource.getVid()));
            map.put("SPEED", getBufferAverageSpeed() + "");
            map.put("DRAG_CAUSE",isDragCause?"1":"0");
            isDragCause = false;
            Log.e("vbuffer", "buffer cost_time=" + (bufferEndTime - startBufferTime)+"SPEED=="+getBufferAverageSpeed());
            StatisticsUtils.report("530023",map);
        }
    }

    @Override
    public void onBufferStart() {
        onBufferingStart(mBaoziMediaPlayerWrapper.getCurrentState());
    }

    @Override
    public void onBufferEnd() {
        onBufferingEnd(mBaoziMediaPlayerWrapper.getCurrentState());
    }

    @Override
    public void onBufferError() {

    }

    @Override
    public void onPullFlowError() {

    }

    @Override protected void onNetworkUnconnected() {
        Logger.i("vplayer1112","onNetworkUnconnected");

    }

    /**
     * Pauses with the toast if the state is 3 or 7, then hides that toast and the fast-mode icon.
     * The pause still happens, but without the toast.
     */
    @Override protected void onWifiUnconnected() {
        Logger.i("vplayer1112","onWifiUnconnected");
        if ((mBaoziMediaPlayerWrapper.getCurrentState() == 3
            || mBaoziMediaPlayerWrapper.getCurrentState() == 7)
           ) {
            pause(true);
        }
        pauseToastLayout.setVisibility(GONE);
        fastModeView.setVisibility(INVISIBLE);
    }

    /**
     * Acts only while the view is actually on screen and either Wi-Fi is up or
     * VideoUtils.isNetworkAllowed returns true. States 6 and 0 reload through playVideo, and
     * states 4 and 8 resume.
     */
    @Override protected void onWifiConnected() {
        if (isWindowVisible() && (NetworkUtils.isWifi()||VideoUtils.isNetworkAllowed(mContext))) {
            fastModeView.setVisibility(VISIBLE);
            if (mBaoziMediaPlayerWrapper.getCurrentState() == 6
                    || mBaoziMediaPlayerWrapper.getCurrentState() == 0) {
                Logger.i("vplayer1112","onWifiConnected state_error playVideo");
                playVideo();
            } else if (mBaoziMediaPlayerWrapper.getCurrentState() == 4
                    || mBaoziMediaPlayerWrapper.getCurrentState() == 8) {
                Logger.i("vplayer1112","onWifiConnected state_pause");
                start();
            }
        }
    }

    /**
     * On screen means three things: the hosting Activity has window focus, the view is attached,
     * and getLocalVisibleRect reports some visible part.
     */
    private boolean isWindowVisible() {
        return isRunning() && isAttachedToWindow() && getLocalVisibleRect(new Rect());
    }
    private boolean isRunning() {
        Context context = getContext();
        return context instanceof Activity
                && ((Activity) context).hasWindowFocus();
    }

    @Override protected void onMobileNetworkConnected() {
        Logger.i("vplayer1112","onMobileNetworkConnected");
    }

    /**
     * Outside screen state 10, back unlocks the screen, re-enables rotation and leaves full
     * screen. In state 10 it finishes the Activity and resets the player state to 0.
     */
    @Override public void onBackPressed() {
        if (mCurrentScreenState != 10) {
            screenLocked = false;
            lockView.setImageResource(R.drawable.ic_video_unlock);
            enableScreenOrientationSwitcher();
            exitFullScreen();
        } else {
            ((Activity) mContext).finish();
            mBaoziMediaPlayerWrapper.setCurrentState(0);
        }
    }

    /**
     * Hides the toast, panels and middle gesture panel, and cancels the panel auto-dismiss, so the
     * error view is the only thing on screen and taps go to its refresh button.
     */
    @Override
    protected void showNetworkUnconnected() {
        Logger.i("vplayer1112", "定位3 showNetworkUnconnected!!!");

        hideVideoToast();
        playButtonView.setImageResource(R.drawable.ic_video_play);
        topPanelLayout.setVisibility(GONE);
        bottomPanelLayout.setVisibility(GONE);
        middlePanelLayout.setVisibility(GONE);
        UIHandler.removeMessages(MSG_PANEL_AUTO_DISMISS);
        showNetworkError();
    }

    /**
     * State 7 uses the playback loading view with the speed label. States 0 and 6 use the initial
     * loading view. Other states show nothing but still hide the network error.
     */
    @Override protected void showLoading(int currentState) {
        networkErrorLayout.setVisibility(GONE);
        if (currentState == 7) {
            showPlayLoading();
        } else if (currentState == 0
                 || currentState == 6){
            showInitLoading();
        }
    }

    /**
     * Before showing the initial loading view it clears the other centre overlays and the
     * trial-end panel. removeCallbacks before post keeps only one caption loop running.
     */
    private void showInitLoading() {
        if (pauseToastLayout.getVisibility() == View.VISIBLE) {
            pauseToastLayout.setVisibility(GONE);
        }
        if (operationLayout.getVisibility() == View.VISIBLE) {
            operationLayout.setVisibility(GONE);
        }
        if (durationText.getVisibility() == View.VISIBLE) {
            durationText.setVisibility(GONE);
        }
        if (fastModeToastLayout.getVisibility() == View.VISIBLE) {
            fastModeToastLayout.setVisibility(GONE);
        }
        if (tryWatchEndLayout.getVisibility() == View.VISIBLE) {
            tryWatchEndLayout.setVisibility(GONE);
        }
        initLoadLayout.setVisibility(View.VISIBLE);
        initLoadLottie.playAnimation();
        handler.removeCallbacks(loadTextRunnable);
        handler.post(loadTextRunnable);
    }

    /**
     * Clearing all handler callbacks before posting both loops ensures only one caption loop and
     * one speed loop are running.
     */
    private void showPlayLoading() {
        if (pauseToastLayout.getVisibility() == View.VISIBLE) {
            pauseToastLayout.setVisibility(GONE);
        }
        if (operationLayout.getVisibility() == View.VISIBLE) {
            operationLayout.setVisibility(GONE);
        }
        if (durationText.getVisibility() == View.VISIBLE) {
            durationText.setVisibility(GONE);
        }
        if (fastModeToastLayout.getVisibility() == View.VISIBLE) {
            fastModeToastLayout.setVisibility(GONE);
        }
        if (tryWatchEndLayout.getVisibility() == View.VISIBLE) {
            tryWatchEndLayout.setVisibility(GONE);
        }
        playLoadLayout.setVisibility(View.VISIBLE);
        playLoadLottie.playAnimation();
        handler.removeCallbacksAndMessages(null);
        handler.post(loadTextRunnable);
        handler.post(speedRunnable);
    }

    /**
     * Hides every overlay and loading view and leaves full screen before showing a purchase panel.
     * trialSeconds 0 uses the direct-end panel, otherwise the trial-end panel. The visibility
     * check means repeated onUpdateUI calls set the price text only once. The price comes from the
     * presenter's discountPrice formatted by PriceFormatter.
     */
    private void showBuyPanel() {
        if (pauseToastLayout.getVisibility() == View.VISIBLE) {
            pauseToastLayout.setVisibility(GONE);
        }
        if (operationLayout.getVisibility() == View.VISIBLE) {
            operationLayout.setVisibility(GONE);
        }
        if (durationText.getVisibility() == View.VISIBLE) {
            durationText.setVisibility(GONE);
        }
        if (fastModeToastLayout.getVisibility() == View.VISIBLE) {
            fastModeToastLayout.setVisibility(GONE);
        }
        if (playLoadLayout.getVisibility() == View.VISIBLE) {
            playLoadLayout.setVisibility(GONE);
        }
        hideAllLoadings();
        if(mCurrentScreenState == 11
                || mCurrentScreenState == 12) {
            exitFullScreen();
        }
        if (mBaoziDataSource.getPayInfo().trialSeconds == 0) {
            if (tryWatchDirectEndLayout.getVisibility() != View.VISIBLE) {
                tryWatchDirectEndLayout.setVisibility(View.VISIBLE);
                tryWatchDirectEndBuyText.setText(
                        String.format(
                                getContext().getString(R.string.video_buy_price_format),
                                PriceFormatter.format(Long.valueOf(presenter.getData().discountPrice))
                        ));
                showTopPanelView(
                        mCurrentScreenState != 10);
            }
        } else {
            if (tryWatchEndLayout.getVisibility() != View.VISIBLE) {
                tryWatchEndLayout.setVisibility(View.VISIBLE);
                tryWatchEndBuyText.setText(
                        String.format(
                                getContext().getString(R.string.video_buy_price_format),
                                PriceFormatter.format(Long.valueOf(presenter.getData().discountPrice))
                        ));
                showTopPanelView(
                        mCurrentScreenState != 10);
            }
        }
    }

    /**
     * loadTexts must not be empty, because Random.nextInt throws IllegalArgumentException for a
     * bound of 0. Since nextInt already returns an index below the length, the modulo does not
     * change it.
     */
    private String getLoadText() {
        Random random = new Random();
        int index = random.nextInt(loadTexts.length);
        return loadTexts[index % loadTexts.length];
    }

    private String getErrorText() {
        Random random = new Random();
        int index = random.nextInt(errorTexts.length);
        return errorTexts[index % errorTexts.length];
    }

    /**
     * Clears every loading, buy and reminder layout first, then shows the error view with a random
     * caption from errorTexts.
     */
    private void showNetworkError() {
        hideAllLoadings();
        networkErrorLayout.setVisibility(VISIBLE);
        errorText.setText(getErrorText());
    }

    /**
     * Hides only the toast and the playback loading view. The initial loading view is cleared
     * separately by hideInitLoading.
     */
    @Override protected void hideLoading() {
        hideVideoToast();
        hidePlayLoading();
    }

    /**
     * Stops the Lottie animation and the caption loop. The speed loop is not removed here.
     */
    private void hideInitLoading() {
        initLoadLottie.cancelAnimation();
        initLoadLayout.setVisibility(GONE);
        handler.removeCallbacks(loadTextRunnable);
    }

    private void hidePlayLoading() {
        playLoadLottie.cancelAnimation();
        playLoadLayout.setVisibility(GONE);
        handler.removeCallbacks(loadTextRunnable);
    }

    /**
     * Hides the loading views and the error, buy and reminder layouts in one call. The Lottie
     * animations and handler loops are left running.
     */
    private void hideAllLoadings() {
        initLoadLayout.setVisibility(GONE);
        playLoadLayout.setVisibility(GONE);
        networkErrorLayout.setVisibility(GONE);
        tryWatchDirectEndLayout.setVisibility(GONE);
        tryWatchEndLayout.setVisibility(GONE);
        arrivalReminderLayout.setVisibility(GONE);
    }

    private void hideBuyPanels() {
        tryWatchEndLayout.setVisibility(GONE);
        tryWatchDirectEndLayout.setVisibility(GONE);
    }

    @Override public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * Runs the timed UI steps sent through UIHandler, such as tap handling and the auto-hide of
     * panels, toasts and the lucky card.
     */
    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            // Confirmed single tap. When unlocked, it flips the bottom and top panels separately,
            // animated outside screen state 10. Outside state 10 the lock icon also flips, even
            // when locked. The matching auto-dismiss is then scheduled if the icon or panel ended
            // up visible.
            case MSG_ONCE_CLICK:
                Logger.i("vplayer11099","定位4 MSG_ONCE_CLICK");
                UIHandler.removeMessages(MSG_PANEL_AUTO_DISMISS);
                UIHandler.removeMessages(MSG_LOCK_IMG_AUTO_DISMISS);
                if(!screenLocked) {
                    if (bottomPanelLayout.getVisibility() == View.VISIBLE) {
                        hideBottomPanelView(mCurrentScreenState != 10);
                    } else {
                        showBottomPanelView(mCurrentScreenState != 10);
                    }
                    if (topPanelLayout.getVisibility() == View.VISIBLE) {
                        hideTopPanelView(mCurrentScreenState != 10);
                    } else {
                        showTopPanelView(mCurrentScreenState != 10);
                    }
                }
                if (mCurrentScreenState != 10) {
                    if (lockLayout.getVisibility() == View.VISIBLE) {
                        lockLayout.setVisibility(GONE);
                    } else {
                        lockLayout.setVisibility(View.VISIBLE);
                    }
                }

                if (screenLocked) {
                    if (lockLayout.getVisibility() == View.VISIBLE) {
                        UIHandler.sendEmptyMessageDelayed(MSG_LOCK_IMG_AUTO_DISMISS, 5000);
                    }
                } else {
                    if (bottomPanelLayout.getVisibility() == View.VISIBLE) {
                        UIHandler.sendEmptyMessageDelayed(MSG_PANEL_AUTO_DISMISS, 5000);
                    }
                }
                break;
            // Hides both panels, animated outside state 10, and the lock layout. The middle panel
            // stays, so taps still work.
            case MSG_PANEL_AUTO_DISMISS:
                Logger.i("vplayer1109","handle MSG_PANEL_AUTO_DISMISS");
                UIHandler.removeMessages(MSG_PANEL_AUTO_DISMISS);
                hideBottomPanelView(mCurrentScreenState != 10);
                hideTopPanelView(mCurrentScreenState != 10);
                hideLockOrMiddlePanel(true);
                break;
            case MSG_LOCK_IMG_AUTO_DISMISS:
                UIHandler.removeMessages(MSG_LOCK_IMG_AUTO_DISMISS);
                hideLockOrMiddlePanel(true);
                break;
            case MSG_AUTO_HIDE_FAST_MODE_TOAST:
                if (fastModeToastLayout.getVisibility() == View.VISIBLE) {
                    fastModeToastLayout.setVisibility(GONE);
                }
                break;
            case MSG_AUTO_HIDE_PAUSE_TOAST:
                if (pauseToastLayout.getVisibility() == View.VISIBLE) {
                    pauseToastLayout.setVisibility(GONE);
                }
                break;
            // Fires 10 s after showLuckyDrawView unless refreshLuckyDrawView cancelled it. It
            // hides whichever card is still visible.
            case MSG_HIDE_LUCKY_BOX:
                if (luckyDraw1Layout.getVisibility() == View.VISIBLE
                    || luckyDraw2Layout.getVisibility() == View.VISIBLE
                    ) {
                    hideLuckyDrawView();
                }
                break;
            default:
                break;
        }
    }

    @Override protected void showNoWifiNotice() {
        if ((mBaoziMediaPlayerWrapper.getCurrentState() == 3
            || mBaoziMediaPlayerWrapper.getCurrentState() == 7)
        ) {
            pause(true);
        }
        playButtonView.setImageResource(R.drawable.ic_video_play);
        bottomPanelLayout.setVisibility(GONE);
        topPanelLayout.setVisibility(GONE);
        hideLockOrMiddlePanel(false);
        showCopyrightNotice();
    }

    /**
     * Same sequence as showNoWifiNotice, ending with the version-not-supported text.
     * hideVersionNotSupport clears that text.
     */
    @Override protected void showVersionNotSupport() {
        if ((mBaoziMediaPlayerWrapper.getCurrentState() == 3
                || mBaoziMediaPlayerWrapper.getCurrentState() == 7)
        ) {
            pause(true);
        }
        playButtonView.setImageResource(R.drawable.ic_video_play);
        bottomPanelLayout.setVisibility(GONE);
        topPanelLayout.setVisibility(GONE);
        hideLockOrMiddlePanel(false);
        showVersionNotSupportText();
    }

    @Override protected void hideVersionNotSupport() {
        copyrightToastText.setVisibility(GONE);
    }

    /**
     * Receives episode changes, progress ticks, completion, trial end and full-screen button
     * clicks. It can be null, so each call site checks for null first.
     */
    public CRGTVideoPlayerListener mCRGTVideoPlayerListener;

    /**
     * A null listener is ignored, so once a listener is set it cannot be cleared through this
     * method.
     */
    public void setCRGTVideoPlayerListener(CRGTVideoPlayerListener listener) {
        if (listener != null) {
            this.mCRGTVideoPlayerListener = listener;
        }
    }

    /**
     * onEpisodeChanged comes from the next button and from auto-advance at completion.
     * onPlayProgress comes after each onUpdateUI. onFinishTrial comes at completion only for
     * product type 16 with no next episode. onFullScreenClick comes from the full-screen icon.
     */
    public interface CRGTVideoPlayerListener {

        void onEpisodeChanged(int episode);
        void onPlayProgress();
        void onCompletion();
        void onFinishTrial();
        void onFullScreenClick();
    }

    public void showArrivalReminderView() {
        hideVideoToast();
        hideLuckyDrawView();
        hideCopyrightToast();
        pauseToastLayout.setVisibility(GONE);
        fastModeToastLayout.setVisibility(GONE);

        ON_ARRIVAL_REMINDER_TMP_STATE = mBaoziMediaPlayerWrapper.getCurrentState();
        switch (mBaoziMediaPlayerWrapper.getCurrentState()){
            case 3:
            case 7:
                pause(true);
                pauseToastLayout.setVisibility(GONE);
                break;
            case 4:
            case 8:
                pauseToastLayout.setVisibility(GONE);
                break;
            case 6:
                networkErrorLayout.setVisibility(GONE);
                break;
            default:
                break;
        }

        // The reminder text sits 107 dp from the top in screen state 10 and 163 dp otherwise,
        // centred horizontally. The state is then set to 9 so the other state checks do not act
        // while the reminder is up.
        if (mCurrentScreenState == 10) {
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(arrivalReminderText.getLayoutParams());
            layoutParams.setMargins(0, (int) DisplayUtils.dpToPixel(107), 0, 0);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            arrivalReminderText.setLayoutParams(layoutParams);
            arrivalReminderLayout.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(arrivalReminderText.getLayoutParams());
            layoutParams.setMargins(0, (int) DisplayUtils.dpToPixel(163), 0, 0);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            arrivalReminderText.setLayoutParams(layoutParams);
            arrivalReminderLayout.setVisibility(View.VISIBLE);
        }
        mBaoziMediaPlayerWrapper.setCurrentState(CURRENT_STATE_ARRIVAL_REMINDER);
    }
    private void hideArrivalReminder() {
        if (arrivalReminderLayout.getVisibility() == VISIBLE) {
            arrivalReminderLayout.setVisibility(GONE);
        }
    }
    /**
     * Called after entering or leaving full screen. It moves the reminder text to the offset for
     * the new screen state, but only while the reminder is visible.
     */
    private void updateArrivalReminderLayout() {
        if (arrivalReminderLayout.getVisibility() == VISIBLE) {
            if (mCurrentScreenState == 10) {
                RelativeLayout.LayoutParams layoutParams =
                        new RelativeLayout.LayoutParams(arrivalReminderText.getLayoutParams());
                layoutParams.setMargins(0, (int) DisplayUtils.dpToPixel(107), 0, 0);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                arrivalReminderText.setLayoutParams(layoutParams);
                arrivalReminderLayout.setVisibility(View.VISIBLE);
            } else {
                RelativeLayout.LayoutParams layoutParams =
                        new RelativeLayout.LayoutParams(arrivalReminderText.getLayoutParams());
                layoutParams.setMargins(0, (int) DisplayUtils.dpToPixel(163), 0, 0);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                arrivalReminderText.setLayoutParams(layoutParams);
                arrivalReminderLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Shows the try-watch label whenever isTrialEnded is true. onUpdateUI calls it on every
     * update, so the label follows changes in the presenter's data.
     */
    public void showOrNotTryWatch() {
        if (isTrialEnded()) {
            tryWatchText.setVisibility(View.VISIBLE);
        } else {
            tryWatchText.setVisibility(View.GONE);
        }
    }
    /**
     * True only when the pay type is 1 and the presenter's data status is 1. Callers use this to
     * block playback past trialSeconds. Both the pay info and the presenter must be set before any
     * update or seek reaches this.
     */
    private boolean isTrialEnded() {
        return (mBaoziDataSource.getPayInfo().payType == 1
            && (presenter.getData()).status == 1);
    }
}
