/*
 * Drives an on-screen video player controller: it inflates the control layout, turns touches into
 * play, pause, seek, brightness and volume changes, and shows loading, error, try-watch, Wi-Fi and
 * reminder overlays as the base player reports state changes. Delayed UIHandler messages hide
 * panels, toasts and the lucky-draw panel after a while, and loopHandler runnables rotate the
 * loading text and poll network speed until one of the clear calls stops them. On each progress
 * update it saves play history, applies the free-preview limit and, on a single-thread executor,
 * adds watch time that can bring up the lucky-draw panel at configured second marks. Alongside
 * playback it places the food-promotion panels and the left-side advert for the current screen
 * state. Callers must set the presenter before playback and before any try-watch check, and must
 * set the lucky-draw ad model before the lucky-draw panel can appear.
 */
package com.telsalia.android.recreation.videoplayer.controller;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.telsalia.android.ad.AdvertManager;
import com.telsalia.android.ad.model.AdModel;
import com.telsalia.android.ad.model.ThirdInfoModel;
import com.telsalia.android.http.model.Response;
import com.telsalia.android.image.ImageLoader;
import com.telsalia.android.recreation.NetSpeedService;
import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.RecreationDataManager;
import com.telsalia.android.recreation.data.bean.VideoLuckyBoxBean;
import com.telsalia.android.recreation.data.bean.VideoPlayHistoryBean;
import com.telsalia.android.recreation.data.datasource.DataSource;
import com.telsalia.android.recreation.data.domain.VideoDomainObject;
import com.telsalia.android.recreation.data.dto.TVideoNode;
import com.telsalia.android.recreation.data.dto.VideoSourceType;
import com.telsalia.android.recreation.data.storage.CRGTVideoDataRepository;
import com.telsalia.android.recreation.data.storage.VideoLuckyBoxSQLiteOpenHelper;
import com.telsalia.android.recreation.interfase.InterfaceManager;
import com.telsalia.android.recreation.mvp.presenter.CRGTVideoPlayerPresenter;
import com.telsalia.android.recreation.mvp.view.VideoWifiChangeTo4GDialog;
import com.telsalia.android.recreation.util.BZUtils;
import com.telsalia.android.recreation.util.RecreationReportUtil;
import com.telsalia.android.recreation.util.StringUtil;
import com.telsalia.android.recreation.util.ViewUtil;
import com.telsalia.android.recreation.util.WriteUtil;
import com.telsalia.android.recreation.videopay.VideoPayUtil;
import com.telsalia.android.recreation.videopay.VideoQueryOrderResponse;
import com.telsalia.android.recreation.videoplayer.BaoziDataSource;
import com.telsalia.android.recreation.videoplayer.ScreenOrientationSwitcher;
import com.telsalia.android.recreation.viewfood.PlayerFoodSingleView;
import com.telsalia.android.recreation.viewfood.PlayerFoodSmallView;
import com.telsalia.android.recreation.viewfood.PlayerFoodThreeView;
import com.telsalia.android.recreation.viewfood.VideoFoodData;
import com.telsalia.android.wifi.FixWifiConnectService;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.report.event.EventCenter;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.sp.KV;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.protocol.Protocol_2;
import com.telsalia.router.ParamBuilder;
import com.telsalia.uilib.toast.CRGTToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ResUtil2;

/**
 * Acts as its own click listener only for the two try-watch back buttons, and as the network
 * change listener it registers in its constructor and removes in onDestroy.
 */
public class CRGTVideoView extends AbsBaoziVideoView implements View.OnClickListener, FixWifiConnectService.OnNetWorkChangeListener {

    public String TAG = "CRGTVideoView";

    /**
     * Touch-move modes: touchMoveState starts at DEFAULT, takes one of the other three on the
     * first move past threshold, and keeps it until ACTION_UP sets it back.
     */
    public static final int DEFAULT = 0;
    public static final int CHANGE_VOLUME = 1;
    public static final int CHANGE_BRIGHTNESS = 2;
    public static final int CHANGE_PROGRESS = 3;
    public CRGTVideoPlayerListener mCRGTVideoPlayerListener;
    /**
     * "what" codes for UIHandler, handled in onHandleMessage; the raw code 1 used around seeking
     * is not one of these constants and is never handled there.
     */
    public static final int MSG_ONCE_CLICK = 2;
    public static final int MSG_PANEL_AUTO_DISMISS = 3;
    public static final int MSG_LOCK_IMG_AUTO_DISMISS = 4; //锁屏状态 消息处理
    public static final int MSG_AUTO_HIDE_FAST_MODE_TOAST = 5;
    public static final int MSG_AUTO_HIDE_PAUSE_TOAST = 6;
    public static final int MSG_HIDE_LUCKY_BOX = 7;
    /**
     * Set at the end of onDestroy so a second call returns at once instead of releasing everything
     * twice.
     */
    public boolean isDestroyed;//标志是否是退出页面
    /**
     * True after reFetchVideoDetail fails; the refresh button then fetches the detail again
     * instead of calling playVideo.
     */
    public boolean netChangeError;//网络变化已连接，但请求详情接口错误

    //竖屏顶部
    public ImageView mBackImg1;
    public TextView mVideoName;
    public RelativeLayout mTopPanel1, mTopPanel2;
    public ImageView mFastModeImg1;
    //竖屏底部
    public RelativeLayout mBottomPanel1;
    public ImageView mPlayBtn1;
    public ImageView mNextBtn;
    public TextView mCurrentDuration1, mTotalDuration1;
    public SeekBar mSeekBar1;
    public ImageView mFullScreenBtn;

    //试看部分
    public TextView tryWatch;
    public RelativeLayout tryWatchEnd;
    public TextView tryWatchEndBuy;
    public LinearLayout retryWatch;
    public ImageView tryWatchEndBack;
    public RelativeLayout tryWatchDirectEnd;
    public TextView tryWatchDirectEndBuy;
    public ImageView tryWatchDirectEndBack;

    //加载页
    public RelativeLayout initLoadLayout;
    public ImageView initBg;
    public LottieAnimationView streamLine;
    public TextView initLoadText;
    /**
     * Resolved from resources during construction; getLoadText picks a random entry for the
     * rotating loading text.
     */
    public String[] loadText = getResources().getStringArray(R.array.video_load_text);
    /**
     * True after the user closes the left advert or when its request fails or, in
     * requestLeftAdData, returns nothing; setUp resets it, and the advert container is only shown
     * while it is false.
     */
    public boolean isLeftAdvertClosed = false;
    /**
     * While true, taps do not toggle panels, drags change nothing, the orientation switcher
     * ignores rotation and the second tap of a double tap does not toggle play.
     */
    public boolean lock = false;//true表示已锁屏，false 表示未锁屏
    /**
     * 显示网络速度的
     */
    public TextView netSpeed;
    /**
     * 网络速度服务
     */
    public NetSpeedService speedService;
    /**
     * 网速显示间隔
     */
    public static final int NET_SPEED_INTERVAL = 1000;
    /**
     * 文字显示间隔
     */
    public static final int TEXT_CHANGE_INTERVAL = 3000;
    /**
     * 播放加载动画
     */
    public RelativeLayout playLoadLayout;
    public LottieAnimationView runningTrain;
    public TextView playLoadText;

    //锁屏
    public RelativeLayout mVideoLock;
    public ImageView mLockImg1;
    /**
     * Holds the gesture chosen for the current drag so a drag that began as a seek keeps seeking
     * even if it later turns vertical.
     */
    public int touchMoveState = DEFAULT;
    //视频名称toast
    public TextView mToastView;
    //版权方toast
    public TextView mCopyrightToast;
    //fast模式的toast
    public RelativeLayout mFastModeToast;
    //操作布局
    public RelativeLayout mOperationLayout;
    public ImageView mOperationBg;
    public ProgressBar mProgressBar;
    /**
     * Recomputed on every brightness move from the window's current value, so it carries no
     * meaning between gestures.
     */
    public float mBrightness;//记录当次手动调整后的亮度
    public boolean isAdjust = false;
    /**
     * Sum of every vertical delta since the volume gesture began; changeVolume sets the volume
     * from this total and the starting volume, not step by step.
     */
    public float mTotalVolumeDistance;//记录当次手动调整音频时的偏移总量
    /**
     * -1 means the starting volume has not been read for this gesture yet.
     */
    public int mCurrentVolume = -1;//记录当前音量
    /**
     * The initial 40 is replaced in the constructor by one dp in pixels, so a drag of just over
     * 1dp is enough to pick a gesture.
     */
    public int threshold = 40;//触发操作的阈值间隔
    /**
     * Read once in the constructor and not updated on rotation; the gesture code picks width or
     * height by screen state instead.
     */
    public int screen_width;
    public int screen_height;
    //中间布局
    public RelativeLayout mMiddleControllerView;
    //恢复播放的toast
    public RelativeLayout mPauseToast;
    //快进时长文字
    public TextView mDuration;
    //到货提醒布局
    public RelativeLayout arrivalReminderLayout;
    public TextView arrivalReminderText;
    public Button arrivalReminderBtn;
    //提醒会被打断的状态temp值
    public static int ON_ARRIVAL_REMINDER_TMP_STATE = -1;
    /**
     * 加载失败布局
     */
    public LinearLayout mRefreshLayout;
    public RelativeLayout mErrorLayout;
    public TextView mErrorText;
    /**
     * errorText supplies the random message for showErrorLayout; errorNetText is the fixed message
     * used by showErrorLayoutWithoutRondom.
     */
    public String[] errorText = getResources().getStringArray(R.array.video_error_text);
    public String errorNetText = getResources().getString(R.string.errortext_outhernet);
    //baseVidoe宽窄屏适配
    public int mDefault_screen_height;
    /**
     * Last show time passed to setFoodPushData, forwarded to every food panel's show call.
     */
    public int mFoodShowTime;

    //无效资源提示
    public RelativeLayout invalidLayout;
    public TextView invalidInfo;

    //wifi切换提示
    public RelativeLayout wifiChangeLayout;
    public TextView notContinueWatch;
    public TextView continueWatch;
    public ImageView wifiChangeBack;

    //试看逻辑
    public CRGTVideoPlayerPresenter presenter;

    //底图返回按钮
    public ImageView mInitBackImg;
    //单屏返回按钮
    public ImageView mSingleBackImg;

    //购物车入口
    public RelativeLayout mShopCar;

    //买菜功能
    public PlayerFoodSingleView singleFoodLayout;
    public PlayerFoodThreeView threeFoodLayout;
    public PlayerFoodSmallView smallFoodLayout;
    //查询新数据库
    public CRGTVideoDataRepository crgtVideoDataRepository;
    /**
     * Cleared when the user taps the small food panel to open the triple one, so dismissing the
     * triple panel afterwards does not bring the small one back; each new push sets it true again.
     */
    public boolean needShowSmallFoodLayout = true;
    //抽奖机UI
    public RelativeLayout mLuckyDrawLayout, mLuckyDrawLayout2;
    //  是否开启抽奖机功能
    public boolean mVideoLuckyBoxEnable = false;
    //  抽奖机的次数
    public int luckyChance;
    //  距离下次抽奖的秒数
    public int luckyNextVideoTime = -1;
    public long luckyDuration;
    /**
     * Accumulated watch-time marks in seconds; when the total reaches one of them exactly, the
     * lucky-draw panel is shown.
     */
    public ArrayList<Integer> mPlaySecond = new ArrayList<>();
    /**
     * Stores watch time per account; onUpdateUI queries the total and inserts another 1000 ms on
     * each call.
     */
    public VideoLuckyBoxSQLiteOpenHelper mVideoLuckyBoxSQLiteOpenHelper;
    public ImageView mLucky1Img, mLucky2Img;
    public TextView mHasPlayMinTextView;

    /**
     * Type and id of the current left advert, sent with its show and click reports.
     */
    public int adTypeId;
    //视频左侧广告
    public RelativeLayout leftAdContainer;
    public ImageView leftAdClose;
    public ImageView leftAdImage;
    public int leftAdVid;
    /**
     * Shared preferences file "video_data" and one editor, written and committed from the executor
     * thread in onUpdateUI.
     */
    public SharedPreferences mVideoDataSP;
    public SharedPreferences.Editor mEdit;
    public AdModel mAdModel;
    /**
     * Set only through setLuckyBoxActionUrl.
     */
    public String mLuckyBoxActionUrl;


    public CRGTVideoView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Registers for network changes before anything else, then caches screen size and shared
     * helpers, shows the first loading screen and binds the speed service so speedRunnable has
     * data once play loading starts.
     */
    public CRGTVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        FixWifiConnectService.getInstance().addNetWorkChangeListener(this);

        screen_width = getResources().getDisplayMetrics().widthPixels;
        screen_height = getResources().getDisplayMetrics().heightPixels;
        crgtVideoDataRepository = new CRGTVideoDataRepository(context);
        mDefault_screen_height = (int) ViewUtil.dpToPixel(210);
        // Overrides the field default of 40 with one dp in pixels.
        threshold = (int) ViewUtil.dpToPixel(1);
        mVideoLuckyBoxSQLiteOpenHelper = new VideoLuckyBoxSQLiteOpenHelper(mContext);
        mVideoDataSP = context.getSharedPreferences("video_data", Context.MODE_PRIVATE);
        mEdit = mVideoDataSP.edit();

        // Touches views found in initCustomView, so those views must already be bound when this
        // constructor body runs.
        showInitLoading();
        // speedConnection is a field initializer, which Java runs before the constructor body, so
        // it is set by this point.
        getContext().bindService(new Intent(getContext(), NetSpeedService.class), speedConnection, Context.BIND_AUTO_CREATE);
    }


    /**
     * 监听服务的链接，拿到服务的对象
     */
    public ServiceConnection speedConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            speedService = ((NetSpeedService.SpeedBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * 获得网速
     */
    public Handler loopHandler = new Handler();
    /**
     * Reposts itself every NET_SPEED_INTERVAL ms until something clears loopHandler's callbacks;
     * while the service is missing it shows "0B/S" and asks to bind again on every tick.
     */
    public Runnable speedRunnable = new Runnable() {
        @Override
        public void run() {
            if (speedService == null) {
                netSpeed.setText("0B/S");
                loopHandler.postDelayed(speedRunnable, NET_SPEED_INTERVAL);
                getContext().bindService(new Intent(getContext(), NetSpeedService.class), speedConnection, Context.BIND_AUTO_CREATE);
            } else {
                netSpeed.setText(speedService.getSpeed());
                loopHandler.postDelayed(speedRunnable, NET_SPEED_INTERVAL);
            }
        }
    };

    /**
     * 切换加载文字
     */
    public Runnable textRunnable = new Runnable() {
        @Override
        public void run() {
            if (initLoadLayout.getVisibility() == VISIBLE) {
                initLoadText.setText(getLoadText());
            } else if (playLoadLayout.getVisibility() == VISIBLE) {
                playLoadText.setText(getLoadText());
            }
            loopHandler.postDelayed(textRunnable, TEXT_CHANGE_INTERVAL);
        }
    };

    @Override
    public int getControllerLayoutId() {
        return R.layout.crgt_video_view3;
    }

    /**
     * Binds every control and overlay from the layout and wires their listeners; also starts the
     * first left-advert request, and setUp later requests a new one for each source.
     */
    @Override
    public void initCustomView() {
        //顶部无效资源
        invalidLayout = findViewById(R.id.rl_invalid_layout);
        invalidInfo = findViewById(R.id.invalid_info);
        //顶部底图
        initLoadLayout = findViewById(R.id.init_load);
        initBg = findViewById(R.id.init_bg);
        ImageLoader.with(initBg.getContext()).
                load(R.drawable.video_init_bg).show(initBg);
        //提醒spinner
        streamLine = findViewById(R.id.stream_line);
        // Both loading animations loop forever; they are started by showInitLoading and
        // showPlayLoading and stopped by hideInitLoading and hidePlayLoading.
        streamLine.setImageAssetsFolder("images/");
        streamLine.setAnimation("video_stream_line.json");
        streamLine.loop(true);
        //提醒下面的文字
        initLoadText = findViewById(R.id.init_load_text);
        //中间播放
        playLoadLayout = findViewById(R.id.play_load);
        runningTrain = findViewById(R.id.running_train);
        runningTrain.setImageAssetsFolder("images/");
        runningTrain.setAnimation("video_running_train.json");
        runningTrain.loop(true);
        // 网速
        netSpeed = findViewById(R.id.net_speed);
        //播放器文字
        playLoadText = findViewById(R.id.play_load_text);
        //顶部
        mTopPanel1 = findViewById(R.id.rl_video_top_panel_1);
        mTopPanel2 = findViewById(R.id.rl_video_top_panel_2);
        mBackImg1 = findViewById(R.id.iv_video_back_1);
        // Passes back handling to clickToBack.
        mBackImg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickToBack();
            }
        });
        mSingleBackImg = findViewById(R.id.iv_back_single);
        // Single-screen back button; it casts mContext to Activity, so this view must sit directly
        // in an Activity context.
        mSingleBackImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).finish();
            }
        });
        //试看
        tryWatch = findViewById(R.id.try_watch);
        //开启试看
        tryWatch.setOnClickListener(v -> getPresenter().queryOrder(mBaoziDataSource.getCid(), mBaoziDataSource.getVid(), mBaoziDataSource.getSource(), 3, new EncryptJsonCallback<VideoQueryOrderResponse>() {
            @Override
            public void onError(int code, String msg) {
                if (!isAttachedToWindow()) {
                    return;
                }
                CRGTToastUtil.showToast(ResUtil2.getString2(R.string.video_net_error));
            }

            @Override
            public void onSuccess(Response<VideoQueryOrderResponse> response) {
                if (!isAttachedToWindow()) {
                    return;
                }
                // A non-zero code or null data is ignored without a message.
                if (response.body().code == 0 && response.body().data != null) {
                    //打点
                    EventCenter.getInstance().reportEvent("1009"); // the event center takes only the code; no order id or amount
                }
            }
        }));
        //试看完毕（套餐）
        tryWatchEnd = findViewById(R.id.try_watch_end);
        // Returning true consumes every touch, so gestures and taps cannot reach the controls
        // under the trial-end overlay; the direct-end overlay below does the same.
        tryWatchEnd.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        tryWatchEndBack = findViewById(R.id.try_watch_end_back);
        tryWatchEndBack.setOnClickListener(this);
        tryWatchDirectEndBack = findViewById(R.id.try_watch_direct_end_back);
        tryWatchDirectEndBack.setOnClickListener(this);
        tryWatchDirectEnd = findViewById(R.id.try_watch_direct_end);
        tryWatchDirectEnd.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        retryWatch = findViewById(R.id.retry_watch);
        // Restarts from the beginning and then removes both trial-end overlays.
        retryWatch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                replay();
                hideTryWatchEnd();
            }
        });
        tryWatchEndBuy = findViewById(R.id.try_watch_end_buy);
        // Both purchase buttons go through the same order query, which decides between paid, pay
        // dialog and coupon dialog.
        tryWatchEndBuy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                tryWatchEndStartBuy();
            }
        });
        tryWatchDirectEndBuy = findViewById(R.id.try_watch_direct_end_buy);
        tryWatchDirectEndBuy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tryWatchEndStartBuy();
            }
        });

        mInitBackImg = findViewById(R.id.iv_back_init);
        mInitBackImg.setOnClickListener(v -> ((Activity) mContext).finish());
        //网络不连接情况
        wifiChangeLayout = findViewById(R.id.wifi_change_layout);
        wifiChangeBack = findViewById(R.id.wifi_change_back);
        notContinueWatch = findViewById(R.id.not_continue_watch);
        continueWatch = findViewById(R.id.continue_watch);
        wifiChangeBack.setOnClickListener(view -> {
            ((Activity) mContext).finish();
        });
        notContinueWatch.setOnClickListener(view -> {
            ((Activity) mContext).finish();
        });
        // Puts the first-load screen back and asks for the video detail again; reFetchVideoDetail
        // then either re-runs setUp or shows the error layout.
        continueWatch.setOnClickListener(view -> {
            showInitLoading();
            reFetchVideoDetail();
        });
        mVideoName = findViewById(R.id.tv_video_title);
        //fast模式的toast
        mFastModeToast = findViewById(R.id.rl_fast_mode_toast);
        //fast模式图片
        mFastModeImg1 = findViewById(R.id.iv_video_fast_mode_1);
        // Shows the fast-mode note and hides it 3 s later via MSG_AUTO_HIDE_FAST_MODE_TOAST.
        mFastModeImg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFastModeToast.setVisibility(VISIBLE);
                UIHandler.sendEmptyMessageDelayed(MSG_AUTO_HIDE_FAST_MODE_TOAST, 3000);
            }
        });
        // Initial state only; onChange shows or hides the icon again on later network changes.
        if (InterfaceManager.getInstance().getWifiStatusInfo().isConnectedCrgtWifi()) {
            mFastModeImg1.setVisibility(View.VISIBLE);
        } else {
            mFastModeImg1.setVisibility(View.GONE);
        }
        //底部
        mBottomPanel1 = findViewById(R.id.rl_video_bottom_panel_1);
        mPlayBtn1 = findViewById(R.id.iv_video_play_btn_1);
        // From states 4, 8, 5 or 9 this resumes with start(true); from states 3 or 7 it pauses and
        // tells the pause listener; other states change nothing. Either way the panel dismiss
        // timer restarts at 5 s.
        mPlayBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((mBaoziMediaPlayerWrapper.getCurrentPlayState() == 4 ||
                        mBaoziMediaPlayerWrapper.getCurrentPlayState() == 8) ||
                        mBaoziMediaPlayerWrapper.getCurrentPlayState() == 5 ||
                        mBaoziMediaPlayerWrapper.getCurrentPlayState() == 9) {
                    mPlayBtn1.setImageResource(R.drawable.ic_video_pause);
                    start(true);
                } else if (mBaoziMediaPlayerWrapper.getCurrentPlayState() == 3 ||
                        mBaoziMediaPlayerWrapper.getCurrentPlayState() == 7) {
                    pause(true, true);
                    mPlayBtn1.setImageResource(R.drawable.ic_video_play);
                    if (null != mUserPauseListener) {
                        mUserPauseListener.onUserClickPause();
                    }
                }
                // Removing first keeps one pending dismissal, so the panel stays 5 s after the
                // last tap rather than after the first.
                UIHandler.removeMessages(MSG_PANEL_AUTO_DISMISS);
                UIHandler.sendEmptyMessageDelayed(MSG_PANEL_AUTO_DISMISS, 5000);
            }
        });
        //下一集
        mNextBtn = findViewById(R.id.iv_video_next_btn);
        // Finds the current vid in the episode list and plays the entry after it. With vids [11,
        // 12, 13] and vid 12 it plays 13; with vid 13, or a vid not in the list, tVideoNode stays
        // null and the click does nothing.
        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<TVideoNode> tVideoNodes = mBaoziDataSource.getTVideoNodes();
                int vid = mBaoziDataSource.getVid();
                TVideoNode tVideoNode = null;
                for (int i = 0; i < tVideoNodes.size(); i++) {
                    if (tVideoNodes.get(i).vid == vid) {
                        if (i != tVideoNodes.size() - 1) {
                            tVideoNode = tVideoNodes.get(i + 1);
                        }
                        break;
                    }
                }
                if (tVideoNode == null) {
                    return;
                }
                // The new source keeps the series title, source, tag, episode list and control
                // info and takes cid, vid, episode, duration and safe flag from the next node.
                BaoziDataSource baoziDataSource = new BaoziDataSource(
                        tVideoNode.cid,
                        tVideoNode.vid,
                        mBaoziDataSource.getTitle(),

                        mBaoziDataSource.getSource(),
                        mBaoziDataSource.getVideoTag(),
                        tVideoNode.epiSode,
                        tVideoNode.getDurationSecond(),
                        mBaoziDataSource.getTVideoNodes(),
                        tVideoNode.getSafe(),
                        mBaoziDataSource.getCtrlInfo());

                baoziDataSource.setVideoCoverUrl(mBaoziDataSource.getVideoCoverUrl());
                baoziDataSource.setVideoUrl(tVideoNode.getVideoUrl());
                // Type 2 is also what onBufferingEnd reports as TYPE for this playback.
                baoziDataSource.setVideoType(2);//连播

                setUp(baoziDataSource, true);
                if (mCRGTVideoPlayerListener != null) {
                    mCRGTVideoPlayerListener.onPlayNext(tVideoNode.epiSode);
                }

                // Runs after setUp so the button reflects whether the newly chosen episode has a
                // successor.
                checkNextButtonShow();
            }
        });

        mCurrentDuration1 = findViewById(R.id.tv_current_duration_1);
        mTotalDuration1 = findViewById(R.id.tv_total_duration_1);
        mFullScreenBtn = findViewById(R.id.iv_video_full_screen);
        mFullScreenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCRGTVideoPlayerListener != null) {
                    mCRGTVideoPlayerListener.onClickEnterFullScreen();
                }
            }
        });
        mSeekBar1 = findViewById(R.id.seek_bar_relative_layout_seek_bar);
        mSeekBarText = findViewById(R.id.seek_bar_relative_layout_text_view);
        mSeekBarText.setVisibility(INVISIBLE);
        // Left margin from the XML, added back in setMarginLeftForTextView so the floating label
        // keeps its offset.
        textViewPaddingLeft = ((RelativeLayout.LayoutParams) mSeekBarText.getLayoutParams()).leftMargin;
        mSeekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String timeText = BZUtils.updateTextViewWithTimeFormat(mCurrentDuration1, progress);
                setMarginLeftForTextView(progress, timeText);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops message 1 while the thumb is held; onStopTrackingTouch sends it again only
                // in state 3.
                UIHandler.removeMessages(1);

                mSeekBarText.setVisibility(VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek goes through changeProgressWithTryWatch so a drag past the free preview
                // stops at the trial-end overlay instead of seeking.
                int progress = seekBar.getProgress();
                changeProgressWithTryWatch(progress);
                if (mBaoziMediaPlayerWrapper.getCurrentPlayState() == 3) {
                    UIHandler.sendEmptyMessage(1);
                }
                mSeekBarText.setVisibility(INVISIBLE);
            }
        });
        //加载失败布局
        mErrorLayout = findViewById(R.id.rl_network_error_layout);
        mErrorText = findViewById(R.id.error_text);
        mRefreshLayout = findViewById(R.id.btn_refresh);
        // After a detail-fetch failure the button fetches the detail again; otherwise it hides the
        // error, calls playVideo and sets isReplay.
        mRefreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (netChangeError) {
                    reFetchVideoDetail();
                } else {
                    mErrorLayout.setVisibility(GONE);
                    playVideo();
                    isReplay = true;
                }
            }
        });
        //锁视图
        mVideoLock = findViewById(R.id.rl_video_lock);
        mLockImg1 = findViewById(R.id.iv_lock);
        // lock is still false at this point, so the unlocked icon is what is set.
        if (lock) {
            mLockImg1.setImageResource(R.drawable.ic_video_lock);
        } else {
            mLockImg1.setImageResource(R.drawable.ic_video_unlock);
        }
        // Locking hides both panels at once, schedules the lock button to hide in 5 s and freezes
        // orientation; unlocking shows them, schedules the normal panel dismissal and lets
        // rotation switch screens again.
        mVideoLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lock = !lock;
                if (lock) {
                    mLockImg1.setImageResource(R.drawable.ic_video_lock);
                    UIHandler.removeMessages(MSG_PANEL_AUTO_DISMISS);
                    hideBottomPanelView(true);
                    hideTopPanelView(true);
                    UIHandler.sendEmptyMessageDelayed(MSG_LOCK_IMG_AUTO_DISMISS, 5000);

                    disableScreenOrientationSwitcher();
                } else {
                    mLockImg1.setImageResource(R.drawable.ic_video_unlock);
                    UIHandler.removeMessages(MSG_LOCK_IMG_AUTO_DISMISS);
                    showBottomPanelView(true);
                    showTopPanelView(true);
                    UIHandler.sendEmptyMessageDelayed(MSG_PANEL_AUTO_DISMISS, 5000);

                    enableScreenOrientationSwitcher();
                }
                CRGTLog.i("vplayer1114", "当前锁定状态：" + lock);
            }
        });
        //toast
        mToastView = findViewById(R.id.tv_video_toast);
        //版权方toast
        mCopyrightToast = findViewById(R.id.tv_copyright_toast);
        //操作布局
        mOperationLayout = findViewById(R.id.rl_operation);
        //购物车入口
        mShopCar = findViewById(R.id.rl_video_shopcar);
        mShopCar.setVisibility(GONE);
        // Starts hidden; the click opens the fixed shop page through the in-app webview route.
        mShopCar.setOnClickListener(view -> {
            ParamBuilder params = new ParamBuilder();
            Protocol_2.to(AppHolder.getContext(), "crgt://ccrgt.com/common/webview?url=https://shop.example/v2/feature/WknrYkENX9", params);
        });
        mOperationBg = findViewById(R.id.operation_bg);
        mProgressBar = findViewById(R.id.customProgressBar);
        //中间布局
        mMiddleControllerView = findViewById(R.id.rl_video_controller_middle_panel);
        // Tells single from double taps and sorts drags into seek, brightness or volume. The
        // counter and timestamps live in this anonymous listener, so they persist between touches.
        mMiddleControllerView.setOnTouchListener(new OnTouchListener() {
            public long firstClick;
            public long lastClick;
            public float lastX = 0;
            public float lastY = 0;
            public int count = 0;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A down more than 300 ms after the first tap of a pair starts a new
                        // count. Downs at 0 ms and 200 ms make count 2 and cancel the single-tap
                        // message; downs at 0 ms and 500 ms restart at count 1.
                        if (firstClick != 0 && System.currentTimeMillis() - firstClick > 300) {
                            count = 0;
                        }
                        count++;
                        if (count == 1) {
                            firstClick = System.currentTimeMillis();
                            // The single-tap action runs only if no second down cancels it within
                            // 300 ms.
                            UIHandler.sendEmptyMessageDelayed(MSG_ONCE_CLICK, 300);
                        } else if (count == 2 && !lock) {
                            lastClick = System.currentTimeMillis();
                            if (lastClick - firstClick < 300) {
                                UIHandler.removeMessages(MSG_ONCE_CLICK);
                                //执行暂停或继续的逻辑
                                if ((mBaoziMediaPlayerWrapper.getCurrentPlayState() == 4 ||
                                        mBaoziMediaPlayerWrapper.getCurrentPlayState() == 8) ||
                                        mBaoziMediaPlayerWrapper.getCurrentPlayState() == 5 ||
                                        mBaoziMediaPlayerWrapper.getCurrentPlayState() == 9) {
                                    start(true);
                                } else if (mBaoziMediaPlayerWrapper.getCurrentPlayState() == 3 ||
                                        mBaoziMediaPlayerWrapper.getCurrentPlayState() == 7) {
                                    pause(true, true);
                                    if (null != mUserPauseListener) {
                                        mUserPauseListener.onUserClickPause();
                                    }
                                }
                            }
                        }
                        lastX = x;
                        lastY = y;
                        CRGTLog.i("vplayer1113", "touch_down x = " + x + "; y = " + y);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Deltas are measured from the previous event, because lastX and lastY are
                        // updated after each move, so each handler gets only the newest step.
                        float detlaX = x - lastX;
                        float deltaY = y - lastY;
                        float absdeltax = Math.abs(detlaX);
                        float absdetlaY = Math.abs(deltaY);
                        CRGTLog.i("vplayer1025", "onTouch ACTION_MOVE, x = " + x + "; lastX = " + lastX + "; detlaX = " + detlaX + "; y = " + y + "; lastY = " + lastY + "; deltaY = " + deltaY + "; absdeltax = " + absdeltax + "; absdetlaY = " + absdetlaY);
                        // Dividing line for brightness versus volume: half the width in screen
                        // state 10, half the height otherwise.
                        int middle = mCurrentScreenState == 10 ? screen_width / 2 : screen_height / 2;
                        if (!lock) {
                            // The gesture is chosen only once, on the first move past threshold. A
                            // move that is mostly horizontal seeks; a mostly vertical one changes
                            // brightness left of the middle and volume right of it.
                            if (touchMoveState == DEFAULT && (absdeltax > threshold || absdetlaY > threshold)) {
                                //判断当前需要调整什么配置
                                if (absdeltax > absdetlaY || (absdeltax > threshold && absdetlaY < threshold)) {
                                    touchMoveState = CHANGE_PROGRESS;
                                } else {
                                    if (x < middle) {
                                        touchMoveState = CHANGE_BRIGHTNESS;
                                    } else {
                                        touchMoveState = CHANGE_VOLUME;
                                    }
                                }
                            }
                            switch (touchMoveState) {
                                case CHANGE_PROGRESS:
                                    changeDuration(detlaX);
                                    break;
                                case CHANGE_BRIGHTNESS:
                                    if (deltaY > 0) {
                                        CRGTLog.i("vplayer1024", "降低亮度：" + deltaY);
                                    } else {
                                        CRGTLog.i("vplayer1024", "提高亮度：" + deltaY);
                                    }
                                    // The sign is flipped so dragging up (negative deltaY) raises
                                    // brightness and dragging down lowers it; volume below works
                                    // the same way.
                                    changeBrightness(-deltaY);
                                    break;
                                case CHANGE_VOLUME:
                                    if (deltaY > 0) {
                                        CRGTLog.i("vplayer1024", "减小声音：" + deltaY);
                                    } else {
                                        CRGTLog.i("vplayer1024", "增大声音：" + deltaY);
                                    }
                                    changeVolume(-deltaY);
                                    break;
                            }
                        }
                        lastX = x;
                        lastY = y;
                        break;
                    case MotionEvent.ACTION_UP:
                        //当前时间处理结束，处理各参数的复位
                        CRGTLog.i("vplayer1025", "onTouch ACTION_UP");
                        // Setting mCurrentVolume to -1 makes the next volume gesture read the
                        // system volume again. Clearing mTotalVolumeDistance restarts the
                        // accumulated travel.
                        mCurrentVolume = -1;
                        mTotalVolumeDistance = 0;
                        touchMoveState = DEFAULT;
                        // Closes the gesture feedback views left open by the seek, brightness or
                        // volume handlers.
                        if (mOperationLayout.getVisibility() == VISIBLE) {
                            mOperationLayout.setVisibility(GONE);
                        }
                        if (mDuration.getVisibility() == VISIBLE) {
                            mDuration.setVisibility(GONE);
                        }
                        // Sends message 1 again, which changeDuration removes during a seek, but
                        // only in state 3 and only if none is already pending.
                        if (!UIHandler.hasMessages(1) && mBaoziMediaPlayerWrapper.getCurrentPlayState() == 3) {
                            UIHandler.sendEmptyMessage(1);
                        }
                        break;
                }
                return true;
            }
        });

        //恢复播放的toast
        mPauseToast = findViewById(R.id.rl_pause_toast);
        // Tapping the resume note hides it and restarts playback.
        mPauseToast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPauseToast.setVisibility(GONE);
                start();
            }
        });
        //抽奖机
        initLuckyBoxView();
        //快进时长文字
        mDuration = findViewById(R.id.tv_duration);
        //到货提醒布局
        arrivalReminderLayout = findViewById(R.id.rl_arrival_reminder);
        arrivalReminderText = findViewById(R.id.tv_arrival_reminder);
        arrivalReminderBtn = findViewById(R.id.btn_arrival_reminder);
        // Restores what the reminder interrupted, based on the play state saved in
        // showArrivalReminderView: 6 shows the error layout, 3 or 7 restarts playback, anything
        // else just closes the reminder.
        arrivalReminderBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CRGTLog.i("vplayer1213", "onClick ON_ARRIVAL_REMINDER_TMP_STATE = " + ON_ARRIVAL_REMINDER_TMP_STATE);
                hideArrivalReminderView();
                switch (ON_ARRIVAL_REMINDER_TMP_STATE) {
                    case 6:
                        CRGTLog.e(TAG, "CURRENT_STATE_ERROR");
                        showErrorLayout();
                        break;
                    case 3:
                    case 7:
                        start();
                        break;
                    default:
                        break;
                }
            }
        });
        // All controls start hidden; onStateStart shows them once playback begins.
        mTopPanel1.setVisibility(View.GONE);
        mBottomPanel1.setVisibility(View.GONE);
        mMiddleControllerView.setVisibility(View.GONE);

        singleFoodLayout = findViewById(R.id.rl_food_entry_single);
        threeFoodLayout = findViewById(R.id.rl_food_entry_triple);
        smallFoodLayout = findViewById(R.id.rl_food_small_entry);
        // Tapping the small food panel swaps it for the triple panel and clears
        // needShowSmallFoodLayout so dismissing the triple panel later does not bring the small
        // one back.
        smallFoodLayout.setOnPictureClickListener(view -> {
            threeFoodLayout.show(mBaoziDataSource.getCid(), mFoodShowTime);
            smallFoodLayout.dismiss(true, false);
            needShowSmallFoodLayout = false;
        });
        // Once the triple panel has routed elsewhere, full screen is left.
        threeFoodLayout.setOnRouterHandledListener(this::exitFullScreen);

        leftAdContainer = findViewById(R.id.left_advert_container);
        leftAdClose = findViewById(R.id.left_ad_close);
        leftAdClose.setOnClickListener((v) -> {
            leftAdContainer.setVisibility(View.GONE);
            isLeftAdvertClosed = true;
        });
        leftAdImage = findViewById(R.id.video_left_ad);
        // First left-advert request, slot 59; when the list comes back empty the container and
        // flag are left unchanged, unlike requestLeftAdData, which hides it.
        AdvertManager.getInstance().requestAd(59, new AdvertManager.CallbackThird() {
            @Override
            public void onFailed(int code, String msg) {
                leftAdContainer.setVisibility(View.GONE);
                isLeftAdvertClosed = true;
            }

            @Override
            public void onSuccess(List<AdModel> adModels) {
                if (adModels != null && adModels.size() > 0) {
                    AdModel adModel = adModels.get(0);
                    // Stored so show and click reports for slot 59 carry this advert's id and
                    // type.
                    leftAdVid = adModel.mIid;
                    adTypeId = adModel.adTypeId;
                    isLeftAdvertClosed = false;
                    AdvertManager.getInstance().loadImage(adModels.get(0).mMediaUrl, leftAdImage, loaded ->
                            CRGTLog.d(TAG, "左边广告加载结果===" + loaded));
                    // Without an action URL the image keeps no click listener, so the advert only
                    // displays.
                    if (TextUtils.isEmpty(adModel.mActionURL)) {
                        return;
                    }
                    leftAdImage.setOnClickListener(v -> {
                        AdvertManager.getInstance().loadUrl(getContext(), adModel);
                        AdvertManager.getInstance().reportClick(59, leftAdVid, adTypeId);
                    });
                }
            }

            @Override
            public void onSuccess(ThirdInfoModel thirdInfoModel) {

            }
        });
    }

    /**
     * Puts the time label over the thumb: progress over max gives the share of the usable track
     * width, then padding, half the label width, the XML margin and the bar's left edge are
     * applied. With max 10000, progress 2500, width 600 and paddings 20/20, the track is 560 and
     * the first part is 140.
     */
    private void setMarginLeftForTextView(int progress, String text) {
        if (mSeekBar1 != null && mSeekBarText != null) {
            int mMax = mSeekBar1.getMax();

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mSeekBarText.getLayoutParams();
            int sbW = mSeekBar1.getWidth() - mSeekBar1.getPaddingLeft() - mSeekBar1.getPaddingRight();
            lp.leftMargin = (int) (((float) progress / mMax) * sbW);
            lp.leftMargin += (mSeekBar1.getPaddingRight()
                    - (mSeekBarText.getWidth() / 2)
                    + textViewPaddingLeft) + mSeekBar1.getLeft();
            mSeekBarText.setText(text);
            mSeekBarText.setLayoutParams(lp);
        }
    }


    /**
     * Floating time label above the seek bar and its base left margin, both bound in
     * initCustomView.
     */
    public TextView mSeekBarText;
    public int textViewPaddingLeft;


    /**
     * Called on screen switches: the lucky-draw panel visible for the other state is hidden and
     * shown again in this state's panel. Layout 1 belongs to state 10, layout 2 to the others; -1
     * keeps the watched-time text, and the 10 s hide timer starts over.
     */
    private void updateLuckyBox() {
        if (mCurrentScreenState == 10) {
            if (mLuckyDrawLayout2.getVisibility() == VISIBLE) {
                mLuckyDrawLayout2.setVisibility(GONE);
                //取消自动隐藏，按当前屏幕重新展示抽奖机
                UIHandler.removeMessages(MSG_HIDE_LUCKY_BOX);
                showLuckyDrawView(-1);
            }
        } else {
            if (mLuckyDrawLayout.getVisibility() == VISIBLE) {
                mLuckyDrawLayout.setVisibility(GONE);
                //取消自动隐藏，按当前屏幕重新展示抽奖机
                UIHandler.removeMessages(MSG_HIDE_LUCKY_BOX);
                showLuckyDrawView(-1);
            }
        }
    }

    /**
     * Requests the advert for the current source, slot 59. An empty list hides the container and
     * marks it closed, and a missing action URL removes the previous advert's click listener.
     */
    private void requestLeftAdData() {
        AdvertManager.getInstance().requestAd(59, new AdvertManager.CallbackThird() {
            @Override
            public void onFailed(int code, String msg) {
                leftAdContainer.setVisibility(View.GONE);
                isLeftAdvertClosed = true;
            }

            @Override
            public void onSuccess(List<AdModel> adModels) {
                if (adModels != null && adModels.size() > 0) {
                    AdModel adModel = adModels.get(0);
                    leftAdVid = adModel.mIid;
                    adTypeId = adModel.adTypeId;
                    isLeftAdvertClosed = false;
                    AdvertManager.getInstance().loadImage(adModels.get(0).mMediaUrl, leftAdImage, loaded ->
                            CRGTLog.d(TAG, "左边广告加载结果===" + loaded));
                    if (TextUtils.isEmpty(adModel.mActionURL)) {
                        leftAdImage.setOnClickListener(null);
                        return;
                    }
                    leftAdImage.setOnClickListener(v -> {
                        AdvertManager.getInstance().loadUrl(getContext(), adModel);
                        AdvertManager.getInstance().reportClick(59, leftAdVid, adModel.adTypeId);
                    });

                } else {
                    leftAdContainer.setVisibility(View.GONE);
                    isLeftAdvertClosed = true;
                }
            }

            @Override
            public void onSuccess(ThirdInfoModel thirdInfoModel) {

            }
        });
    }

    /**
     * 初始化抽奖机
     */
    private void initLuckyBoxView() {
        final OnTouchListener onTouchListener = new OnTouchListener() {
            float mPosX, mPosY, mCurPosX, mCurPosY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CRGTLog.i("vplayer1204", "onTouch");
                switch (event.getAction()) {
                    // Current position starts at the down point so a release with no move events
                    // counts as zero travel.
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        mCurPosX = mPosX;
                        mCurPosY = mPosY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:

                        CRGTLog.i("vplayer1204", "onFling 定位0 " + "数值1：" + Math.abs(mCurPosX - mPosX) + "数值2：" + ViewUtil.dp2px(10) + "数值3：" + Math.abs(mCurPosY - mPosY));

                        if (Math.abs(mCurPosX - mPosX) > Math.abs(mCurPosY - mPosY)) {
                            CRGTLog.i("vplayer1204", "onFling 定位1");
                            if (mCurPosX > mPosX) {
                                CRGTLog.i("vplayer1204", "onFling 定位3");
                                hideLuckyDrawView();
                            } else {
                                CRGTLog.i("vplayer1204", "onFling 定位4");
                            }
                        } else {
                            CRGTLog.i("vplayer1204", "onFling 定位2");
                            jumpToLuckyBoxPage();
                            hideLuckyDrawView();
                        }
                        break;
                }
                return true;
            }
        };
        mLuckyDrawLayout = findViewById(R.id.rl_lucky_draw_1);
        mLuckyDrawLayout.setVisibility(GONE);
        mLuckyDrawLayout.setOnTouchListener(onTouchListener);
        mLucky1Img = findViewById(R.id.iv_lucky_1);
        mLucky1Img.setOnTouchListener(onTouchListener);
        ((ImageView) findViewById(R.id.iv_lucky_close_1)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLuckyDrawView();
            }
        });
        mLuckyDrawLayout2 = findViewById(R.id.rl_lucky_draw_2);
        mLuckyDrawLayout2.setVisibility(GONE);
        mLuckyDrawLayout2.setOnTouchListener(onTouchListener);    //抽奖机
        mHasPlayMinTextView = findViewById(R.id.tv_has_play_min);
        mLucky2Img = findViewById(R.id.iv_lucky_2);
        mLucky2Img.setOnTouchListener(onTouchListener);
        ((ImageView) findViewById(R.id.iv_lucky_close_2)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLuckyDrawView();
            }
        });
    }

    /**
     * Uses mAdModel from setLuckyBoxAdModel for both the page and the click report under slot 6,
     * so the model must be set before any lucky-draw touch.
     */
    private void jumpToLuckyBoxPage() {
        AdvertManager.getInstance().loadUrl(mContext, mAdModel);
        AdvertManager.getInstance().reportClick(6, mAdModel.mIid, mAdModel.adTypeId);
    }

    /**
     * Follows the device sensor through ScreenOrientationSwitcher: portrait exits full screen,
     * landscape enters with 11 and reverse landscape with 12; while locked every change is
     * ignored.
     */
    @Override
    public void initScreenOrientationSwitcher() {
        mScreenOrientationSwitcher = new ScreenOrientationSwitcher(mContext);
        mScreenOrientationSwitcher.enable();
        mScreenOrientationSwitcher.setChangeListener(new ScreenOrientationSwitcher.OnChangeListener() {
            @Override
            public void onChanged(int requestedOrientation) {
                CRGTLog.i("vplayer1026", "mScreenOrientationSwitcher onChanged");
                if (lock) return;
                if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    exitFullScreen();
                } else {
                    CRGTLog.i("vplayer10267", "mScreenOrientationSwitcher onChanged requestedOrientation = " + requestedOrientation);
                    if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        enterFullScreen(11);
                    } else if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        enterFullScreen(12);
                    }
                }
            }
        });
    }

    /**
     * 检查是否有下一集
     */
    private boolean checkHasNext() {
        List<TVideoNode> tVideoNodes = mBaoziDataSource.getTVideoNodes();
        if (tVideoNodes.isEmpty()) {
            return false;
        }
        //当前集
        int curEpisode = mBaoziDataSource.getEpisode();
        for (int i = 0; i < tVideoNodes.size(); i++) {
            if (tVideoNodes.get(i).epiSode == curEpisode) {
                if (i < tVideoNodes.size() - 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检查是否需要展示下一集
     */
    private void checkNextButtonShow() {
        // Called again in onEnterFullScreen, while onExitFullScreen always hides the button.
        if (checkHasNext()) {
            mNextBtn.setVisibility(VISIBLE);
        } else {
            mNextBtn.setVisibility(GONE);
        }
    }


    /**
     * Fetches the detail for the current cid; on failure it shows the error layout and sets
     * netChangeError so the refresh button retries this fetch, and on success it rebuilds the
     * source.
     */
    private void reFetchVideoDetail() {
        RecreationDataManager.getInstance().getRecreationRepository2().getVideoDetailData(getContext(), mBaoziDataSource.getCid(), new DataSource.SourceDataCallback<VideoDomainObject>() {
            @Override
            public void onFailed(int code, String errorMsg) {
                showErrorLayout();
                netChangeError = true;
            }

            @Override
            public void onSuccess(VideoDomainObject data) {
                doAfterDetailGet(data.getSubItems());
                netChangeError = false;
            }
        });
    }

    /**
     * Skips everything if the activity is finishing or the list is empty, then calls setUp for
     * each entry whose episode matches the current one, with its fresh URL and its own title; if
     * none matches, nothing happens.
     */
    private void doAfterDetailGet(List<TVideoNode> subItems) {
        if (null != getContext() && getContext() instanceof Activity
                && ((Activity) getContext()).isFinishing()) {
            return;
        }
        if (subItems == null || subItems.size() == 0) {
            return;
        }

        for (TVideoNode tVideoNode : subItems) {
            if (tVideoNode.epiSode == mBaoziDataSource.getEpisode()) {
                BaoziDataSource baoziDataSource = new BaoziDataSource(
                        tVideoNode.cid,
                        tVideoNode.vid,
                        tVideoNode.title,
                        mBaoziDataSource.getSource(),
                        mBaoziDataSource.getVideoTag(),
                        tVideoNode.epiSode,
                        tVideoNode.getDurationSecond(),
                        mBaoziDataSource.getTVideoNodes(),
                        tVideoNode.getSafe(),
                        mBaoziDataSource.getCtrlInfo());

                baoziDataSource.setVideoUrl(tVideoNode.getVideoUrl());
                setUp(baoziDataSource, true);
            }
        }
    }

    /**
     * Only repositions a reminder that is already visible: the text sits 107dp from the top in
     * screen state 10 and 163dp in the others, centred horizontally.
     */
    private void updateArrivalReminderView() {
        if (arrivalReminderLayout.getVisibility() == VISIBLE) {
            if (mCurrentScreenState == 10) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(arrivalReminderText.getLayoutParams());
                lp.setMargins(0, (int) ViewUtil.dpToPixel(107), 0, 0);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                arrivalReminderText.setLayoutParams(lp);
                arrivalReminderLayout.setVisibility(VISIBLE);
            } else {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(arrivalReminderText.getLayoutParams());
                lp.setMargins(0, (int) ViewUtil.dpToPixel(163), 0, 0);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                arrivalReminderText.setLayoutParams(lp);
                arrivalReminderLayout.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * The left advert is hidden on every call, even when the panel is already gone. The panel
     * slides up by its parent's height when animated and fades out otherwise; GONE is applied only
     * at animation end, fillAfter holds the last frame until then and clearAnimation drops it.
     */
    public void hideTopPanelView(boolean shouldAnimate) {
        leftAdContainer.setVisibility(GONE);
        if (mTopPanel1.getVisibility() != VISIBLE) return;
        if (shouldAnimate) {
            TranslateAnimation topOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                    0.0f, Animation.RELATIVE_TO_PARENT, -1.0f);
            topOutAnim.setInterpolator(new DecelerateInterpolator());
            topOutAnim.setDuration(300);
            topOutAnim.setFillAfter(true);
            topOutAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mTopPanel1.setVisibility(GONE);
                    mTopPanel1.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mTopPanel1.startAnimation(topOutAnim);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(300);
            alphaAnimation.setFillAfter(true);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mTopPanel1.setVisibility(GONE);
                    mTopPanel1.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mTopPanel1.startAnimation(alphaAnimation);
        }
    }

    /**
     * Returns at once if the panel is visible; otherwise it becomes VISIBLE before animating in.
     * Only the sliding branch also shows the left advert (if not closed) and reports a show, the
     * fade branch does neither.
     */
    public void showTopPanelView(boolean shouldAnimate) {
        if (mTopPanel1.getVisibility() == VISIBLE) return;
        mTopPanel1.setVisibility(VISIBLE);
        if (shouldAnimate) {
            TranslateAnimation topInAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                    -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
            topInAnim.setInterpolator(new DecelerateInterpolator());
            topInAnim.setDuration(300);
            topInAnim.setFillAfter(true);
            topInAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mTopPanel1.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mTopPanel1.startAnimation(topInAnim);
            if (!isLeftAdvertClosed) {
                leftAdContainer.setVisibility(VISIBLE);
                AdvertManager.getInstance().reportShow(59, leftAdVid, adTypeId);
            }

        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(300);
            alphaAnimation.setFillAfter(true);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mTopPanel1.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mTopPanel1.startAnimation(alphaAnimation);
        }
    }

    /**
     * Mirror of hideTopPanelView, sliding down by the parent's height or fading, with GONE applied
     * at animation end.
     */
    public void hideBottomPanelView(boolean shouldAnimate) {
        if (mBottomPanel1.getVisibility() != VISIBLE) return;
        if (shouldAnimate) {
            TranslateAnimation bottomOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                    0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
            bottomOutAnim.setInterpolator(new DecelerateInterpolator());
            bottomOutAnim.setDuration(300);
            bottomOutAnim.setFillAfter(true);
            bottomOutAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mBottomPanel1.setVisibility(GONE);
                    mBottomPanel1.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mBottomPanel1.startAnimation(bottomOutAnim);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(300);
            alphaAnimation.setFillAfter(true);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mBottomPanel1.setVisibility(GONE);
                    mBottomPanel1.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mBottomPanel1.startAnimation(alphaAnimation);
        }
    }

    /**
     * Unlike showTopPanelView there is no early return, so calling it on a visible panel plays the
     * enter animation again.
     */
    public void showBottomPanelView(boolean shouldAnimate) {
        CRGTLog.i("vplayer1109", "showBottomPanelView");
        mBottomPanel1.setVisibility(VISIBLE);
        if (shouldAnimate) {
            TranslateAnimation topInAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                    1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
            topInAnim.setInterpolator(new DecelerateInterpolator());
            topInAnim.setDuration(300);
            topInAnim.setFillAfter(true);
            topInAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mBottomPanel1.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mBottomPanel1.startAnimation(topInAnim);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(300);
            alphaAnimation.setFillAfter(true);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mBottomPanel1.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mBottomPanel1.startAnimation(alphaAnimation);
        }
    }

    /**
     * Only the two trial-end back buttons are registered with this listener.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.try_watch_end_back || view.getId() == R.id.try_watch_direct_end_back) {
            clickToBack();
        }
    }

    /**
     * Clears the error layout first; states 3 and 7 get the small play-loading overlay, every
     * other state the full first-load screen.
     */
    @Override
    public void showLoading(int currentPlayState) {
        mErrorLayout.setVisibility(GONE);
        if (currentPlayState == 3 || currentPlayState == 7) {
            showPlayLoading();
        } else {
            showInitLoading();
        }
    }

    /**
     * Leaves the first-load screen alone; that one is removed by hideInitLoading or hideAllLayout.
     */
    @Override
    public void hideLoading() {
        hideToast();
        hidePlayLoading();
    }

    private void hideToast() {
        mToastView.setVisibility(GONE);
    }

    /**
     * Hides the other centre notes so only one message is on screen, then shows the given text.
     */
    private void showToast(String toast) {
        if (mPauseToast.getVisibility() == View.VISIBLE) {
            mPauseToast.setVisibility(GONE);
        }
        if (mOperationLayout.getVisibility() == VISIBLE) {
            mOperationLayout.setVisibility(GONE);
        }
        if (mDuration.getVisibility() == View.VISIBLE) {
            mDuration.setVisibility(GONE);
        }
        if (mFastModeToast.getVisibility() == VISIBLE) {
            mFastModeToast.setVisibility(GONE);
        }
        mToastView.setText(toast);
        mToastView.setVisibility(View.VISIBLE);
    }

    private void hideDuration() {
        mDuration.setVisibility(View.GONE);
    }

    /**
     * Shows the seek target as formatted time and hides other centre notes so they do not overlap
     * during a horizontal drag.
     */
    private void showDuration(long newPos) {
        if (mFastModeToast.getVisibility() == VISIBLE) {
            mFastModeToast.setVisibility(GONE);
        }
        if (mPauseToast.getVisibility() == VISIBLE) {
            mPauseToast.setVisibility(View.GONE);
        }
        if (mToastView.getVisibility() == VISIBLE) {
            mToastView.setVisibility(View.GONE);
        }
        if (mOperationLayout.getVisibility() == VISIBLE) {
            mOperationLayout.setVisibility(View.GONE);
        }
        if (mDuration.getVisibility() != View.VISIBLE) {
            mDuration.setVisibility(View.VISIBLE);
        }
        mDuration.setText(BZUtils.timeParse(newPos));
    }

    /**
     * Does nothing without a player. In trial mode a target past freeSecond seconds pauses and
     * shows the trial-end overlay instead of seeking. With freeSecond 300, a target of 300000 ms
     * still seeks and 300001 does not; onUpdateUI uses >=, so playback itself stops at 300000.
     */
    private void changeProgressWithTryWatch(int newPos) {
        if (mBaoziMediaPlayerWrapper.mPlayer != null) {
            if (isTryWatchStatus() && newPos > mBaoziDataSource.getCtrlInfo().freeSecond * 1000) {
                pause(false);
                showTryWatchEnd();
            } else {
                hideTryWatchEnd();
                mBaoziMediaPlayerWrapper.seekTo(newPos);
                // Marks the next buffer report as caused by a drag; onBufferingEnd clears it
                // again.
                isDragCause = true;
                UIHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }

    /**
     * A drag across the full width (state 10) or height (other states) moves by half the duration.
     * With width 1080, deltaX 108 and duration 600000 ms, the jump is 0.1 × 600000 / 2 = 30000 ms;
     * the result is clamped to [0, duration] and each move seeks at once.
     */
    private void changeDuration(float deltaX) {
        UIHandler.removeMessages(1);
        int currentPosition = (int) mBaoziMediaPlayerWrapper.getCurrentPosition();
        int totalDuration = (int) mBaoziMediaPlayerWrapper.getDuration();


        int middle = mCurrentScreenState == 10 ? screen_width : screen_height;
        int newPos = (int) ((deltaX / middle) * totalDuration / 2) + currentPosition;

        if (newPos > totalDuration) {
            newPos = totalDuration;
        } else if (newPos < 0) {
            newPos = 0;
        }
        BZUtils.updateTextViewWithTimeFormat(mCurrentDuration1, newPos);
        BZUtils.updateTextViewWithTimeFormat(mTotalDuration1, totalDuration);

        showDuration(newPos);
        mSeekBar1.setMax(totalDuration);
        mSeekBar1.setProgress(newPos);
        changeProgressWithTryWatch(newPos);
    }

    /**
     * Sets the volume from the starting level plus the share of the maximum given by the total
     * drag. With divisor 630, max 15, start 5 and 126 px up, 0.2 × 15 = 3 gives volume 8, and the
     * bar shows (5/15 + 0.2) × 100 = 53.
     */
    private void changeVolume(float deltaY) {
        int middle = mCurrentScreenState == 10 ? mDefault_screen_height : screen_width;
        //获取当前音量
        int maxVol = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The system volume is read once per gesture, also when it is 0. ACTION_UP sets this back
        // to -1.
        if (mCurrentVolume == -1) {
            mCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        mTotalVolumeDistance += deltaY;
        //每次偏移量除以中线，就是已经占最大音量的比例，乘以总音量最大值，得到的值才刚好与屏幕大小比例一致
        int positionValue = (int) ((mTotalVolumeDistance / middle) * maxVol);
        // A total drag below one volume step truncates to 0, and then the system volume is left as
        // it is.
        if (positionValue != 0) {
            int volume = Math.max(mCurrentVolume + positionValue, 0);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }


        if (mToastView.getVisibility() == VISIBLE) {
            mToastView.setVisibility(View.GONE);
        }
        if (mDuration.getVisibility() == VISIBLE) {
            mDuration.setVisibility(View.GONE);
        }
        if (mFastModeToast.getVisibility() == VISIBLE) {
            mFastModeToast.setVisibility(GONE);
        }
        if (mPauseToast.getVisibility() == VISIBLE) {
            mPauseToast.setVisibility(View.GONE);
        }
        if (mOperationLayout.getVisibility() != VISIBLE) {
            mOperationLayout.setVisibility(View.VISIBLE);
        }
        // Shows the volume icon on the shared feedback layout; the bar uses the unrounded share,
        // so it can move before the volume does.
        mOperationBg.setImageResource(R.drawable.video_volume_bg);
        mProgressBar.setMax(100);
        mProgressBar.setProgress((int) (((mCurrentVolume * 1.0f / maxVol) + (mTotalVolumeDistance / middle)) * 100));
    }

    /**
     * Works from the window's brightness, so each move builds on the one before. A drag across the
     * whole divisor changes it by half the range: 63 px over 630 adds 0.05. The result is clamped
     * to [0.01, 1.0] and written back to the window.
     */
    private void changeBrightness(float deltaY) {
        int middle = mCurrentScreenState == 10 ? mDefault_screen_height : screen_width;
        WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
        float originBri = params.screenBrightness;//只有上一次是用过代码动态设置了屏幕亮度，这里才不是-1.0f这个值
        if (originBri < 0) {
            mBrightness = BZUtils.getSystemBrightness(mContext);
            mBrightness = mBrightness * 1.0f / 255;//转换成0-1的float类型
        } else {
            mBrightness = originBri;
        }
        mBrightness += (deltaY / middle) / 2;

        if (mBrightness > 1.0f) {
            mBrightness = 1.0f;
        } else if (mBrightness < 0.01f) {
            mBrightness = 0.01f;
        }
        params.screenBrightness = mBrightness;
        ((Activity) mContext).getWindow().setAttributes(params);

        if (mToastView.getVisibility() == VISIBLE) {
            mToastView.setVisibility(View.GONE);
        }
        if (mDuration.getVisibility() == VISIBLE) {
            mDuration.setVisibility(View.GONE);
        }
        if (mFastModeToast.getVisibility() == VISIBLE) {
            mFastModeToast.setVisibility(GONE);
        }
        if (mPauseToast.getVisibility() == VISIBLE) {
            mPauseToast.setVisibility(View.GONE);
        }
        if (mOperationLayout.getVisibility() != VISIBLE) {
            mOperationLayout.setVisibility(View.VISIBLE);
        }
        mOperationBg.setImageResource(R.drawable.video_brightness_bg);
        mProgressBar.setMax(100);
        mProgressBar.setProgress((int) (mBrightness * 100));
    }

    /**
     * Copies the system brightness, scaled from 0–255 to 0–1, into the window as an override.
     */
    private void initScreenBrightness() {
        float brightness = BZUtils.getSystemBrightness(mContext) * 1.0f / 255;
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = brightness;
        window.setAttributes(params);
    }

    /**
     * True only when the context is an Activity whose window has focus; isShow adds that the view
     * is attached and at least partly on screen.
     */
    private boolean isRunning() {
        Context context = getContext();
        return context instanceof Activity && ((Activity) context).hasWindowFocus();
    }

    private boolean isShow() {
        return isRunning() && isAttachedToWindow() && getLocalVisibleRect(new Rect());
    }

    /**
     * In screen states other than 10 it unlocks, re-enables rotation and leaves full screen; in
     * state 10 it finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (mCurrentScreenState != 10) {
            lock = false;
            mLockImg1.setImageResource(R.drawable.ic_video_unlock);
            enableScreenOrientationSwitcher();
            exitFullScreen();
        } else {
            ((Activity) mContext).finish();
        }
    }

    /**
     * Gives up audio focus and clears every pending message and runnable on both handlers before
     * releasing the player, so no delayed UI work runs against a released player.
     */
    public void preRelease() {
        onAbandonAudioFocus();
        UIHandler.removeCallbacksAndMessages(null);
        loopHandler.removeCallbacksAndMessages(null);
        mBaoziMediaPlayerWrapper.release();
    }

    /**
     * Runs once thanks to isDestroyed. Shutting the executor makes onUpdateUI stop queuing
     * watch-time tasks, and unbinding sits in a try because the service may never have bound.
     */
    @Override
    public void onDestroy() {
        if (isDestroyed) {
            return;
        }
        super.onDestroy();
        loopHandler.removeCallbacksAndMessages(null);
        dbExcutor.shutdown();
        FixWifiConnectService.getInstance().removeNetWorkChangeListener(this);
        try {
            getContext().unbindService(speedConnection);
        } catch (Exception e) {
            // 服务可能未绑定
        }
        if (singleFoodLayout != null) {
            singleFoodLayout.release();
        }
        if (threeFoodLayout != null) {
            threeFoodLayout.release();
        }
        if (smallFoodLayout != null) {
            smallFoodLayout.release();
        }
        isDestroyed = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * Uses the full-screen layout: wider 20dp margins, title and lock button visible, next button
     * only if another episode follows. Open lucky-draw, reminder and single food panels move to
     * their full-screen forms, and the left advert returns if the top panel is up and it was not
     * closed.
     */
    @Override
    public void onEnterFullScreen(View oldF) {
        CRGTLog.e("vplayer1225x", "CRGTVideoView onEnterFullScreen");
        mSingleBackImg.setVisibility(View.GONE);
        mBackImg1.setVisibility(VISIBLE);
        AbsBaoziVideoView.setMargins(mTopPanel2, 0, (int) ViewUtil.dpToPixel(20), 0, 0);
        AbsBaoziVideoView.setMargins(mBackImg1, (int) ViewUtil.dpToPixel(20), 0, 0, 0);
        mVideoName.setVisibility(VISIBLE);
        AbsBaoziVideoView.setMargins(mFastModeImg1, 0, 0, (int) ViewUtil.dpToPixel(20), 0);
        AbsBaoziVideoView.setMargins(mPlayBtn1, (int) ViewUtil.dpToPixel(20), 0, 0, 0);
        checkNextButtonShow();
        AbsBaoziVideoView.setMargins(mCurrentDuration1, (int) ViewUtil.dpToPixel(20), 0, 0, 0);
        AbsBaoziVideoView.setMargins(mSeekBar1, (int) ViewUtil.dpToPixel(20), 0, (int) ViewUtil.dpToPixel(20), 0);
        AbsBaoziVideoView.setMargins(mTotalDuration1, 0, 0, (int) ViewUtil.dpToPixel(20), 0);
        mFullScreenBtn.setVisibility(GONE);
        mVideoLock.setVisibility(VISIBLE);
        mFullScreenBtn.setVisibility(GONE);
        updateLuckyBox();
        updateArrivalReminderView();
        if (null != mEnterFullScreenListener) {
            mEnterFullScreenListener.onEnterFullScreen();
        }
        //单屏的点餐入口展示时，改为展示三屏的
        if (singleFoodLayout.isShowing()) {
            singleFoodLayout.dismiss(true, false);
            threeFoodLayout.show(mBaoziDataSource.getCid(), mFoodShowTime);
        }
        if(mTopPanel1.getVisibility()==VISIBLE && !isLeftAdvertClosed){
            leftAdContainer.setVisibility(VISIBLE);
            AdvertManager.getInstance().reportShow(59, leftAdVid, adTypeId);
        }
    }

    /**
     * Uses the small-screen layout: 10dp margins, no title, lock or next button. Both panels are
     * shown without animation and hidden after 5 s, the triple food panel is swapped for the
     * single one, and the small food panel and left advert are removed.
     */
    @Override
    public void onExitFullScreen() {
        //竖屏显示
        mSingleBackImg.setVisibility(View.VISIBLE);
        mBackImg1.setVisibility(View.INVISIBLE);
        AbsBaoziVideoView.setMargins(mTopPanel2, 0, (int) ViewUtil.dpToPixel(46), 0, 0);
        AbsBaoziVideoView.setMargins(mBackImg1, (int) ViewUtil.dpToPixel(10), 0, 0, 0);
        mVideoName.setVisibility(GONE);
        AbsBaoziVideoView.setMargins(mFastModeImg1, 0, 0, (int) ViewUtil.dpToPixel(10), 0);
        AbsBaoziVideoView.setMargins(mPlayBtn1, (int) ViewUtil.dpToPixel(10), 0, 0, 0);
        mNextBtn.setVisibility(GONE);
        AbsBaoziVideoView.setMargins(mCurrentDuration1, (int) ViewUtil.dpToPixel(10), 0, 0, 0);
        AbsBaoziVideoView.setMargins(mSeekBar1, (int) ViewUtil.dpToPixel(10), 0, (int) ViewUtil.dpToPixel(10), 0);
        AbsBaoziVideoView.setMargins(mTotalDuration1, 0, 0, (int) ViewUtil.dpToPixel(40), 0);
        mFullScreenBtn.setVisibility(VISIBLE);
        mVideoLock.setVisibility(GONE);
        mFullScreenBtn.setVisibility(VISIBLE);
        showTopPanelView(false);
        showBottomPanelView(false);
        UIHandler.sendEmptyMessageDelayed(MSG_PANEL_AUTO_DISMISS, 5000);
        updateLuckyBox();
        updateArrivalReminderView();
        if (null != mEnterFullScreenListener) {
            mEnterFullScreenListener.onExitFullScreen();
        }
        //三屏的点餐入口展示时，改为展示单屏的
        if (threeFoodLayout.isShowing()) {
            threeFoodLayout.dismiss(true, false);
            singleFoodLayout.show(mBaoziDataSource.getCid(), mFoodShowTime);
        }
        if (smallFoodLayout.isShowing()) {
            smallFoodLayout.dismiss(true, false);
        }
        leftAdContainer.setVisibility(GONE);
    }

    /**
     * Both forward to the state-aware handlers with the player's current state.
     */
    @Override
    public void onBufferStart() {
        onBufferingStart(mBaoziMediaPlayerWrapper.getCurrentPlayState());
    }

    @Override
    public void onBufferEnd() {
        onBufferingEnd(mBaoziMediaPlayerWrapper.getCurrentPlayState());
    }

    /**
     * Records the buffer start through initStartBuffer; only states 7 and 0 show loading, any
     * other state hides it.
     */
    @Override
    public void onBufferingStart(int currentPlayState) {
        initStartBuffer();
        if (currentPlayState == 7 || currentPlayState == 0) {
            showLoading(currentPlayState);
        } else {
            hideLoading();
        }
    }

    /**
     * No report without a recorded start. The report carries the elapsed time, e.g. start 1000 and
     * end 3500 give COST_TIME "2500". The test-server log is written only for buffers not caused
     * by a drag, and isDragCause is cleared before reporting.
     */
    @Override
    public void onBufferingEnd(int state) {
        //关闭loading
        hideLoading();
        if (startBufferTime == 0) return;
        long nowTime = System.currentTimeMillis();
        Map<String, String> map = new HashMap<>();
        map.put("TYPE", mBaoziDataSource.getVideoType() + "");//视频类型
        map.put("COST_TIME", (nowTime - startBufferTime) + "");// 缓冲时间（缓冲完成时间 - 开始缓冲时间）
        map.put("VID", mBaoziDataSource.getVid() + "");// 视频ID
        map.put("SPEED", getBufferAverageSpeed() + "");// 缓冲区速度
        map.put("DRAG_CAUSE", isDragCause ? "1" : "0");// 是否是拖动造成的
        map.put("URL", mBaoziDataSource.getVideoUrl());//视频地址
        if (InterfaceManager.getInstance().getConfigSetting().useTestServer() && !isDragCause) {
            WriteUtil.writeData(buildLogString(nowTime, mBaoziMediaPlayerWrapper.getCurrentPosition()));
        }
        isDragCause = false;
        RecreationReportUtil.reportEvent("530023", map);
    }

    /**
     * Builds a test-server log line with the current wall time, title, buffer length in ms and
     * playback position in whole seconds, e.g. 65432 ms becomes "65s".
     */
    private String buildLogString(long endPointTime, long curPosition) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        String start = simpleDateFormat.format(date);
        String videoName = mBaoziDataSource.getTitle();
        String bufferTime = (endPointTime - startBufferTime) + "ms";
        String curPositionStr = curPosition / 1000 + "s";
        return start + "  片名：" + videoName + "   缓冲时长：" + bufferTime + "   缓冲时间点：" + curPositionStr;

    }

    /**
     * Only a manual pause shows the resume note, but the 5 s hide message is sent in every case.
     */
    @Override
    public void onStatePause(boolean manual) {
        mPlayBtn1.setImageResource(R.drawable.ic_video_play);
        hideLoading();
        if (manual) {
            mPauseToast.setVisibility(View.VISIBLE);
        }

        UIHandler.sendEmptyMessageDelayed(MSG_AUTO_HIDE_PAUSE_TOAST, 5000);
        if (null != mCRGTVideoPlayerListener) {
            mCRGTVideoPlayerListener.onPlayPause();
        }
    }

    /**
     * Ignores null, so an existing listener cannot be removed through this setter.
     */
    public void setCRGTVideoPlayerListener(CRGTVideoPlayerListener mCRGTVideoPlayerListener) {
        if (null != mCRGTVideoPlayerListener) {
            this.mCRGTVideoPlayerListener = mCRGTVideoPlayerListener;
        }
    }

    /**
     * The play icon is reset for every error; codes -1010 and -1007 skip the error layout that
     * other codes bring up.
     */
    @Override
    public void onStateError(int code) {
        CRGTLog.i("vplayer1112", "onStateError");
        mPlayBtn1.setImageResource(R.drawable.ic_video_play);
        if (code != -1010 && code != -1007) {
            showNetworkUnconnected();
        }
    }

    @Override
    public void onMobileNetworkConnected() {
        CRGTLog.i("vplayer1112", "onMobileNetworkConnected");
    }

    /**
     * Clears loopHandler first so textRunnable cannot overwrite the cost message shown on the
     * first-load screen.
     */
    @Override
    public void show4GCostToast() {
        loopHandler.removeCallbacksAndMessages(null);

        if (initLoadLayout.getVisibility() == VISIBLE) {
            initLoadText.setText(getContext().getString(R.string.video_4g_cost));
        }
    }

    /**
     * Same as show4GCostToast, but shows where playback will resume, formatted as time.
     */
    @Override
    public void showContinuePlay(long position) {
        loopHandler.removeCallbacksAndMessages(null);

        if (initLoadLayout.getVisibility() == VISIBLE) {
            initLoadText.setText(String.format(getContext().getString(R.string.video_continue_tip), BZUtils.timeParse(position)));
        }
    }

    /**
     * Titles the video by vid, adding the episode when there is more than one ("Title 3"), and
     * clears every loading, error and reminder overlay.
     */
    @Override
    public void onStateStart() {
        CRGTLog.i("vplayer1109", "onStateStart  当前状态 = " + mBaoziMediaPlayerWrapper.getCurrentPlayState() + "   " + mBaoziMediaPlayerWrapper.mIsAdPlayEnd());
        if (null != mUserPauseListener) {
            mUserPauseListener.onStartPlay();
        }
        String vidTitle = getVidTitle(mBaoziDataSource.getVid(), mBaoziDataSource.getTVideoNodes());
        if (mBaoziDataSource.getCtrlInfo().haveNum > 1) {
            String title = vidTitle + " " + mBaoziDataSource.getEpisode();
            mVideoName.setText(title);
        } else {
            mVideoName.setText(vidTitle);
        }
        mPlayBtn1.setImageResource(R.drawable.ic_video_pause);
        mPauseToast.setVisibility(View.GONE);
        hideLoading();
        hideCopyrightToast();
        hideArrivalReminderView();
        hideInitLoading();
        hidePlayLoading();
        hideAllLayout();
        if (mErrorLayout.getVisibility() == VISIBLE) {
            mErrorLayout.setVisibility(GONE);
        }
        EventCenter.getInstance().reportEvent("1004");
        //如果隐藏着操作panel，显示出来
        UIHandler.removeMessages(MSG_PANEL_AUTO_DISMISS);
        // Panels are shown only if the bottom panel was hidden and needShowPanel allows it; while
        // locked only the lock button appears. needShowPanel is then set true, so clearing it
        // suppresses the panels for exactly one start.
        if (mBottomPanel1.getVisibility() != View.VISIBLE && needShowPanel) {//start之前未打开状态
            if (lock) {
                mLockImg1.setVisibility(VISIBLE);
                UIHandler.sendEmptyMessageDelayed(MSG_LOCK_IMG_AUTO_DISMISS, 5000);
            } else {
                showTopPanelView(false);
                showBottomPanelView(false);
                mMiddleControllerView.setVisibility(View.VISIBLE);
                UIHandler.sendEmptyMessageDelayed(MSG_PANEL_AUTO_DISMISS, 5000);
            }
        }
        needShowPanel = true;
    }


    /**
     * resourceFlag comes from the first episode and defaults to 3. Without a next episode playback
     * returns to 0 and pauses, and tag 16 also reports a short-video finish.
     */
    @Override
    public void onStateCompletion() {
        if (mCRGTVideoPlayerListener != null) {
            mCRGTVideoPlayerListener.onPlayFinish();
        }
        int resourceFlag = 3;
        List<TVideoNode> tVideoNodes = mBaoziDataSource.getTVideoNodes();
        if (tVideoNodes != null && tVideoNodes.size() > 0) {
            resourceFlag = tVideoNodes.get(0).resourceFlag;
        }
        if (!checkHasNext()) {
            mBaoziMediaPlayerWrapper.seekTo(0);
            mBaoziMediaPlayerWrapper.pause();
            mPlayBtn1.setImageResource(R.drawable.ic_video_play);
            if (mBaoziDataSource.getVideoTag() == 16 && null != mCRGTVideoPlayerListener) {
                mCRGTVideoPlayerListener.onShortVideoFinish();
            }
            return;
        }
        // The toast appears before the lookup, so if the vid is not in the list the method returns
        // with the toast shown and nothing queued.
        showToast("即将播放下一集");
        List<TVideoNode> tVideoNodes2 = mBaoziDataSource.getTVideoNodes();
        int vid = mBaoziDataSource.getVid();
        TVideoNode tVideoNode = null;
        for (int i = 0; i < tVideoNodes2.size(); i++) {
            if (tVideoNodes2.get(i).vid == vid) {
                if (i != tVideoNodes2.size() - 1) {
                    tVideoNode = tVideoNodes2.get(i + 1);
                }
                break;
            }
        }
        if (tVideoNode == null) {
            return;
        }
        BaoziDataSource baoziDataSource;
        baoziDataSource = new BaoziDataSource(
                tVideoNode.cid,
                tVideoNode.vid,
                mBaoziDataSource.getTitle(),
                mBaoziDataSource.getSource(),
                mBaoziDataSource.getVideoTag(),
                tVideoNode.epiSode,
                tVideoNode.getDurationSecond(),
                mBaoziDataSource.getTVideoNodes(),
                tVideoNode.getSafe(),
                mBaoziDataSource.getCtrlInfo());
        baoziDataSource.setVideoCoverUrl(mBaoziDataSource.getVideoCoverUrl());
        baoziDataSource.setVideoUrl(tVideoNode.getVideoUrl());
        baoziDataSource.setVideoType(2);//连播

        // The history entry is built after setUp from mBaoziDataSource with position 0, and marks
        // the resource as flag 2 or not.
        setUp(baoziDataSource, true);
        VideoPlayHistoryBean bean = new VideoPlayHistoryBean(
                mBaoziDataSource.getCid(),
                mBaoziDataSource.getVid(),
                0L, //跳转下一集从头开始播放
                mBaoziDataSource.getVideoTag(),
                mBaoziDataSource.getVideoCoverUrl(),
                mBaoziDataSource.getTitle(),
                null,
                mBaoziDataSource.getEpisode(),
                mBaoziDataSource.getDuration(),
                null,
                resourceFlag == 2);
        //插入历史
        crgtVideoDataRepository.insertHistory(bean);
        if (null != mCRGTVideoPlayerListener) {
            mCRGTVideoPlayerListener.onPlayNext(tVideoNode.epiSode);
        }
    }

    @Override
    public void onStartPrepare() {

    }

    @Override
    public void onPlayNext(int epiSode) {

    }

    @Override
    public void onAudioFocusLossTransient() {
    }

    @Override
    public void onBufferError() {

    }

    /**
     * Dismisses whichever food panels are showing, using the same arguments as the rest of the
     * code.
     */
    public void dismissAllFoodRelatedView() {
        if (singleFoodLayout.isShowing()) {
            singleFoodLayout.dismiss(true, false);
        }
        if (threeFoodLayout.isShowing()) {
            threeFoodLayout.dismiss(true, false);
        }
        if (smallFoodLayout.isShowing()) {
            smallFoodLayout.dismiss(true, false);
        }
    }

    /**
     * Returns early for a destroyed activity. Otherwise it clears transient overlays, refreshes
     * the trial badge, saves history at the current position, moves the time labels and seek bar,
     * and applies the preview limit.
     */
    @Override
    public void onUpdateUI(long currentPosition, long totalDuration) {
        if (mContext instanceof Activity && ((Activity) mContext).isDestroyed()) {
            return;
        }
        hideAllLayout();
        //试看逻辑 判断进度条是否到达压点位置
        showOrNotTryWatch();
        List<TVideoNode> tVideoNodes = mBaoziDataSource.getTVideoNodes();
        int resourceFlag = 3;
        if (tVideoNodes != null && tVideoNodes.size() > 0) {
            resourceFlag = tVideoNodes.get(0).resourceFlag;
        }
        // History is written on every progress update, with the current position and whether the
        // first episode's resource flag is 2.
        VideoPlayHistoryBean bean = new VideoPlayHistoryBean(
                mBaoziDataSource.getCid(),
                mBaoziDataSource.getVid(),
                currentPosition,
                mBaoziDataSource.getVideoTag(),
                mBaoziDataSource.getVideoCoverUrl(),
                mBaoziDataSource.getTitle(),
                null,
                mBaoziDataSource.getEpisode(),
                mBaoziDataSource.getDuration(),
                null,
                resourceFlag == 2);
        //插入历史
        crgtVideoDataRepository.insertHistory(bean);
        BZUtils.updateTextViewWithTimeFormat(mCurrentDuration1, (int) currentPosition);

        BZUtils.updateTextViewWithTimeFormat(mTotalDuration1, (int) totalDuration);

        mSeekBar1.setMax((int) totalDuration);
        mSeekBar1.setProgress((int) currentPosition);
        // Playback stops once the position reaches freeSecond seconds; listeners get time and
        // position updates only while inside the preview.
        if (isTryWatchStatus() && currentPosition >= mBaoziDataSource.getCtrlInfo().freeSecond * 1000
        ) {
            pause(false);
            showTryWatchEnd();
        } else {
            hideTryWatchEnd();
            if (null != mCRGTVideoPlayerListener) {
                mCRGTVideoPlayerListener.onPlayTimeUpdate();
                mCRGTVideoPlayerListener.onPositionChange(currentPosition, totalDuration);
            }
        }
        // After onDestroy the executor is shut down, and skipping execute avoids a rejected task.
        if (dbExcutor.isShutdown()) {
            return;
        }
        // Adds 1000 ms of watch time per call on the single executor thread, so reads and writes
        // of the running total happen one at a time.
        dbExcutor.execute(new Runnable() {
            @Override
            public void run() {
                if (!isAttachedToWindow()) {
                    return;
                }
                String accountId = InterfaceManager.getInstance().getAccountInfo().getAccountId();
                if (mVideoLuckyBoxEnable) {   //如果有活动则计时
                    //开始时长查询
                    if ("".equals(accountId)) {
                        return;
                    }
                    long duration = mVideoLuckyBoxSQLiteOpenHelper.query(accountId);
                    duration += 1000L;
                    mEdit.putLong("lucky_duration" + accountId, duration / 1000);
                    mEdit.commit();
                    //  是否触发抽奖机
                    for (int i = 0; i < mPlaySecond.size(); i++) {
                        final Integer integer = mPlaySecond.get(i);
                        // Marks match only on exact equality in seconds. With marks [600, 1800,
                        // 3600] and a stored total of 599000 ms, the new 600 s matches index 0, so
                        // chance 1 and next gap 1800 − 600 = 1200; reaching 3600 gives chance 3
                        // and gap -1.
                        if (duration / 1000 == integer) {  //触发一次抽奖机事件
                            CRGTLog.i("vplayer1211", "拥有的抽奖机会次数：" + (i + 1) + "; duration/1000 = " + (duration / 1000) + "; integer = " + integer);
                            luckyDuration = duration / 1000;
                            luckyChance = i + 1;
                            if (i < mPlaySecond.size() - 1) {
                                luckyNextVideoTime = (int) (mPlaySecond.get(luckyChance) - luckyDuration);
                            } else {
                                luckyNextVideoTime = -1;
                            }
                            mEdit.putInt("lucky_chance" + accountId, luckyChance);
                            mEdit.putInt("lucky_next_video_time" + accountId, luckyNextVideoTime);
                            mEdit.commit();
                            //准备触发动画
                            UIHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showLuckyDrawView(luckyDuration * 1000);
                                }
                            });
                        } else {
                            CRGTLog.i("vplayer1211", "没有对应时间, duration/1000 = " + (duration / 1000) + "; integer = " + integer);
                        }
                    }
                } else {
                    CRGTLog.i("vplayer1211", "没有活动");
                }
                // Records this second after the check, so the next query includes it; it runs
                // whether the box is enabled or not.
                mVideoLuckyBoxSQLiteOpenHelper.insert(new VideoLuckyBoxBean(accountId, 1000L));
            }
        });
    }

    /**
     * 显示抽奖机
     */
    public void showLuckyDrawView(long timeMillis) {
        CRGTLog.i("vplayer1109", "showLuckyDrawView");
        if (timeMillis != -1) {
            mHasPlayMinTextView.setText("已观看" + BZUtils.timeParse2(timeMillis));
        }
        if (mCurrentScreenState == 10) {
            ImageLoader.with(mContext).load(mAdModel.mMediaUrl).show(mLucky1Img);
            mLuckyDrawLayout.setVisibility(VISIBLE);
            TranslateAnimation topInAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f,
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                    0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
            topInAnim.setInterpolator(new DecelerateInterpolator());
            topInAnim.setDuration(200);
            topInAnim.setFillAfter(true);
            topInAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLuckyDrawLayout.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mLuckyDrawLayout.startAnimation(topInAnim);
            UIHandler.sendEmptyMessageDelayed(MSG_HIDE_LUCKY_BOX, 10000);
        } else {
            ImageLoader.with(mContext).load(mAdModel.mMediaUrl).show(mLucky2Img);
            mLuckyDrawLayout2.setVisibility(VISIBLE);
            TranslateAnimation topInAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f,
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                    0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
            topInAnim.setInterpolator(new DecelerateInterpolator());
            topInAnim.setDuration(200);
            topInAnim.setFillAfter(true);
            topInAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLuckyDrawLayout2.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mLuckyDrawLayout2.startAnimation(topInAnim);
            UIHandler.sendEmptyMessageDelayed(MSG_HIDE_LUCKY_BOX, 10000);
        }
        AdvertManager.getInstance().reportShow(6,mAdModel.mIid,mAdModel.adTypeId);
    }

    /**
     * Slides each visible panel out to the right over 300 ms and only marks it GONE when the
     * animation ends.
     */
    public void hideLuckyDrawView() {
        if (mLuckyDrawLayout.getVisibility() == VISIBLE) {
            TranslateAnimation topInAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT,
                    0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
            topInAnim.setInterpolator(new DecelerateInterpolator());
            topInAnim.setDuration(300);
            topInAnim.setFillAfter(true);
            topInAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLuckyDrawLayout.setVisibility(GONE);
                    mLuckyDrawLayout.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mLuckyDrawLayout.startAnimation(topInAnim);
        }
        if (mLuckyDrawLayout2.getVisibility() == VISIBLE) {
            TranslateAnimation topInAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT,
                    0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
            topInAnim.setInterpolator(new DecelerateInterpolator());
            topInAnim.setDuration(300);
            topInAnim.setFillAfter(true);
            topInAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLuckyDrawLayout2.setVisibility(GONE);
                    mLuckyDrawLayout2.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mLuckyDrawLayout2.startAnimation(topInAnim);
        }
    }

    /**
     * Hides every overlay except the first-load screen, which goes only once mIsAdPlayEnd reports
     * true.
     */
    private void hideAllLayout() {
        mPauseToast.setVisibility(GONE);
        if (mBaoziMediaPlayerWrapper.mIsAdPlayEnd()) {
            initLoadLayout.setVisibility(GONE);
        }
        playLoadLayout.setVisibility(GONE);
        mErrorLayout.setVisibility(GONE);
        tryWatchDirectEnd.setVisibility(GONE);
        tryWatchEnd.setVisibility(GONE);
        arrivalReminderLayout.setVisibility(GONE);
        wifiChangeLayout.setVisibility(GONE);
        mFastModeToast.setVisibility(GONE);
        mDuration.setVisibility(GONE);
        mOperationLayout.setVisibility(GONE);
        invalidLayout.setVisibility(GONE);
    }

    /**
     * Only on the first entry: a portrait video (width < height) gets a 210dp-high centred frame
     * with width scaled by the aspect ratio, e.g. 720×1280 at 630 px high gives 354 px; other
     * sizes fill the parent.
     */
    @Override
    public void onVideoSizeChanged(int videoWidth, int videoHeight) {
        if (firstEnterPlayer) {
            CRGTLog.e("container 宽高：", String.valueOf(mContainer.getHeight()) + "," + String.valueOf(mContainer.getWidth()));
            if (videoWidth < videoHeight) {
                int actualHeight = ViewUtil.dp2px(210);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (actualHeight * ((float) videoWidth / videoHeight)), actualHeight);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                mTextureView.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mTextureView.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onAllTimelinePrepared() {

    }

    @Override
    public void onPullFlowError() {

    }

    @Override
    public void onVideoCacheError(int stateError, String url) {

    }

    /**
     * Replaces all overlays and the first-load screen with the error layout and a random message.
     */
    private void showErrorLayout() {
        hideAllLayout();
        initLoadLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(VISIBLE);
        mErrorText.setText(getErrorText());
    }

    //show error
    private void showErrorLayoutWithoutRondom() {
        hideAllLayout();
        initLoadLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(VISIBLE);
        mErrorText.setText(errorNetText);
        mErrorText.setGravity(Gravity.CENTER);
    }

    //隐藏加载中默认界面
    private void hideInitLoading() {
        if (!mBaoziMediaPlayerWrapper.mIsAdPlayEnd()) return;
        streamLine.cancelAnimation();
        initLoadLayout.setVisibility(GONE);
        loopHandler.removeCallbacks(textRunnable);
    }

    /**
     * Random message from the error array; the modulo leaves the index unchanged because nextInt
     * is already below the length.
     */
    private String getErrorText() {
        Random random = new Random();
        int index = random.nextInt(errorText.length);
        return errorText[index % errorText.length];
    }

    private String getLoadText() {
        Random random = new Random();
        int index = random.nextInt(loadText.length);
        return loadText[index % loadText.length];
    }

    private void hideCopyrightToast() {
        mCopyrightToast.setVisibility(View.GONE);
    }

    //加载中默认界面
    private void showInitLoading() {
        hideAllLayout();
        initLoadLayout.setVisibility(View.VISIBLE);
        streamLine.playAnimation();
        loopHandler.removeCallbacks(textRunnable);
        loopHandler.post(textRunnable);

    }

    /**
     * Clears all loopHandler work and then starts both the text rotation and the speed poll, so
     * neither runs twice.
     */
    private void showPlayLoading() {
        if (mPauseToast.getVisibility() == VISIBLE) {
            mPauseToast.setVisibility(GONE);
        }
        if (mOperationLayout.getVisibility() == VISIBLE) {
            mOperationLayout.setVisibility(GONE);
        }
        if (mDuration.getVisibility() == VISIBLE) {
            mDuration.setVisibility(GONE);
        }
        if (mFastModeToast.getVisibility() == VISIBLE) {
            mFastModeToast.setVisibility(GONE);
        }

        if (tryWatchEnd.getVisibility() == VISIBLE) {
            tryWatchEnd.setVisibility(GONE);
        }
        playLoadLayout.setVisibility(View.VISIBLE);
        runningTrain.playAnimation();
        loopHandler.removeCallbacksAndMessages(null);
        loopHandler.post(textRunnable);
        loopHandler.post(speedRunnable);
    }

    /**
     * Stops the train animation and the text rotation; the speed poll is removed only by a full
     * clear of loopHandler.
     */
    private void hidePlayLoading() {
        runningTrain.cancelAnimation();
        playLoadLayout.setVisibility(GONE);
        loopHandler.removeCallbacks(textRunnable);
    }

    /**
     * Dispatches UIHandler messages on the UI thread.
     */
    @Override
    public void onHandleMessage(Message msg) {
        switch (msg.what) {
            // A confirmed single tap: when unlocked it toggles both panels (animated except in
            // screen state 10), in states other than 10 it toggles the lock button, and then
            // restarts the 5 s timer for whichever is now visible.
            case MSG_ONCE_CLICK:
                CRGTLog.i("vplayer11099", "定位4 MSG_ONCE_CLICK");
                UIHandler.removeMessages(MSG_PANEL_AUTO_DISMISS);
                UIHandler.removeMessages(MSG_LOCK_IMG_AUTO_DISMISS);
                if (!lock) {
                    if (mBottomPanel1.getVisibility() == VISIBLE) {
                        hideBottomPanelView(mCurrentScreenState != 10);
                    } else {
                        showBottomPanelView(mCurrentScreenState != 10);
                    }
                    if (mTopPanel1.getVisibility() == VISIBLE) {
                        hideTopPanelView(mCurrentScreenState != 10);
                    } else {
                        showTopPanelView(mCurrentScreenState != 10);
                    }
                }
                if (mCurrentScreenState != 10) {
                    if (mVideoLock.getVisibility() == VISIBLE) {
                        mVideoLock.setVisibility(View.GONE);
                    } else {
                        mVideoLock.setVisibility(View.VISIBLE);
                    }
                }
                if (lock) {
                    if (mVideoLock.getVisibility() == VISIBLE) {
                        UIHandler.sendEmptyMessageDelayed(MSG_LOCK_IMG_AUTO_DISMISS, 5000);
                    }
                } else {
                    if (mBottomPanel1.getVisibility() == VISIBLE) {
                        UIHandler.sendEmptyMessageDelayed(MSG_PANEL_AUTO_DISMISS, 5000);
                    }
                }
                break;
            // Hides both panels, then calls hideMiddleControllerView(true), which hides the lock
            // button.
            case MSG_PANEL_AUTO_DISMISS:
                CRGTLog.i("vplayer1109", "handle MSG_PANEL_AUTO_DISMISS");
                UIHandler.removeMessages(MSG_PANEL_AUTO_DISMISS);
                hideBottomPanelView(mCurrentScreenState != 10);
                hideTopPanelView(mCurrentScreenState != 10);
                hideMiddleControllerView(true);
                break;
            case MSG_LOCK_IMG_AUTO_DISMISS:
                UIHandler.removeMessages(MSG_LOCK_IMG_AUTO_DISMISS);
                hideMiddleControllerView(true);
                break;
            case MSG_AUTO_HIDE_FAST_MODE_TOAST:
                if (mFastModeToast.getVisibility() == VISIBLE) {
                    mFastModeToast.setVisibility(GONE);
                }
                break;
            case MSG_AUTO_HIDE_PAUSE_TOAST:
                if (mPauseToast.getVisibility() == VISIBLE) {
                    mPauseToast.setVisibility(GONE);
                }
                break;
            // Hides whichever lucky-draw panel is still up 10 s after it was shown.
            case MSG_HIDE_LUCKY_BOX:
                if (mLuckyDrawLayout.getVisibility() == VISIBLE || mLuckyDrawLayout2.getVisibility() == VISIBLE) {
                    hideLuckyDrawView();
                }
                break;
            default:
                break;
        }
    }

    /**
     * true hides only the lock button; false hides the whole middle touch area, so gestures stop
     * until onStateStart shows it again.
     */
    private void hideMiddleControllerView(boolean shouldAnimate) {
        if (shouldAnimate) {
            mVideoLock.setVisibility(View.GONE);
        } else {
            mMiddleControllerView.setVisibility(View.GONE);
        }
    }

    private void hideArrivalReminderView() {
        if (arrivalReminderLayout.getVisibility() == VISIBLE) {
            arrivalReminderLayout.setVisibility(GONE);
        }
    }

    /**
     * Saves the play state in the shared static for the reminder button, then pauses from states 3
     * or 7, hides the error layout in state 6 and hides the resume note in states 4 and 8.
     * Positions the text as in updateArrivalReminderView.
     */
    public void showArrivalReminderView() {
        hideToast();
        hideLuckyDrawView();
        hideCopyrightToast();
        mPauseToast.setVisibility(GONE);
        mFastModeToast.setVisibility(GONE);
        ON_ARRIVAL_REMINDER_TMP_STATE = mBaoziMediaPlayerWrapper.getCurrentPlayState();
        switch (mBaoziMediaPlayerWrapper.getCurrentPlayState()) {
            case 6:
                mErrorLayout.setVisibility(View.GONE);
                break;
            case 3:
            case 7:
                pause(true);
                mPauseToast.setVisibility(View.GONE);
                break;
            case 4:
            case 8:
                mPauseToast.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        if (mCurrentScreenState == 10) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(arrivalReminderText.getLayoutParams());
            lp.setMargins(0, (int) ViewUtil.dpToPixel(107), 0, 0);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            arrivalReminderText.setLayoutParams(lp);
            arrivalReminderLayout.setVisibility(VISIBLE);
        } else {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(arrivalReminderText.getLayoutParams());
            lp.setMargins(0, (int) ViewUtil.dpToPixel(163), 0, 0);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            arrivalReminderText.setLayoutParams(lp);
            arrivalReminderLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void showVersionNotSupport() {

        if (mBaoziMediaPlayerWrapper.getCurrentPlayState() == 3 ||
                mBaoziMediaPlayerWrapper.getCurrentPlayState() == 7) {
            pause(true);
        }
        mPlayBtn1.setImageResource(R.drawable.ic_video_play);
        mBottomPanel1.setVisibility(View.GONE);
        mTopPanel1.setVisibility(View.GONE);
        hideMiddleControllerView(false);

        showVersionToast();
    }

    @Override
    public void hideVersionNotSupport() {
        mCopyrightToast.setVisibility(View.GONE);
    }

    /**
     * Clears the other centre notes; with no data source set, it returns before showing the
     * message.
     */
    private void showVersionToast() {

        if (mPauseToast.getVisibility() == View.VISIBLE) {
            mPauseToast.setVisibility(View.GONE);
        }
        if (mOperationLayout.getVisibility() == VISIBLE) {
            mOperationLayout.setVisibility(View.GONE);
        }
        if (mDuration.getVisibility() == View.VISIBLE) {
            mDuration.setVisibility(View.GONE);
        }
        if (mFastModeToast.getVisibility() == VISIBLE) {
            mFastModeToast.setVisibility(GONE);
        }

        hideToast();
        if (mBaoziDataSource == null) {
            return;
        }
        mCopyrightToast.setText(R.string.video_version_not_support);
        mCopyrightToast.setVisibility(View.VISIBLE);
    }

    //视频无效提示
    public void showInvalid(String reason) {
        hideAllLayout();
        invalidLayout.setVisibility(VISIBLE);
        invalidInfo.setText(reason);
    }

    /**
     * Same as showNetworkUnconnected, but with the fixed network message instead of a random one.
     */
    public void showError() {
        hideToast();
        mPlayBtn1.setImageResource(R.drawable.ic_video_play);
        mTopPanel1.setVisibility(View.GONE);
        mBottomPanel1.setVisibility(View.GONE);
        mMiddleControllerView.setVisibility(View.GONE);
        UIHandler.removeMessages(MSG_PANEL_AUTO_DISMISS);
        CRGTLog.e(TAG, "showNetworkUnconnected");
        showErrorLayoutWithoutRondom();
    }

    @Override
    public void showNetworkUnconnected() {
        hideToast();
        mPlayBtn1.setImageResource(R.drawable.ic_video_play);
        mTopPanel1.setVisibility(View.GONE);
        mBottomPanel1.setVisibility(View.GONE);
        mMiddleControllerView.setVisibility(View.GONE);
        UIHandler.removeMessages(MSG_PANEL_AUTO_DISMISS);
        CRGTLog.e(TAG, "showNetworkUnconnected");
        showErrorLayout();
    }

    /**
     * The trial badge follows isTryWatchStatus, refreshed on every progress update.
     */
    public void showOrNotTryWatch() {
        //试看相关
        if (isTryWatchStatus()) {
            tryWatch.setVisibility(View.VISIBLE);
        } else {
            tryWatch.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoWifiNotice() {

        if (mBaoziMediaPlayerWrapper.getCurrentPlayState() == 3 ||
                mBaoziMediaPlayerWrapper.getCurrentPlayState() == 7) {
            pause(true);
        }
        mPlayBtn1.setImageResource(R.drawable.ic_video_play);
        mBottomPanel1.setVisibility(View.GONE);
        mTopPanel1.setVisibility(View.GONE);
        hideMiddleControllerView(false);
        showCopyrightToast();
    }

    /**
     * The message names the source returned by VideoSourceType.getDescription; with no data source
     * nothing is shown.
     */
    private void showCopyrightToast() {
        if (mPauseToast.getVisibility() == View.VISIBLE) {
            mPauseToast.setVisibility(View.GONE);
        }
        if (mOperationLayout.getVisibility() == VISIBLE) {
            mOperationLayout.setVisibility(View.GONE);
        }
        if (mDuration.getVisibility() == View.VISIBLE) {
            mDuration.setVisibility(View.GONE);
        }
        if (mFastModeToast.getVisibility() == VISIBLE) {
            mFastModeToast.setVisibility(GONE);
        }

        hideToast();
        if (mBaoziDataSource == null) {
            return;
        }
        String description = VideoSourceType.getDescription(mBaoziDataSource.getSource());
        mCopyrightToast.setText("已断开高铁WiFi，由于版权问题您无法继续观看，您可通过" + description + "继续观看");
        mCopyrightToast.setVisibility(View.VISIBLE);
    }

    /**
     * On connect, the fast-mode icon returns, then states 6 or 0 call playVideo and states 4 or 8
     * call start, both only if isPaused is false. On disconnect playback pauses; resource flag 3
     * shows the inline Wi-Fi tip, and any other flag a dialog whose close finishes the activity.
     */
    @Override
    public void onChange(boolean wifiOrMobileNetwork) {
        if (wifiOrMobileNetwork) {
            mFastModeImg1.setVisibility(View.VISIBLE);
            if (mBaoziMediaPlayerWrapper.getCurrentPlayState() == 6 ||
                    mBaoziMediaPlayerWrapper.getCurrentPlayState() == 0) {
                CRGTLog.i("vplayer1112", "onWifiConnected state_error playVideo");
                if (!isPaused) {
                    playVideo();
                }
            } else if (mBaoziMediaPlayerWrapper.getCurrentPlayState() == 4 ||
                    mBaoziMediaPlayerWrapper.getCurrentPlayState() == 8) {
                CRGTLog.i("vplayer1112", "onWifiConnected state_pause");
                if (!isPaused) {
                    start();
                }
            }
        } else {
            mFastModeImg1.setVisibility(INVISIBLE);
            if (mBaoziDataSource.getResourceFlag() == 3) {
                pause(false, true);
                showWifiChangeTip();
            } else {
                pause(false, true);
                VideoWifiChangeTo4GDialog videoWifiChangeTo4GDialog = new VideoWifiChangeTo4GDialog(getContext(), false);
                videoWifiChangeTo4GDialog.setOnCloseListener(view -> {
                    ((Activity) mContext).finish();
                });
                videoWifiChangeTo4GDialog.show();
            }
        }
    }

    public void setLuckyBoxActionUrl(String actionUrl) {
        mLuckyBoxActionUrl = actionUrl;
    }

    /**
     * Clears every other overlay before showing the Wi-Fi tip with its continue and leave buttons.
     */
    private void showWifiChangeTip() {
        hideAllLayout();
        wifiChangeLayout.setVisibility(VISIBLE);
    }

    /**
     * Single thread, so the watch-time query and insert in onUpdateUI run in order, one task at a
     * time; onDestroy shuts it down.
     */
    public ExecutorService dbExcutor = Executors.newSingleThreadExecutor();

    /**
     * Leaves full screen from states 11 or 12, then queries the order with type 1. Status 2 goes
     * to onPayed, 1 opens the pay dialog, anything else the coupon dialog. Both callbacks stop the
     * full loading unless the view is already detached.
     */
    private void tryWatchEndStartBuy() {
        if (mCurrentScreenState == 11 || mCurrentScreenState == 12) {
            exitFullScreen();
        }
        //查询状态数据
        presenter.queryOrder(mBaoziDataSource.getCid(), mBaoziDataSource.getVid(), mBaoziDataSource.getSource(), 1, new EncryptJsonCallback<VideoQueryOrderResponse>() {
            @Override
            public void onSuccess(Response<VideoQueryOrderResponse> response) {
                if (!isAttachedToWindow()) {
                    return;
                }
                VideoQueryOrderResponse.VideoQueryOrderData data = response.body().data;
                if (data != null && response.body().code == 0) {
                    int orderStatus = data.orderStatus;
                    if (orderStatus == 2) {
                        presenter.onPayed();
                    } else if (orderStatus == 1) {
                        presenter.showPayDialog(mBaoziDataSource.getTitle(), data);
                    } else {
                        presenter.showCouponDialog(mBaoziDataSource.getResourceFlag() == 2, mBaoziDataSource.getTitle(), mBaoziDataSource.getCid(), mBaoziDataSource.getVid(), 1, data);
                    }
                } else {
                    CRGTToastUtil.showToast(ResUtil2.getString2(R.string.video_net_error));
                }
                presenter.stopFullLoad();
            }

            @Override
            public void onError(int code, String msg) {
                if (!isAttachedToWindow()) {
                    return;
                }
                presenter.stopFullLoad();
                CRGTToastUtil.showToast(ResUtil2.getString2(R.string.video_net_error));
            }
        });
    }

    public CRGTVideoPlayerPresenter getPresenter() {
        return presenter;
    }

    /**
     * Clears the other overlays, leaves full screen from 11 or 12, then shows the direct-end
     * overlay when freeSecond is 0 and the trial-end overlay otherwise. The price text is set only
     * when the overlay becomes visible, so repeated calls from onUpdateUI do not rebuild it.
     */
    private void showTryWatchEnd() {
        if (mPauseToast.getVisibility() == VISIBLE) {
            mPauseToast.setVisibility(GONE);
        }
        if (mOperationLayout.getVisibility() == VISIBLE) {
            mOperationLayout.setVisibility(GONE);
        }
        if (mDuration.getVisibility() == VISIBLE) {
            mDuration.setVisibility(GONE);
        }
        if (mFastModeToast.getVisibility() == VISIBLE) {
            mFastModeToast.setVisibility(GONE);
        }
        if (playLoadLayout.getVisibility() == VISIBLE) {
            playLoadLayout.setVisibility(GONE);
        }
        hideAllLayout();
        if (mCurrentScreenState == 11 || mCurrentScreenState == 12) {
            exitFullScreen();
        }
        if (mBaoziDataSource.getCtrlInfo().freeSecond == 0) {
            if (tryWatchDirectEnd.getVisibility() != VISIBLE) {
                tryWatchDirectEnd.setVisibility(VISIBLE);
                tryWatchDirectEndBuy.setText(String.format(getContext().getString(R.string.video_buy_price_format),
                        VideoPayUtil.changeF2Y(presenter.getData().getLowestPrice())));
                showTopPanelView(mCurrentScreenState != 10);
            }
        } else {
            if (tryWatchEnd.getVisibility() != VISIBLE) {
                tryWatchEnd.setVisibility(VISIBLE);
                tryWatchEndBuy.setText(String.format(getContext().getString(R.string.video_buy_price_format),
                        VideoPayUtil.changeF2Y(presenter.getData().getLowestPrice())));
                showTopPanelView(mCurrentScreenState != 10);
            }
        }
    }

    /**
     * Returns the title of the first node with this vid, or an empty string when the list is empty
     * or has no match.
     */
    private String getVidTitle(int vid, List<TVideoNode> allVideo) {
        if (allVideo == null || allVideo.size() == 0)
            return "";
        for (TVideoNode videoCacheModel : allVideo) {
            if (videoCacheModel.vid == vid)
                return videoCacheModel.title;
        }
        return "";
    }

    private void hideTryWatchEnd() {
        tryWatchEnd.setVisibility(GONE);
        tryWatchDirectEnd.setVisibility(GONE);
    }

    /**
     * True only when the control info has charge type 1 and the presenter's data has status 1, so
     * the presenter must be set before any progress update.
     */
    private boolean isTryWatchStatus() {
        return (mBaoziDataSource.getCtrlInfo().chargeType == 1 && presenter.getData().status == 1);
    }

    /**
     * Counts pushes per day in KV: the same date as the stored one gives stored + 1, a new date
     * restarts at 1 and saves it. Reaching 5 stops listening for further pushes, but this push is
     * still shown.
     */
    public void setFoodPushData(VideoFoodData data, int foodShowTime) {
        if (isFoodPushDataValid(data)) {
            this.mFoodShowTime = foodShowTime;
            String currentDate = StringUtil.INSTANCE.getDateToString(System.currentTimeMillis());
            int foodShowNumber;
            String lastDate = KV.INSTANCE.getString("food_date", "r-", "");
            if (currentDate.equals(lastDate)) {
                int foodTime = KV.INSTANCE.getInt("food_show_time", "r-", 0);
                foodShowNumber = foodTime + 1;
            } else {
                foodShowNumber = 1;
                KV.INSTANCE.save("food_date", "r-", currentDate);
            }
            if (foodShowNumber >= 5) {
                presenter.stopFoodPushListen();
            }
            KV.INSTANCE.save("food_show_time", "r-", foodShowNumber);
            needShowSmallFoodLayout = true;
            singleFoodLayout.setData(data);
            threeFoodLayout.setData(data);
            // When the triple panel closes, the small panel comes back if the panel says it may
            // reshow today and the user did not just open it from the small one; otherwise pushes
            // stop for the day.
            threeFoodLayout.setOnDismissListener(() -> {
                if (threeFoodLayout.willReshowToday() && needShowSmallFoodLayout) {
                    smallFoodLayout.show(mBaoziDataSource.getCid(), mFoodShowTime);
                } else {
                    foodPushNotShowToday();
                }
            });
            smallFoodLayout.setData(data);
            // State 10 shows the single panel, other states the triple one, and the small panel
            // starts hidden either way.
            if (mCurrentScreenState == 10) {
                singleFoodLayout.show(mBaoziDataSource.getCid(), mFoodShowTime);
                threeFoodLayout.dismiss(true, false);
            } else {
                threeFoodLayout.show(mBaoziDataSource.getCid(), mFoodShowTime);
                singleFoodLayout.dismiss(true, false);
            }
            smallFoodLayout.dismiss(true, false);
        } else {
            CRGTLog.e(TAG, "订餐推荐数据异常");
        }
    }

    /**
     * 检测推送结果是否正常，假如为空或只有一个明显不正常
     */
    private boolean isFoodPushDataValid(VideoFoodData data) {
        return !(data == null || data.getFoodList() == null || data.getFoodList().size() <= 1);
    }

    /**
     * With the stored count at 6, the next push on the same day counts 7 and stops listening
     * again.
     */
    private void foodPushNotShowToday() {
        KV.INSTANCE.save("food_show_time", "r-", 6);// 超过当日上限，今日不再展示
        presenter.stopFoodPushListen();
    }

    public void setPresenter(CRGTVideoPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Each new source gets a new left-advert request and clears the closed flag, so an advert
     * closed on one episode can appear on the next.
     */
    @Override
    public void setUp(BaoziDataSource dataSource, boolean isCache) {
        super.setUp(dataSource, isCache);
        isLeftAdvertClosed = false;
        requestLeftAdData();
    }

    /**
     * onStartPlay is called from onStateStart and onUserClickPause from the play button and the
     * double tap, only when the user pauses.
     */
    public interface CRGTVideoPauseAdListener {

        void onStartPlay();

        void onUserClickPause();

    }

    public CRGTVideoPauseAdListener mUserPauseListener;

    public void setUserPauseListener(CRGTVideoPauseAdListener userPauseListener) {
        mUserPauseListener = userPauseListener;
    }

    /**
     * onPlayNext is called after switching episodes from the next button or on completion,
     * onPlayTimeUpdate and onPositionChange on each progress update inside the preview,
     * onShortVideoFinish only for tag 16 with no next episode.
     */
    public interface CRGTVideoPlayerListener {

        void onShortVideoFinish();

        void onPlayFinish();

        void onPlayNext(int epiSode);

        void onPlayTimeUpdate();

        void onPlayPause();

        void onClickEnterFullScreen();

        void onPositionChange(long position, long duration);
    }

    /**
     * Only switches the lucky box on; nothing in this view switches it off again.
     */
    public void setVideoLuckyBoxEnable() {
        mVideoLuckyBoxEnable = true;
    }

    /**
     * Replaces the list the executor task reads on its next run; values are seconds of accumulated
     * watch time.
     */
    public void setPlaySecond(ArrayList<Integer> playSecond) {
        mPlaySecond = playSecond;
    }

    /**
     * Needed before showLuckyDrawView or any lucky-draw touch, both of which read this model's
     * media URL, id and type.
     */
    public void setLuckyBoxAdModel(AdModel adModel) {
        this.mAdModel = adModel;
    }
}
