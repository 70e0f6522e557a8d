/*
 * Shows the detail screen for one train trip and wires every section of it to a presenter that
 * does the loading. The static startPage methods open this page through the router. onCreate
 * either sends a logged-out user to login, or fills mUserTrip from the launch intent, binds the
 * views and asks the presenter for the trip, the train info and the service cards. The presenter
 * answers through the TrainDetailView callbacks, which switch to the UI thread. tripLoaded
 * replaces mUserTrip and throughStations with cached or server data and calls showTrip, which
 * fills the schedule, tickets, weather, map and a top banner that a Timer refreshes every minute.
 * Those two fields are the shared state read by nearly every other method, and onDestroy cancels
 * the timer, the Rx subscriptions and the EventBus registration that onCreate and later calls set
 * up.
 */
package com.telsalia.ilife.plugin.trip.tripdetail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.android.tools.DeviceUtils;
import com.telsalia.ilife.business.tripcommon.ITripShareView;
import com.telsalia.ilife.business.tripcommon.ShareIncentiveDialog;
import com.telsalia.ilife.business.tripcommon.ShareTripDialog;
import com.telsalia.ilife.business.tripcommon.dto.ShareIncentiveDto;
import com.telsalia.ilife.business.tripcommon.dto.ShareParams;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.event.EventCenter;
import com.telsalia.ilife.common.location.TripMapH5Manager;
import com.telsalia.ilife.common.location.bean.TripInfo;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.report.ReportUtil;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.entities.trip.TripTicketEntity;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.common.weather.WeatherInfo;
import com.telsalia.ilife.common.weather.WeatherItem;
import com.telsalia.ilife.common.weather.WeatherManager;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.framework.common.CloudConfig;
import com.telsalia.ilife.permission.CrgtPermissionHelper;
import com.telsalia.ilife.plugin.sessionmanager.fg.view.ProtocolPermissionGuide;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.adpter.CommentAdapter;
import com.telsalia.ilife.plugin.trip.broadcast.BroadcastUtil;
import com.telsalia.ilife.plugin.trip.config.TripCacheStore;
import com.telsalia.ilife.plugin.trip.entity.MedalClockEntity;
import com.telsalia.ilife.plugin.trip.entity.TrainInfoEntity;
import com.telsalia.ilife.plugin.trip.entity.TrainServiceNodeEntity;
import com.telsalia.ilife.plugin.trip.entity.TrainServicesEntity;
import com.telsalia.ilife.plugin.trip.entity.TrainStatusEntity;
import com.telsalia.ilife.plugin.trip.entity.TripPlayEntity;
import com.telsalia.ilife.plugin.trip.eventbus.UpdateTripEvent;
import com.telsalia.ilife.plugin.trip.mvpview.TrainDetailView;
import com.telsalia.ilife.plugin.trip.page.BaseCRGTPage;
import com.telsalia.ilife.plugin.trip.page.CrgtCommonPermission;
import com.telsalia.ilife.plugin.trip.page.TripMapPage;
import com.telsalia.ilife.plugin.trip.response.TripIndexResponse;
import com.telsalia.ilife.plugin.trip.response.bean.GradeBean;
import com.telsalia.ilife.plugin.trip.share.ShareCouponController;
import com.telsalia.ilife.plugin.trip.share.ShareWxController;
import com.telsalia.ilife.plugin.trip.storage.db.UserTripStore;
import com.telsalia.ilife.plugin.trip.task.FontAssetsManager;
import com.telsalia.ilife.plugin.trip.triptab.itemmodel.TripServiceCardModel;
import com.telsalia.ilife.plugin.trip.util.AccountUtil;
import com.telsalia.ilife.plugin.trip.util.CalendarUtil;
import com.telsalia.ilife.plugin.trip.util.CheckUtil;
import com.telsalia.ilife.plugin.trip.util.DensityUtils;
import com.telsalia.ilife.plugin.trip.util.TripUtils;
import com.telsalia.ilife.plugin.trip.view.CrgtTrainScheduleView;
import com.telsalia.ilife.plugin.trip.view.PassengerInfoView;
import com.telsalia.ilife.plugin.trip.view.TrainInfoView;
import com.telsalia.ilife.plugin.trip.view.TripMedalClockView;
import com.telsalia.ilife.plugin.trip.view.TripStarView;
import com.telsalia.ilife.plugin.trip.view.WeatherLayout;
import com.telsalia.ilife.plugin.trip.view.dialog.DelConfirmDialog;
import com.telsalia.ilife.plugin.trip.view.dialog.ShareTicketDialog;
import com.telsalia.ilife.protocol.trip.ShareIncentiveEntity;
import com.telsalia.ilife.push.PushHolder;
import com.telsalia.ilife.push.PushUtil;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterPath;
import com.telsalia.uilib.dialog.builder.CRGTCommonDialogBuilder;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.telsalia.uilib.view.bubble.BubbleLayout;
import com.telsalia.uilib.view.bubble.BubblePopupWindow;
import com.telsalia.uilib.view.bubble.BubbleStyle;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.SimpleCementAdapter;
import com.obvidor.cementadapter.eventhook.OnClickEventHook;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pelmelix.common.utils.DateUtils;
import pelmelix.common.utils.NetworkUtil;

import unnamed.ResUtil2;

/**
 * 火车票详情页
 */
@SuppressWarnings("PMD.TooManyFields")
@RouterPath(path = "travel/detail")
public class TrainDetailPage extends BaseCRGTPage<TrainDetailView,TrainDetailPresenter> implements View.OnClickListener, TrainDetailView {
    /**
     * Launch-origin constants: onCreate picks exactly one of them from the intent extras, and
     * doBack and onDestroy branch on it to decide what happens when the page closes.
     */
    public static final int START_TYPE_MAIN = 1;
    public static final int START_TYPE_HISTORY = 2;
    public static final int START_TYPE_NOTIFY = 3;
    public static final int START_TYPE_ADD = 4;
    /**
     * Request code attached to the login route that onCreate opens when nobody is logged in.
     */
    public static final int REQUEST_CODE = 100000;
    public static final String TAG = "TrainDetailPage";
    public RelativeLayout mImEntryRl;
    public TextView unreadCountTextView;
    /**
     * Top-right menu container; tripLoaded code 12 hides it, and showTrainNOInTitleBar hides it
     * while the page is scrolled past the summary block.
     */
    public FrameLayout mMoreLayout;
    /**
     * 启动页面时的travel_id
     */
    public static final String INTENT_KEY_TRIP_ID_WEB = "travelId";
    /**
     * Extra holding "1" or "0"; showWebJumpView opens the share dialog only when the string equals
     * "1", which is why startPage writes a string rather than a boolean.
     */
    public static final String INTENT_KEY_TRIP_SHARE = "needShare";
    /**
     * 启动页面时的travel_id
     */
    public static final String INTENT_KEY_TRIP_ID = "tripId";


    /**
     * Set in onCreate right after the layout is inflated; reportLoadingTime subtracts it to get
     * the time until the first trip data is shown.
     */
    public long mCreateTime = 0;

    public static final String INTENT_KEY_FORE_PROCESS_EXIT = "ForeProcessExit";
    /**
     * Defaults to true when the extra is absent. For a notification start, false makes doBack
     * relaunch the app, and true makes onDestroy route to the main page.
     */
    public boolean mForeProcessOn = true;

    public static final String INTENT_KEY_FORE_FROM_CHANNEL = "fromChannel";
    public static final String INTENT_KEY_DATE = "date";
    public static final String INTENT_KEY_TRAIN_NUMBER = "trainNumber";
    public static final String INTENT_KEY_START_STATION = "startStation";
    public static final String INTENT_KEY_END_STATION = "endStation";
    public static final String INTENT_KEY_START_TIME = "startTime";
    public static final String INTENT_KEY_END_TIME = "endTime";
    public static final String INTENT_KEY_ADD_TRIP = "addTrip";
    public static final String INTENT_KEY_SHARE_URL = "shareUrl";
    public static final String INTENT_KEY_TRIP_HISTORY = "tripHistory";

    /**
     * Guards showWebJumpView so that the share dialog opens on its own at most once per page
     * instance, even though server loads can arrive more than once.
     */
    public boolean isShow = false;
    /**
     * When true, onCreate opens the map page with the intent data right after setup and finishes
     * this page.
     */
    public boolean jump;//是否直接跳转到地图页

    /**
     * A null context returns silently. SINGLE_TOP together with CLEAR_TOP makes the router reuse
     * an existing detail page, clearing anything above it, instead of stacking a second copy.
     */
    public static void startPage(Context context, boolean addTrip, String tripId) {
        if (context == null) {
            return;
        }
        ParamBuilder builder = new ParamBuilder();
        builder.withBoolean(INTENT_KEY_ADD_TRIP, addTrip);
        builder.withString(INTENT_KEY_TRIP_ID, tripId);
        builder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        CRGTRouter.to(context, "travel/detail", builder);
    }

    /**
     * 是否需要分享足迹
     */
    public static void startPage(Context context, boolean addTrip, boolean needVerifyShare, String tripId) {
        // Same route as the two-argument-plus-id variant, plus the share flag encoded as "1" or
        // "0" for showWebJumpView.
        if (context == null) {
            return;
        }
        ParamBuilder builder = new ParamBuilder();
        builder.withBoolean(INTENT_KEY_ADD_TRIP, addTrip);
        builder.withString(INTENT_KEY_TRIP_ID, tripId);
        builder.withString(INTENT_KEY_TRIP_SHARE, needVerifyShare ? "1" : "0");
        builder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        CRGTRouter.to(context, "travel/detail", builder);
    }

    /**
     * Created in onCreate from intent extras, then replaced wholesale by the object passed to
     * tripLoaded for codes 10 and 11. Most methods read it without a null check and rely on
     * onCreate having set it.
     */
    public UserTripModel mUserTrip;
    /**
     * One of the START_TYPE constants; assigned once in onCreate and never changed afterwards.
     */
    public int mStartType;

    /**
     * Rebuilt from scratch by updateRidingView each time showTrip runs.
     */
    public ViewGroup mTicketContainer;
    public View mTicketRidingShare;
    public View mProtectAuthenticationView;
    public TextView mTextAuthView;

    public TextView mTopMainInfo;
    public TextView mTopSubInfo;
    public ImageView mIvProgress;
    public TextView mTitleTrainNumber;
    public ImageView mShareLayout;
    public ImageView mShareBtnFlag;
    public View mTripUpdata;
    /**
     * Its height is the scroll threshold: scrolling past it moves the train number into the title
     * bar.
     */
    public View mTripSummaryLayout;
    public View mBottomTip;

    public TextView mTrainNumberText;
    public TripStarView mTripStarView;
    public TextView mDateText;
    public TextView mTotalTimeText;
    public CrgtTrainScheduleView mCrgtTrainScheduleView;
    public View mWeatherContainer;
    public WeatherLayout mWeatherLayout;
    public ViewGroup mapGroup;
    public View mMapUpdate;
    public TextView mTvWeatherTips;

    public String mStartStation;
    public String mEndStation;
    public View mTrainShareContainer;
    public View mTrainHeadShare;
    /**
     * Horizontal list of service cards; getTripMedal builds its models and changeServicesIndex
     * moves the indicator under it.
     */
    public RecyclerView mTrainServicesContainer;

    public View mMenuImageView;
    /**
     * Calendar tip bubble. A non-null value means it was already created, so a later timer tick in
     * showTipPopup does nothing.
     */
    public BubblePopupWindow mBubblePopupWindow;
    public ShareTicketDialog mShareTicketDialog;
    public FrameLayout mTrainNotify;

    /**
     * Subscription of the one-second delay in showTipPopup; cancelPopDisposable disposes it on
     * completion, on error and in onDestroy.
     */
    public Disposable mPopDisposable;

    public TrainInfoView mTrainInfoView;
    public TextView mEntranceText;
    public TripMedalClockView mMedalView;
    public View mWeatherTipsDivider;
    public View mIndexView;
    public View mIndexScroller;
    /**
     * Pixel width that the service list can scroll beyond the first four cards, set by
     * getTripMedal. Zero means everything fits and changeServicesIndex does nothing.
     */
    public int mScrollerWidth;
    /**
     * Travel range of the indicator thumb, that is the track width minus the thumb width. It is
     * computed lazily on the first non-zero scroll because view widths are zero before layout.
     */
    public int mIndexScrollerWidth = 0;
    public SimpleCementAdapter mTripAdapter;

    // 每分钟刷新一次顶部信息
    public TimerTask refreshTopInfoTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(() -> presenter.showTopInfo(mTopMainInfo, mTopSubInfo, mIvProgress, mUserTrip, throughStations, isWifiUnCompleted));
        }
    };
    /**
     * Created lazily by updateTopInfoView and cancelled in onDestroy, which also stops
     * refreshTopInfoTask.
     */
    public Timer mTimer;
    /**
     * Becomes true once setTripMapData has built map data from more than one through station.
     */
    public AtomicBoolean mTripMapLoaded = new AtomicBoolean(false);
    /**
     * Key of the last route sent to the map. An equal key makes setTripMapData return early, so a
     * cache load followed by a server load of the same route does not reload the map.
     */
    public String mLastMapTripKey = null;

    /**
     * Makes reportLoadingTime send its event only once, whether cache data or server data arrives
     * first.
     */
    public boolean loadingTimeReportFlag = false;
    /**
     * Set to true only when tripLoaded receives a server trip (code 11).
     */
    public boolean isNetOk = false;
    /**
     * Set by simpleShare. onResume consumes it to ask the presenter for share incentive info after
     * the user comes back.
     */
    public boolean comebackFromShare = false;
    public ShareTripDialog mShareDialog;
    public ShareParams mShareParams;
    public ShareWxController shareWxController;

    /**
     * Set by showTrip from wifiTripUnCompleted and passed to every showTopInfo call, including the
     * ones made by the timer task.
     */
    public boolean isWifiUnCompleted;
    /**
     * Three avatar slots; showCommentView fills min(number of URLs, 3) of them, in this order.
     */
    public int imageHead[] = new int[]{R.id.img_head, R.id.img_head_middle, R.id.img_head_next};
    /**
     * Null until a trip load supplies it. updateTopInfoView and the map code skip their work while
     * it is null, and tripLoaded code -9 shows an error only in that case.
     */
    public List<TrainStatusEntity> throughStations;
    public static final int WEATHER_START_STATION = 1;
    public static final int WEATHER_END_STATION = 2;
    public long mOnShowTimeMillis;
    public Disposable addCalendarEvent;
    /**
     * loadWeather shows weather only when DateUtils.crossDays between the trip end and now is at
     * most this many days; otherwise it names the first date, end minus 3 days, on which a
     * forecast can be shown.
     */
    public static final int WEATHER_PROVIDE_PRE_DAYS = 3;
    /*
     *行程地图信息覆盖View
     */
    public View mMapCover;
    /**
     * Bottom margins in dp for mBottomTip: 76 when the trip still needs completing and the update
     * row is shown, 31 otherwise.
     */
    public final int WIFI_BOTTOM_SPACE = 76;
    public final int BOTTOM_SPACE = 31;

    /**
     * 根据dp值增加margin值
     */
    private void addBottomSpace(ViewGroup.LayoutParams layoutParams, int dp) {
        // Only RelativeLayout parameters are changed; any other LayoutParams type is left as it
        // is. The top margin is always 17dp and only the bottom margin follows the dp argument.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).setMargins(0,
                    DensityUtils.dp2px(getApplicationContext(), 17),
                    0, DensityUtils.dp2px(getApplicationContext(), dp));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start of the time-on-page measurement that onDestroy reports as RMT.
        mOnShowTimeMillis = System.currentTimeMillis();
        // Without the global app context the page cannot run, so it opens the package's launcher
        // entry in a new task and finishes before any layout is inflated.
        if (AppHolder.getContext() == null) {
            Intent launchIntent;
            launchIntent = getPackageManager().getLaunchIntentForPackage("com.telsalia.ilife");
            if (launchIntent != null) {
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launchIntent);
            }
            finish();
            return;
        }
        setContentView(R.layout.page_train_detail);
        ReportStartService.reportEvent("370001", 300000);
        mCreateTime = System.currentTimeMillis();
        // 未登录时先跳转登录, 登录后再回到详情页
        if (!AccountUtil.isLogined()) {
            // The login route carries this page's route and the trip id in an "EXTRA" bundle. That
            // bundle is what the EXTRA fallback further down reads when the page is opened again
            // after login.
            ParamBuilder builder = new ParamBuilder();
            builder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            builder.withString("JUMPTOVIEWURI", "travel/detail");
            Bundle bundle = new Bundle();
            bundle.putString(INTENT_KEY_TRIP_ID, getRealTravelId(getIntent()));
            builder.withBundle("EXTRA", bundle);
            builder.setRequestCode(REQUEST_CODE);

            CRGTRouter.to(this, "account/login", builder);
            finish();
        } else {
            final Intent intent = getIntent();
            mUserTrip = new UserTripModel();
            // Priority of start types: a notification or channel extra wins, then the history
            // extra, then the add flag, and anything else counts as a start from the main page.
            if (intent.getBooleanExtra("from.nt", false) || intent.getStringExtra(INTENT_KEY_FORE_FROM_CHANNEL) != null) {
                mStartType = START_TYPE_NOTIFY;
            } else if (intent.hasExtra(INTENT_KEY_TRIP_HISTORY)) {
                mStartType = START_TYPE_HISTORY;
            } else {
                if (intent.getBooleanExtra(INTENT_KEY_ADD_TRIP, false)) {
                    mStartType = START_TYPE_ADD;
                } else {
                    mStartType = START_TYPE_MAIN;
                }
            }
            // getRealTravelId tries "tripId" and then "travelId". If both are empty, the id is
            // taken from the EXTRA bundle that the login redirect attaches.
            mUserTrip.tripId = getRealTravelId(getActivity().getIntent());
            if (TextUtils.isEmpty(mUserTrip.tripId) && intent.getBundleExtra("EXTRA") != null) {
                Bundle bundle = intent.getBundleExtra("EXTRA");
                if (bundle != null) {
                    mUserTrip.tripId = bundle.getString(INTENT_KEY_TRIP_ID);
                }
            }

            onEventActive("TrainDetailPage_onCreate", getEventBaseParams());

            // Missing extras default to 0 or null. These values only fill the page until the
            // presenter replaces mUserTrip through tripLoaded.
            mUserTrip.date = intent.getLongExtra(INTENT_KEY_DATE, 0);
            mUserTrip.trainNumber = intent.getStringExtra(INTENT_KEY_TRAIN_NUMBER);
            mUserTrip.startStation = intent.getStringExtra(INTENT_KEY_START_STATION);
            mUserTrip.endStation = intent.getStringExtra(INTENT_KEY_END_STATION);
            mUserTrip.startTime = intent.getLongExtra(INTENT_KEY_START_TIME, 0);
            mUserTrip.endTime = intent.getLongExtra(INTENT_KEY_END_TIME, 0);
            mUserTrip.shareUrl = intent.getStringExtra(INTENT_KEY_SHARE_URL);
            jump = intent.getBooleanExtra("jumpDetail", false);

            mForeProcessOn = intent.getBooleanExtra(INTENT_KEY_FORE_PROCESS_EXIT, true);

            mTitleTrainNumber = findViewById(R.id.tv_train_no);
            ImageView leftTopButton = findViewById(R.id.left_top_return);
            // 右上角按钮
            mMoreLayout = findViewById(R.id.right_top_button_layout);
            mShareLayout = findViewById(R.id.iv_share_btn);
            mMenuImageView = findViewById(R.id.right_top_image);
            mShareBtnFlag = findViewById(R.id.iv_share_flag);
            mTripUpdata = findViewById(R.id.trip_update);
            mTopMainInfo = findViewById(R.id.text_main_info);
            mTopSubInfo = findViewById(R.id.text_sub_info);
            mCrgtTrainScheduleView = findViewById(R.id.mCrgtTrainScheduleView);
            mWeatherContainer = findViewById(R.id.container_weather);
            mWeatherLayout = findViewById(R.id.weather_layout);
            mapGroup = findViewById(R.id.map_group);
            mTrainNumberText = findViewById(R.id.text_train_number);
            mTripStarView = findViewById(R.id.star_view);

            // The font getter can return null, and then the default typeface stays.
            Typeface manropeSemibold = FontAssetsManager.getManropeSemibold();
            if (manropeSemibold != null) {
                mTrainNumberText.setTypeface(manropeSemibold);
            }

            mDateText = findViewById(R.id.text_date);
            mTotalTimeText = findViewById(R.id.text_total_time);
            findViewById(R.id.layout_map_summary).setOnClickListener(this);

            mWeatherLayout.setRetryListener(this);

            mTrainInfoView = findViewById(R.id.layout_train_info);
            TextView mTrainInfoTitle = findViewById(R.id.tv_passenger_info_title);
            mTrainInfoTitle.getPaint().setFakeBoldText(true);

            mTrainNotify = findViewById(R.id.fr_notify);
            // Closing the notification banner stores a per-trip flag, so loadNotifyConf does not
            // show the banner again for this trip.
            findViewById(R.id.fr_close_notify).setOnClickListener(v -> {
                TripCacheStore.INSTANCE.putHasNotify(mUserTrip.tripId);
                mTrainNotify.setVisibility(View.GONE);
            });

            // Tapping the banner reports the click and opens the system notification settings.
            mTrainNotify.setOnClickListener(v -> {
                trackPushConfig(false);
                PushHolder.getInstance().getAppHelper().goToNotificationSetting(AppHolder.getContext());
            });

            mTrainServicesContainer = findViewById(R.id.container_train_services);
            mTrainShareContainer = findViewById(R.id.layout_share);
            mTrainHeadShare = findViewById(R.id.lr_share);
            mTicketContainer = findViewById(R.id.ll_riding_container);

            mTicketRidingShare = findViewById(R.id.text_riding);

            mMedalView = findViewById(R.id.view_medal);

            mTicketRidingShare.setOnClickListener(this);
            findViewById(R.id.create_image).setOnClickListener(this);
            findViewById(R.id.share_wx).setOnClickListener(this);
            findViewById(R.id.share_wx_friend).setOnClickListener(this);
            findViewById(R.id.share_qq).setOnClickListener(this);

            leftTopButton.setOnClickListener(this);
            mMoreLayout.setOnClickListener(this);
            mShareLayout.setOnClickListener(this);
            mTrainNumberText.setOnClickListener(this);

            mMapCover = findViewById(R.id.lr_map_date);
            mTvWeatherTips = findViewById(R.id.tv_weather_tips);
            mMapUpdate = findViewById(R.id.text_map_update);
            mIndexView = findViewById(R.id.fr_index);
            mIndexScroller = findViewById(R.id.line_bottom);
            mWeatherTipsDivider = findViewById(R.id.divider_weather_tips);
            mIvProgress = findViewById(R.id.iv_progress);
            mIvProgress.setBackgroundResource(R.drawable.trip_checking_animation);

            NestedScrollView nestedScrollView = findViewById(R.id.layout_scroll_view);
            mTripSummaryLayout = findViewById(R.id.layout_trip_summary);
            // Example: with a summary block 300px high, scrolledY 301 shows the train number in
            // the title and hides share and menu, and scrolling back to 300 or less restores them.
            nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrolledX, scrolledY, oldScrolledX, oldScrolledY) -> {
                boolean showInTitle = scrolledY > mTripSummaryLayout.getHeight();
                showTrainNOInTitleBar(showInTitle);
            });

            mBottomTip = findViewById(R.id.bottom_tip);
            TextView mShareRidingTitle = findViewById(R.id.title_weather);
            mShareRidingTitle.getPaint().setFakeBoldText(true);

            TextView mShareImageTitle = findViewById(R.id.title_share);
            mShareImageTitle.getPaint().setFakeBoldText(true);

            // The map view is attached to mapGroup and gets its onCreate here. If the map is not
            // configured, the whole parent of mapGroup is hidden.
            TripMapH5Manager.getInstance().initView(getActivity(), mapGroup);
            TripMapH5Manager.getInstance().getMapLife().onCreate(null);
            if (!TripMapH5Manager.getInstance().isConfigured()) {
                ((View)mapGroup.getParent()).setVisibility(View.GONE);
            }

            onEventActive("TrainDetailPage_presenter.loadTrip", getEventBaseParams());
            // Starts three independent loads whose results come back through tripLoaded,
            // trainInfoLoaded and trainServiceLoaded. The service load is repeated in
            // onTripLoadedServer because getTripMedal filters by mUserTrip.sourceType, which only
            // the loaded trip carries.
            presenter.loadTrip(mUserTrip);
            presenter.loadTrainInfoFromServer(mUserTrip);
            presenter.loadTrainServiceFromServer(mUserTrip);
            if (shareWxController == null) {
                shareWxController = new ShareWxController(getActivity());
            }
            // initServiceView must run before any trainServiceLoaded result uses mTripAdapter, and
            // bindServiceClick adds its hook to that same adapter.
            initServiceView();
            bindServiceClick();
            showProtectAuthentication();
            // Registration is needed for onAddTripEvent; onDestroy unregisters.
            EventBus.getDefault().register(this);

            // At this point throughStations is still null and mUserTrip holds only intent data, so
            // the map page is opened with exactly those values.
            if (jump) {
                ShareParams shareParams = buildValue(null, false);
                TripMapPage.startPage(this,mUserTrip.trainNumber,
                        shareParams, mUserTrip.startTime,
                        mUserTrip.endTime, throughStations,
                        mUserTrip.startStation, mUserTrip.endStation);
                finish();
            }
        }
    }

    /**
     * Binds the chat entry and its unread counter and routes taps on the entry to onClick.
     */
    private void initIm() {
        mImEntryRl = findViewById(R.id.im_container_entry);
        mImEntryRl.setOnClickListener(this);
        unreadCountTextView = findViewById(R.id.conversation_unread);
    }


    /**
     * RecyclerView reports scroll deltas, so the listener adds each horizontal dx into a running
     * offset and passes the total to changeServicesIndex.
     */
    private void initServiceView() {
        mTripAdapter = new SimpleCementAdapter();
        mTrainServicesContainer.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        mTrainServicesContainer.setAdapter(mTripAdapter);
        mTrainServicesContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int mDy = 0;
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mDy += dx;
                changeServicesIndex(mDy);
            }
        });
    }

    /**
     * Maps the list offset to an indicator offset in proportion. Example: track 60px and thumb
     * 20px give a 40px range; 2 overflow cards of 150px give mScrollerWidth 300; offset 150 moves
     * the thumb 40/300*150 = 20px.
     */
    private void changeServicesIndex(int dy) {
        if (mScrollerWidth == 0){
            return;
        }

        if (dy == 0){
            mIndexScroller.setTranslationX(0);
            return;
        }

        if (mIndexScrollerWidth == 0){
            mIndexScrollerWidth = mIndexView.getWidth() - mIndexScroller.getWidth();
        }

        // Float division keeps the ratio from truncating to zero, since the thumb range is usually
        // smaller than mScrollerWidth.
        float temp = mIndexScrollerWidth / ((mScrollerWidth) * 1.0f) * dy ;
        mIndexScroller.setTranslationX(temp);
    }

    /**
     * The click hook is bound to the whole card's itemView, so a tap anywhere on a card counts.
     */
    private void bindServiceClick(){
        mTripAdapter.addEventHook(new OnClickEventHook<TripServiceCardModel.TripServiceViewHolder>(TripServiceCardModel.TripServiceViewHolder.class) {
            @Nullable
            @Override
            public View onBind(@NonNull TripServiceCardModel.TripServiceViewHolder viewHolder) {
                return viewHolder.itemView;
            }

            @Override
            public void onClick(@NonNull View view, @NonNull TripServiceCardModel.TripServiceViewHolder viewHolder, int position, @NonNull CementModel<?> item) {
                if (item instanceof TripServiceCardModel){
                    TrainServiceNodeEntity nodeEntity = ((TripServiceCardModel) item).getItemData();
                    if (!TextUtils.isEmpty(nodeEntity.url) ){
                        // For source types 10, 43 and 44, a P13 card gets "&tId=<tripId>"
                        // URL-encoded and appended to its URL. Example: tripId abc appends
                        // "%26tId%3Dabc". Other cards open their URL unchanged, and an empty URL
                        // opens nothing.
                        if ((mUserTrip.sourceType == 10 ||
                                mUserTrip.sourceType == 43 ||
                                mUserTrip.sourceType == 44) &&
                                Objects.equals(nodeEntity.type, "P13")){
                           String encodeString = URLEncoder.encode("&tId=" + mUserTrip.tripId);
                            CRGTRouter.to(TrainDetailPage.this, nodeEntity.url + encodeString,null);
                        }else {
                            CRGTRouter.to(TrainDetailPage.this, nodeEntity.url,null);
                        }
                    }
                    // The click is reported with the card's text even when the card has no URL.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("title", nodeEntity.serverText);
                    ReportStartService.reportEvent("c_click_service_242", params);
                }
            }
        });
    }

    /**
     * itemWidth splits the screen minus 48dp among four cards. Example: a 1080px screen at density
     * 3 gives (1080 - 144) / 4 = 234px per card.
     */
    private List<CementModel<?>> getTripMedal(List<TrainServiceNodeEntity> serviceList) {
        int itemWidth = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(this, 48.0F)) / 4;
        List<CementModel<?>> models = new ArrayList<>();
        boolean newTicketSwitch = CloudConfig.INSTANCE.getBool("RCTicket_New_key_switch", "", false);
        for (TrainServiceNodeEntity entity : serviceList) {
            TripServiceCardModel model = new TripServiceCardModel(entity, itemWidth);
            // P13 cards are kept only when the cloud switch is on and the trip source is 10, 43 or
            // 44; in every other case they are dropped. All other types are always kept.
            if (entity.type.equals("P13")) {
                // P13 服务只在开关打开且行程来源匹配时展示
                if (newTicketSwitch) {
                    int sourceType = mUserTrip.sourceType;
                    if (sourceType != 10 && sourceType != 43 && sourceType != 44) {
                        continue;
                    }
                    models.add(model);
                }
                continue;
            }
            models.add(model);
        }
        // 超过4个时可横向滑动, 记录可滑动宽度用于指示条
        int overflowCount = models.size() - 4;
        if (overflowCount > 0) {
            mScrollerWidth = overflowCount * itemWidth;
        } else {
            mIndexView.setVisibility(View.GONE);
            mScrollerWidth = 0;
        }
        return models;
    }

    @Override
    public void onResume() {
        // The banner is refreshed right away because the timer fires only on minute boundaries.
        // The configuration loads that follow run again on every resume, so they see changes made
        // on other screens.
        super.onResume();

        presenter
                .showTopInfo(mTopMainInfo, mTopSubInfo, mIvProgress, mUserTrip, throughStations, isWifiUnCompleted);
        TripMapH5Manager.getInstance().getMapLife().onResume();
        // Either flag means the user went out to share. Both are cleared so that the incentive
        // request is made once per share.
        if (comebackFromShare || (mShareDialog != null && mShareDialog.isShared())) {
            comebackFromShare = false;
            mShareDialog = null;
            if (mUserTrip != null) {
                getPresenter().loadShareIncentiveInfo(String.valueOf(mUserTrip.sourceType));
            }
        }
        showTipPopup();
        loadAuthConf();
        loadTripAdvConf();
        loadNotifyConf();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Attaches the map view to mapGroup again each time the page comes back from the stopped
        // state.
        TripMapH5Manager.getInstance().initView(this,mapGroup);
    }

    private void doBack() {
        // The main-page start returns result code 2 with the train number, and the history start
        // sends a broadcast with it. A notification start without the foreground process
        // relaunches the app. Every path ends in finish.
        if (mStartType == START_TYPE_MAIN) {
            Intent intent = new Intent();
            intent.putExtra(TrainDetailPage.INTENT_KEY_TRAIN_NUMBER, mUserTrip.trainNumber);
            setResult(2, intent);
        } else if (mStartType == START_TYPE_HISTORY) {
            BroadcastUtil.sendHistoryReturnBroadcast(this, mUserTrip.trainNumber);
        } else if (mStartType == START_TYPE_NOTIFY && !mForeProcessOn) {
            startApp();
        } else if (mStartType == START_TYPE_ADD && presenter.getUnFinishTripNum() > 1) {
            finish();
        }
        finish();
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops refreshTopInfoTask from posting to a destroyed page.
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }

        if (mBubblePopupWindow != null && mBubblePopupWindow.isShowing()) {
            mBubblePopupWindow.dismiss();
        }

        TripMapH5Manager.getInstance().getMapLife().onDestroy();

        // A notification start with the foreground flag set sends the user to the main page when
        // this page closes.
        if (mStartType == START_TYPE_NOTIFY && mForeProcessOn) {
            CRGTRouter.to(this, "main/MainPageView", null);
        }
        EventBus.getDefault().unregister(this);

        // The dwell event is sent only after the protocol is agreed to; RMT is the milliseconds
        // since onCreate.
        if (ProtocolPermissionGuide.Companion.isProtocolAgree()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("CP", "TrainDetailPage");
            params.put("RMT", String.valueOf(System.currentTimeMillis() - mOnShowTimeMillis));
            ReportStartService.reportEvent("470001", 400000, params);
        }
        // dismissAllowingStateLoss is used because the activity state may already be saved at this
        // point.
        if ((mShareTicketDialog != null) && mShareTicketDialog.isVisible()) {
            mShareTicketDialog.dismissAllowingStateLoss();
        }
        cancelPopDisposable();
        if (shareWxController != null) {
            shareWxController.onDestroy();
        }
        cancelCalendarEvent();
    }

    @Override
    public int getStatusBarStyle() {
        return 2;
    }

    private void cancelPopDisposable() {
        if (mPopDisposable != null && !mPopDisposable.isDisposed()) {
            mPopDisposable.dispose();
        }
    }

    private void cancelCalendarEvent() {
        if (addCalendarEvent != null && !addCalendarEvent.isDisposed()) {
            addCalendarEvent.dispose();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through doBack so the result or broadcast for the start type is sent;
        // returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Any error while restoring state is logged and swallowed, so the page keeps starting
        // instead of crashing.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Throwable t) {
            CRGTLog.e(TAG, "onRestoreInstanceState error: " + t.getMessage());
        }
    }

    /**
     * Channel ids in the report: QQ is 4, Moments is 3, and any other id, which here is plain
     * WeChat, is 2 with the mini-program platform. comebackFromShare makes onResume request the
     * incentive afterwards.
     */
    private void simpleShare(int id) {
        comebackFromShare = true;

        EventCenter.getInstance().reportEvent("1003");
        ShareParams shareParams = buildValue(null, false);
        Map<String, String> params = new ArrayMap<>();
        if (id == R.id.share_qq) {
            params.put("CHID", "4");
            shareParams.setPlatform("QQ");
        } else if (id == R.id.share_wx_friend) {
            params.put("CHID", "3");
            shareParams.setPlatform("朋友圈");
        } else {
            params.put("CHID", "2");
            shareParams.setPlatform("微信小程序");
        }
        ReportStartService.reportEvent("510043", 500000, params);
        shareWxController.share(shareParams);
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.left_top_return) {
            doBack();
        } else if (id == R.id.right_top_button_layout) { //3个小圆点
            if (mUserTrip == null) {
                return;
            }
            boolean isNotify = UserTripStore.getInstance().isNotify(mUserTrip.tripId, mUserTrip.trainNumber);
            showPopupMenu(view, isNotify);
        } else if (id == R.id.layout_map_summary) {
            if (mUserTrip == null) {
                return;
            }
            // The map page gets the current trip and through stations, which may still be null if
            // no data has loaded.
            ShareParams shareParams = buildValue(null, false);
            TripMapPage.startPage(this,mUserTrip.trainNumber,
                    shareParams, mUserTrip.startTime,
                    mUserTrip.endTime, throughStations,
                    mUserTrip.startStation, mUserTrip.endStation);

            ReportUtil.report("c_click_service_124", "mapType", "天地图");
        } else if (id == R.id.weather_retry) {
            // Weather retry reuses the trip's stations and runs the same checks as the first load.
            loadWeather(mUserTrip.startStation, mUserTrip.endStation);
        } else if (id == R.id.iv_share_btn) {
            // The share dialog needs the storage permission first and opens only from the granted
            // callback.
            CrgtCommonPermission.INSTANCE.showWriteExtStorage(this, () -> {
                showTripDialog();
                return null;
            });
        } else if (id == R.id.create_image) {
            // The create-image button only sends the report with channel 1.
            HashMap<String, String> params = new HashMap<>();
            params.put("CHID", "1");
            ReportStartService.reportEvent("510043", 500000, params);
        } else if (id == R.id.share_wx || id == R.id.share_wx_friend || id == R.id.share_qq) { // 分享到微信、朋友圈或QQ
            simpleShare(id);

        } else if (id == R.id.text_riding) {
            showTicketWindow();
        } else if (id == R.id.im_container_entry) {
            if (mUserTrip == null) {
                return;
            }
        }
    }

    @Override
    public void retry() {
        presenter.loadTrip(mUserTrip);
    }

    /**
     * The "update now" tip reports type "1", while the map cover's update link in
     * showWifiAddTravel reports "0"; both open the same edit page.
     */
    private void showBottomView(final View updateTip, final long date, final long createTime, final String tripId, final String trainNumber, final String full_TrainNumber) {
        final TextView updateNow = updateTip.findViewById(R.id.text_update);
        updateNow.setOnClickListener(view -> goUpdateTripPager(date, createTime, tripId, trainNumber, full_TrainNumber, "1"));
    }


    /**
     * 跳转行程修改页
     */
    private void goUpdateTripPager(long date, long createTime, String tripId, String trainNumber, String full_TrainNumber, String type) {
        // Reports which entry was used, then opens the station edit page with the trip id, the
        // train numbers, the date and the create time.
        Map<String, String> params = new HashMap<>();
        params.put("TYPE", type);
        ReportStartService.reportEvent("c_click_service_197", params);

        ParamBuilder paramBuilder = new ParamBuilder();
        paramBuilder.withLong(INTENT_KEY_DATE, date);
        paramBuilder.withString("from", "wifi_add");
        paramBuilder.withString("travelId", tripId);
        paramBuilder.withString(INTENT_KEY_TRAIN_NUMBER, trainNumber);
        paramBuilder.withString("full_trainNumber", full_TrainNumber);
        paramBuilder.withLong("create_time", createTime);
        paramBuilder.withString("page_type", "add_trip");
        CRGTRouter.to(getActivity(), "trip/TrainNumberStationPage", paramBuilder);
    }

    /**
     * The answer arrives in showCommentView.
     */
    private void loadCommentConf() {
        if (presenter != null && mUserTrip != null) {
            presenter.getCommentIndex(mUserTrip.trainNumber);
        }
    }

    private void loadAuthConf() {
        if (presenter != null) {
            presenter.loadAuthSateConfig();
        }
    }

    /**
     * Ad config is requested while the trip is unfinished, within two hours of finishing, or for a
     * number ticket; no request is made otherwise.
     */
    public void loadTripAdvConf() {
        if (!TripUtils.isTripFinish(mUserTrip) || TripUtils.isTripFinishIn2Hour(mUserTrip) || mUserTrip.isNumberTicket()) {
            presenter.loadAdvCnfFromServer(mUserTrip.tripId);
        }
    }

    /**
     * The banner is skipped for trips finished more than two hours ago. It is shown when system
     * push is off and the user has not closed it for this trip, and it is hidden whenever push is
     * on.
     */
    private void loadNotifyConf() {
        if (mUserTrip == null) {
            return;
        }
        if (TripUtils.isTripFinish(mUserTrip) && !TripUtils.isTripFinishIn2Hour(mUserTrip)) {
            return;
        }
        if (!PushUtil.isSysPushConfigEnabled(AppHolder.getContext())) {
            boolean hasNotify = TripCacheStore.INSTANCE.hasNotifyFlag(mUserTrip.tripId);
            if (!hasNotify) {
                trackPushConfig(true);
                mTrainNotify.setVisibility(View.VISIBLE);
            }
        } else {
            mTrainNotify.setVisibility(View.GONE);
        }
    }

    /**
     * The star config is requested only while TripUtils reports the star part as not finished; the
     * result arrives in trainStarConLoaded.
     */
    private void loadTripStarConf() {
        if (!TripUtils.isTripStarFinish(mUserTrip)) {
            presenter.loadStarServer(mUserTrip.tripId);
        }
    }

    private void updateEntranceView() {
        // Chooses which view acts as mEntranceText: the e-ticket variant when the trip supports it
        // and is not history, otherwise the plain entrance text. Both start hidden here.
        if (mUserTrip.isSupportET() && !TripUtils.isHistoryTrip(mUserTrip)) {
            findViewById(R.id.fl_entrace_eticket).setVisibility(View.VISIBLE);
            findViewById(R.id.text_entrance).setVisibility(View.GONE);
            mEntranceText = findViewById(R.id.text_entrance_eticket);
            findViewById(R.id.iv_eticketQr).setOnClickListener(v -> gotoEticketQrPage());
        } else {
            findViewById(R.id.fl_entrace_eticket).setVisibility(View.GONE);
            findViewById(R.id.text_entrance).setVisibility(View.GONE);
            mEntranceText = findViewById(R.id.text_entrance);
        }

        if (mUserTrip.isStop()) {
            // 停运场次不展示检票口/候车信息
            mEntranceText.setVisibility(View.GONE);
            return;
        }

        // A finished trip clears the text and its click listener.
        if (TripUtils.isTripFinish(mUserTrip)) {
            mEntranceText.setText("");
            mEntranceText.setOnClickListener(null);
            mEntranceText.setVisibility(View.GONE);
        } else {
            if (TripUtils.isTripPending(mUserTrip)) {
                // The gate text is shown only when the real departure is more than 300000 ms, that
                // is 5 minutes, away. Example: departure at 10:00 shows it at 9:54, when 6 minutes
                // remain, and hides it from 9:55 on. A trip that is neither finished nor pending
                // keeps its current state.
                if (mUserTrip.getRealtimeStart() - System.currentTimeMillis() > 300000) {
                    if (!TextUtils.isEmpty(mUserTrip.wicket)) {
                        mEntranceText.setText(mUserTrip.wicket);
                        mEntranceText.setVisibility(View.VISIBLE);
                        mEntranceText.setOnClickListener(view -> showTripTip(mUserTrip.wicket));
                    } else {
                        mEntranceText.setVisibility(View.GONE);
                        mEntranceText.setOnClickListener(null);
                    }
                } else {
                    mEntranceText.setVisibility(View.GONE);
                    mEntranceText.setOnClickListener(null);
                }
            }
        }
    }

    public String getRealTravelId(Intent intent) {
        // The native key wins, and the web key "travelId" is read only when "tripId" is missing or
        // empty.
        String travelId = intent.getStringExtra(INTENT_KEY_TRIP_ID);
        if (TextUtils.isEmpty(travelId)) {
            travelId = intent.getStringExtra(INTENT_KEY_TRIP_ID_WEB);
        }
        return travelId;
    }

    private Map<String, String> getEventBaseParams() {
        // tripId is added only when a trip object exists; network type and device id are always
        // added.
        Map<String, String> params = new HashMap<>();
        if (mUserTrip != null) {
            params.put("tripId", mUserTrip.tripId);
        }
        params.put("networkType", String.valueOf(NetworkUtil.getCRGTNetworkType()));
        params.put("uid", DeviceUtils.getUuid(AppHolder.getContext()));
        return params;
    }

    private void onEventActive(String eventId, Map<String, String> params) {
        // Events are sent only after the analytics SDK reports that it is initialized.
        if (UMConfigure.getInitStatus()) {
            MobclickAgent.onEvent(this, eventId, params);
        }
    }

    @Override
    public void tripLoaded(int code, UserTripModel trip, List<TrainStatusEntity> stations) {
        Map<String, String> params = getEventBaseParams();
        params.put("code", String.valueOf(code));
        onEventActive("TrainDetailPage_tripLoaded", params);
        runOnUiThread(() -> {
            switch (code) {
                case -9:
                    if (mUserTrip == null || throughStations == null) {
                        showErrorAndRetry(R.string.network_error);
                    }
                    break;
                case -7:
                    showError(R.string.no_seach_through_station_info);
                    break;
                case 1:
                    showLoading();
                    break;
                case 10:
                    // 缓存数据
                    if (trip != null) {
                        mUserTrip = trip;
                        throughStations = stations;
                        onTripLoadedCache();
                    }
                    break;
                case 11:
                    // 服务端数据
                    hideLoadingAndErrorLayout();
                    // A server answer with a null trip falls through to the error text instead of
                    // clearing the shown data.
                    if (trip != null) {
                        mUserTrip = trip;
                        isNetOk = true;
                        throughStations = stations;
                        onTripLoadedServer();
                        break;
                    }
                    showError(R.string.error_trip_null);
                    break;
                case 12:
                    showEmptyError(R.string.error_trip_null);
                    mMoreLayout.setVisibility(View.INVISIBLE);
                    mShareLayout.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Shared by the cache and server paths, so every step must tolerate running twice. The order
     * matters: the entrance and ticket views read trip flags, and the weather or update row is
     * chosen only after the bottom margin is set.
     */
    private void showTrip() {
        if (mUserTrip == null) {
            return;
        }

        mTrainInfoView.setTripData(mUserTrip);
        if (throughStations != null) {
            mCrgtTrainScheduleView.updateData(throughStations, mUserTrip,false);
        }

        // The date line joins month, day and weekday with the lunar date of startTime.
        mDateText.setText(String.format("%s %s", DateUtils.formartMMDDEEEE(mUserTrip.startTime), DateUtils.getLunarDate(mUserTrip.startTime)));
        if (!TextUtils.isEmpty(mUserTrip.shareUrl)) {
            mShareLayout.setVisibility(View.VISIBLE);
        } else {
            mShareLayout.setVisibility(View.GONE);
        }

        updateEntranceView();

        // 设置票据信息
        updateRidingView();

        mTripUpdata.setVisibility(View.GONE);

        // 展示上面主要信息
        updateTopInfoView();

        // 添加一行信息提示之前先给底部留出位置, 待数据加载后改变
        final ViewGroup.LayoutParams layoutParams = mBottomTip.getLayoutParams();

        // INVISIBLE rather than GONE keeps the button's space in the layout when sharing is off.
        mTicketRidingShare.setVisibility(mUserTrip.isShareSwitch() ? View.VISIBLE : View.INVISIBLE);
        // An incomplete trip shows the full train number and the update prompt and skips weather
        // and star loading; a complete trip does the reverse.
        if (mUserTrip.wifiTripUnCompleted()) {
            isWifiUnCompleted = true;
            addBottomSpace(layoutParams, WIFI_BOTTOM_SPACE);
            mTrainNumberText.setText(mUserTrip.getFullTrainNo());

            showWifiAddTravel(mUserTrip.date, mUserTrip.creatTime, mUserTrip.tripId, mUserTrip.trainNumber, mUserTrip.secondTrainNumber);
        } else {
            isWifiUnCompleted = false;
            addBottomSpace(layoutParams, BOTTOM_SPACE);
            mTrainNumberText.setText(mUserTrip.trainNumber);
            loadWeather(mUserTrip.startStation, mUserTrip.endStation);
            loadTripStarConf();
        }

        //设置地图数据
        setTripMapData();
    }

    @Override
    public void trainStarConLoaded(TripPlayEntity vo) {
        runOnUiThread(() -> {
            if (vo != null && !TextUtils.isEmpty(vo.getStarName())) {
                mTripStarView.showStarView(vo, mUserTrip, (confName, isVoice, style) -> {
                    if (presenter == null) {
                        return;
                    }
                    presenter.openStarServer(confName, isVoice, style);
                });
            }else {
                mTripStarView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void trainServiceLoaded(TrainServicesEntity entity) {
        runOnUiThread(() -> {
            if (entity == null || entity.serverList == null) {
                mTrainServicesContainer.setVisibility(View.GONE);
                mIndexView.setVisibility(View.GONE);
            }else {
                mTrainServicesContainer.setVisibility(View.VISIBLE);
                mIndexView.setVisibility(View.VISIBLE);
                List<CementModel<?>> medalClock = getTripMedal(entity.serverList);
                mTripAdapter.updateDataList(medalClock);
            }

        });
    }

    @Override
    public void trainAdvConLoaded(MedalClockEntity medalClockEntity) {
        runOnUiThread(() -> {
            if (medalClockEntity == null) {
                return;
            }
            Activity activity = getActivity();
            if (mUserTrip == null || activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

            mMedalView.setVisibility(medalClockEntity.getClockFlag() != 0 ? (View.VISIBLE) : (View.GONE));
            if (mMedalView.getVisibility() == View.VISIBLE) {
                mMedalView.upDataMedalView(medalClockEntity.getUpperPicUrl(), medalClockEntity.getLowerPicUrl(), medalClockEntity.getColorPicUrl(), "trip/medalClock", mUserTrip.tripId, medalClockEntity.getClockFlag());
            }
        });
    }

    @Override
    public void trainInfoLoaded(TrainInfoEntity infoEntity) {
        runOnUiThread(() -> {
            if(infoEntity == null){
                mTrainInfoView.setVisibility(View.GONE);
            }else {
                boolean b = mTrainInfoView.setData(infoEntity);
                if (b){
                    mTrainInfoView.setVisibility(View.VISIBLE);
                }else {
                    mTrainInfoView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 展示长效行程页更新
     */
    private void showWifiAddTravel(final long date, final long creatTime, final String tripId, final String trainNumber, final String full_TrainNumber) {

        // For an incomplete trip the map is covered, and sections that need complete data are
        // hidden: weather, services, the indicator, the share blocks and the weather tip.
        mMapCover.setVisibility(View.VISIBLE);
        mTripStarView.setVisibility(View.GONE);
        // 覆盖层拦截地图点击
        mMapCover.setOnClickListener(v -> {

        });

        // The update link on the map cover reports type "0".
        mMapUpdate.setOnClickListener(v -> goUpdateTripPager(date, creatTime, tripId, trainNumber, full_TrainNumber, "0"));

        mWeatherContainer.setVisibility(View.GONE);
        mTrainServicesContainer.setVisibility(View.GONE);
        mIndexView.setVisibility(View.GONE);
        mTrainShareContainer.setVisibility(View.GONE);
        mTrainHeadShare.setVisibility(View.GONE);

        mTvWeatherTips.setVisibility(View.GONE);
        mTripUpdata.setVisibility(View.VISIBLE);
        showBottomView(mTripUpdata, date, creatTime, tripId, trainNumber, full_TrainNumber);
    }

    private void updateTopInfoView() {
        // Without through stations the banner cannot be computed, so both the immediate refresh
        // and the timer wait for the next load. The total time is endTime minus startTime,
        // formatted by TripUtils.
        if (throughStations == null) {
            return;
        }
        presenter
                .showTopInfo(mTopMainInfo, mTopSubInfo, mIvProgress, mUserTrip, throughStations, isWifiUnCompleted);
        mTotalTimeText.setText(String.format("全程%s", TripUtils.convert(mUserTrip.endTime - mUserTrip.startTime)));
        if (mTimer == null) {
            mTimer = new Timer();
            // 对齐到下一个整分钟后, 每分钟刷新一次
            long period = 60000;
            // Aligns the first tick to the next whole minute. Example: 42000 ms into the current
            // minute gives a delay of 60000 - 42000 = 18000, so ticks fall on each minute
            // boundary.
            long delay = period - (System.currentTimeMillis() % period);
            if (delay <= 0) {
                delay = 10;
            }
            mTimer.schedule(refreshTopInfoTask, delay, period);
        }
    }

    private void updateRidingView() {
        // All rows are cleared first so that a second showTrip does not duplicate them.
        mTicketContainer.removeAllViews();
        if (mUserTrip.tripTicketEntityList != null && mUserTrip.tripTicketEntityList.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(this);
            boolean isAtLeastOneVisible = false;
            for (int i = 0; i < mUserTrip.tripTicketEntityList.size(); i++) {
                TripTicketEntity ticketEntity = mUserTrip.tripTicketEntityList.get(i);
                PassengerInfoView passengerView = (PassengerInfoView) inflater.inflate(R.layout.item_trip_passenger_view, mTicketContainer, false);
                // bindData returns false for tickets it cannot show, and such rows are never
                // added.
                boolean isVisible = passengerView.bindData(ticketEntity);
                if (isVisible) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            DensityUtils.dp2px(this, 50));
                    params.leftMargin = DensityUtils.dp2px(this, 16);
                    params.rightMargin = DensityUtils.dp2px(this, 20);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    mTicketContainer.addView(passengerView, params);

                    // The divider test uses the list index, so a divider follows every visible row
                    // except the one for the last ticket.
                    if (i != (mUserTrip.tripTicketEntityList.size() - 1)) {
                        View divider = new View(this);
                        divider.setBackgroundColor(Color.parseColor("#ffe8e8e8"));
                        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                1);
                        dividerParams.leftMargin = dividerParams.rightMargin = DensityUtils.dp2px(this, 20);
                        mTicketContainer.addView(divider, dividerParams);
                    }
                    isAtLeastOneVisible |= isVisible;
                }
            }
            // The container stays visible only when at least one ticket row was added.
            mTicketContainer.setVisibility(isAtLeastOneVisible ? View.VISIBLE : View.GONE);
        } else {
            mTicketContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 设置行程地图数据
     */
    private void setTripMapData() {
        // The real trip info from the user's own stations is sent whenever train number and both
        // stations exist. The map route itself needs more than one through station and runs from
        // the first station to the last.
        if (mUserTrip == null || TextUtils.isEmpty(mUserTrip.trainNumber)
                || TextUtils.isEmpty(mUserTrip.startStation) || TextUtils.isEmpty(mUserTrip.endStation)) {
            return;
        }
        TripInfo real = new TripInfo();
        real.startStation = mUserTrip.startStation;
        real.endStation = mUserTrip.endStation;
        TripMapH5Manager.getInstance().setRealTripInfo(real);
        CRGTLog.d(TAG,"jesse set map data");
        TripInfo trip = new TripInfo();
        trip.trainNumber = mUserTrip.trainNumber;
        if (throughStations != null) {
            if (throughStations.size() > 1) {
                mTripMapLoaded.set(true);
                trip.startDay = DateUtils.formatYMD1(throughStations.get(0).startTimeStamp);
                trip.startStation = throughStations.get(0).stationName;
                trip.endStation = throughStations.get(throughStations.size() - 1).stationName;

                // The key joins train number, start day and first and last station with "|"; an
                // unchanged key skips the resend.
                String tripKey = trip.trainNumber + "|" + trip.startDay + "|" + trip.startStation + "|" + trip.endStation;
                if(tripKey.equals(mLastMapTripKey)){
                    return;
                }
                mLastMapTripKey = tripKey;

                long now = System.currentTimeMillis();
                // The map is marked running only while now lies within startTime to endTime, both
                // ends included.
                TripMapH5Manager.getInstance().setRunning(!(now < mUserTrip.startTime || now > mUserTrip.endTime));
                TripMapH5Manager.getInstance().setMapData(trip);
            }
        }
    }

    /**
     * 页面上滑后在标题栏展示车次
     */
    private void showTrainNOInTitleBar(boolean isScrolledUp) {
        // With a second train number the title reads "trainNumber/secondTrainNumber", otherwise it
        // shows only trainNumber.
        if (isScrolledUp) {
            mTitleTrainNumber.setText(TextUtils.isEmpty(mUserTrip.secondTrainNumber) ? mUserTrip.trainNumber : String.format("%s/%s", mUserTrip.trainNumber, mUserTrip.secondTrainNumber));
            mShareLayout.setVisibility(View.INVISIBLE);
            mMoreLayout.setVisibility(View.INVISIBLE);
        } else {
            mTitleTrainNumber.setText("");
            mShareLayout.setVisibility(View.VISIBLE);
            mMoreLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新天气展示
     *
     * @param startStation
     * @param endStation
     */
    public void loadWeather(String startStation, String endStation) {
        // Trips finished more than two hours ago hide weather entirely. The stations are stored in
        // fields so the posted block reads the values passed in.
        if (TripUtils.isTripFinish(mUserTrip) && !TripUtils.isTripFinishIn2Hour(mUserTrip)) {
            mWeatherContainer.setVisibility(View.GONE);
            return;
        }
        mStartStation = startStation;
        mEndStation = endStation;
        runOnUiThread(() -> {
            mWeatherContainer.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(mStartStation) || TextUtils.isEmpty(mEndStation)) {
                mWeatherLayout.showError(R.string.weather_city_null);
            } else {
                // Example: for a trip whose end is more than three days away, the message names
                // the date three days before the end as the first day a forecast is available; no
                // retry is offered.
                if (DateUtils.crossDays(mUserTrip.endTime, System.currentTimeMillis()) > WEATHER_PROVIDE_PRE_DAYS) {
                    mWeatherLayout.showErrorWithoutRetry(String.format(ResUtil2.getString2(R.string.weather_city_provide_future), DateUtils.formartMMdd(mUserTrip.endTime - 24 * 60 * 60 * 1000L * WEATHER_PROVIDE_PRE_DAYS)));
                } else {
                    // Cached forecasts are used only when both stations resolve to an item.
                    // Otherwise both stations are fetched again, and each callback fills its own
                    // half through onLoadWeather.
                    WeatherInfo startInfo = WeatherManager.getInstance().getWeatherInfo(startStation, mUserTrip.startTime);
                    WeatherInfo endInfo = WeatherManager.getInstance().getWeatherInfo(endStation, mUserTrip.endTime);
                    WeatherItem startWeatherItem = null;
                    WeatherItem endWeatherItem = null;
                    if (startInfo != null) {
                        startWeatherItem = startInfo.getWeather(getWeatherTime(mUserTrip.startTime));
                    }

                    if (endInfo != null) {
                        endWeatherItem = endInfo.getWeather(getWeatherTime(mUserTrip.endTime));
                    }

                    if (startWeatherItem != null && endWeatherItem != null) {
                        mWeatherLayout.setStartStationWeather(startInfo.getCityName(), getWeatherTime(mUserTrip.startTime), startWeatherItem);
                        mWeatherLayout.setEndStationWeather(endInfo.getCityName(), getWeatherTime(mUserTrip.endTime), endWeatherItem);
                        if(!TextUtils.isEmpty(endWeatherItem.getTips())){
                            mTvWeatherTips.setText(endWeatherItem.getTips());
                            mTvWeatherTips.setVisibility(View.VISIBLE);
                        }else {
                            mTvWeatherTips.setVisibility(View.GONE);
                        }
                    } else {
                        WeatherManager.getInstance().searchforcastsweatherForStationname(startStation, (code, weatherInfo) -> onLoadWeather(code, weatherInfo, WEATHER_START_STATION));
                        WeatherManager.getInstance().searchforcastsweatherForStationname(endStation, (code, weatherInfo) -> onLoadWeather(code, weatherInfo, WEATHER_END_STATION));
                    }
                }
            }
        });
    }

    private long getWeatherTime(long time) {
        // Clamps past times to now, so a trip already under way shows current weather. Example:
        // start 9:00 at 10:30 yields 10:30, and a future start is returned unchanged.
        long currentTime = System.currentTimeMillis();
        if (currentTime > time) {
            return currentTime;
        }
        return time;
    }

    private void onLoadWeather(int code, final WeatherInfo weatherInfo, final int stationType) {
        // Results that arrive after the page is closing are dropped. Code 0 means success; any
        // other code shows the retry error. Only the end station supplies the tips line.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        runOnUiThread(() -> {
            if (code == 0) {
                mWeatherLayout.hideLoadingAndErrorLayout();
                if (stationType == WEATHER_START_STATION) {
                    WeatherItem startItem = weatherInfo.getWeather(getWeatherTime(mUserTrip.startTime));
                    if (startItem != null) {
                        mWeatherLayout.setStartStationWeather(weatherInfo.getCityName(), getWeatherTime(mUserTrip.startTime), startItem);
                    }
                } else if (stationType == WEATHER_END_STATION) {
                    WeatherItem endItem = weatherInfo.getWeather(getWeatherTime(mUserTrip.endTime));
                    if (endItem != null) {
                        mWeatherLayout.setEndStationWeather(weatherInfo.getCityName(), getWeatherTime(mUserTrip.endTime), endItem);
                        if(!TextUtils.isEmpty(endItem.getTips())){
                            mTvWeatherTips.setText(endItem.getTips());
                            mTvWeatherTips.setVisibility(View.VISIBLE);
                        }else {
                            mTvWeatherTips.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                mWeatherLayout.showError();
            }
        });
    }

    private void onTripLoadedCache() {
        // Without stations the loading layout stays visible until the server answer arrives; the
        // trip fields are still drawn.
        if (throughStations != null) {
            hideLoadingAndErrorLayout();
        }
        showTrip();
        reportLoadingTime();
    }

    private void onTripLoadedServer() {
        // An incomplete trip reports an open event instead of checking for a share auto-open. The
        // comment config and the services are requested again because they depend on the server
        // trip.
        showTrip();
        reportLoadingTime();
        if(mUserTrip.wifiTripUnCompleted()){
            ReportStartService.reportEvent("p_open_service_63");
        }else {
            showWebJumpView();
        }
        loadCommentConf();
        presenter.loadTrainServiceFromServer(mUserTrip);
    }

    private void showWebJumpView() {
        // The "1" flag comes from the launch intent, and isShow limits the automatic share to the
        // first server load.
        String enterTypeStr = getActivity().getIntent().getStringExtra(INTENT_KEY_TRIP_SHARE);
        if (TextUtils.equals(enterTypeStr, "1")) {
            if (!isShow) {
                isShow = true;
                CrgtCommonPermission.INSTANCE.showWriteExtStorage(this, () -> {
                    showTripDialog();
                    return null;
                });
            }
        }
    }

    private void reportLoadingTime() {
        // The timestamp is taken when the posted runnable runs, after the tasks already queued on
        // the main thread ahead of it.
        if (loadingTimeReportFlag) {
            return;
        }
        loadingTimeReportFlag = true;

        AppHolder.getMainHandler().post(()->{
            long loadingTime = System.currentTimeMillis();
            String timeConsuming = String.valueOf(loadingTime - mCreateTime);

            Map<String, String> params = new HashMap<>();
            params.put("CP", "TrainDetailPage");
            params.put("LOAD_TIME", timeConsuming);
            params.put("START_TIMESTAMP", String.valueOf(mCreateTime));
            params.put("FINISH_TIMESTAMP", String.valueOf(loadingTime));
            ReportStartService.reportEvent("630003", 600000, params);
        });
    }

    @Override
    public void deleteTrip(int rcode, String travelId) {
        // Only rcode 0 broadcasts the deletion and closes the page; any other code leaves it open.
        if (rcode == 0) {
            BroadcastUtil.sendDelTripBroadcast(this, travelId);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddTripEvent(UpdateTripEvent event) {
        // Any UpdateTripEvent closes this page.
        finish();
    }

    private void showProtectAuthentication() {
        // Binds the verification block and its click; visibility and text come later from
        // showAuthSateView.
        mProtectAuthenticationView = findViewById(R.id.lr_protect_authentication);
        mTextAuthView = findViewById(R.id.text_auth);
        mProtectAuthenticationView.setOnClickListener(v -> AccountTools.wxRealNameAuth(this, "15"));
    }

    @Override
    public void showAuthSateView(boolean show, String sateText) {
        // An empty text keeps whatever label the view already had.
        mProtectAuthenticationView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(sateText)) {
            mTextAuthView.setText(sateText);
        }
    }

    @Override
    public void showCommentView(final TripIndexResponse indexResponse) {
        // Missing data or an empty grade list returns before the section is made visible, so it
        // stays hidden.
        TripIndexResponse.DataResponse dataResponse = indexResponse.getData();
        if (dataResponse == null) {
            return;
        }

        List<GradeBean> gradeList = dataResponse.getGradeList();
        if (gradeList == null || gradeList.size() <= 0) {
            return;
        }

        View commentLayout = findViewById(R.id.lr_comment_view);
        commentLayout.setVisibility(View.VISIBLE);

        ArrayList<String> gradesStr = new ArrayList<>();
        for (GradeBean gradeBean : gradeList) {
            gradesStr.add(gradeBean.getGradeDesc());
        }

        TagFlowLayout flowLayout = findViewById(R.id.comment_flow_layout);
        CommentAdapter adapter = new CommentAdapter(this, gradesStr);
        flowLayout.setAdapter(adapter);

        List<String> imageUrls = dataResponse.getTouXiangList();
        if (imageUrls != null) {
            // At most three avatars load; any extra URLs are ignored.
            int size = Math.min(imageUrls.size(), imageHead.length);
            for (int i = 0; i < size; i++) {
                ImageView touXiang = findViewById(imageHead[i]);
                ImageLoader.with(touXiang.getContext())
                        .load(imageUrls.get(i))
                        .show(touXiang);
            }
        }

        TextView mTvCommentName = findViewById(R.id.text_comment_name);
        mTvCommentName.setText(dataResponse.getParticipantCount() + "人参与");

        // The click target is bound only when a trip exists, because the route needs its train
        // number.
        if (mUserTrip == null) {
            return;
        }
        findViewById(R.id.comment_view).setOnClickListener(v -> {
            ReportStartService.reportEvent("c_click_service_464");
            CRGTRouter.to(v.getContext(),
                    "crgt://ccrgt.com/common/rn/TravelEvaluate?trainNo=" + mUserTrip.trainNumber, null);
        });
    }

    public final String MAP_TYPE = "0";
    public final String BOTTOM_TYPE = "1";

    private void showTripDialog() {
        // Checked twice, here and inside the snapshot callback, because the snapshot is
        // asynchronous and a second tap or a closed page can occur in between. The report is sent
        // as soon as the snapshot is requested.
        if (mShareDialog != null && mShareDialog.isShowing()) {
            return;
        }

        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        TripMapH5Manager.getInstance().snapshotMap((bitmap) -> {
                if (activity.isFinishing() || activity.isDestroyed() || (mShareDialog != null && mShareDialog.isShowing())) {
                    return;
                }
                mShareDialog = new ShareTripDialog(activity, buildValue(bitmap, true), ITripShareView.Type.MAP_TYPE,bitmap, shareWxController);
                mShareDialog.show();
        });
        ReportStartService.reportEvent("510007", 500000);

    }

    private void trackPushConfig(boolean isShow) {
        // true reports the banner being shown, false reports the banner being tapped.
        ReportStartService.reportEvent(isShow ? "c_show_service_68" : "c_click_service_542");
    }


    private void showTicketWindow() {
        // Nothing opens without ticket data. One dialog instance is reused with new arguments each
        // time and shown only when it is not already added; the cast requires the ticket list to
        // be an ArrayList.
        if (mUserTrip == null || mUserTrip.tripTicketEntityList == null || mUserTrip.tripTicketEntityList.size() <= 0) {
            return;
        }
        if (mShareTicketDialog == null) {
            mShareTicketDialog = new ShareTicketDialog();
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("Trip", mUserTrip);
        bundle.putParcelableArrayList("Ticket", (ArrayList<? extends Parcelable>) mUserTrip.tripTicketEntityList);
        mShareTicketDialog.setArguments(bundle);
        if (!mShareTicketDialog.isAdded()) {
            mShareTicketDialog.show(getSupportFragmentManager(),"mShareTicketDialog");
        }
        ReportStartService.reportEvent("c_click_service_273");
    }

    private void showPopupMenu(final View view, final boolean isNotify) {
        // A new popup is built on every tap. The reminder item sends 0 to turn reminders off when
        // they are on, and 1 otherwise.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_trip_menu_item, null);
        BubbleLayout bubbleLayout = contentView.findViewById(R.id.popup_bubble);
        bubbleLayout.setFillColor(Color.parseColor("#323233"));
        BubblePopupWindow popupWindow = new BubblePopupWindow(contentView, bubbleLayout);

        TextView menuItemNotify = contentView.findViewById(R.id.item_notify);
        if (isNotify) {
            menuItemNotify.setText(R.string.close_remind);
            menuItemNotify.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_close_notify, 0, 0, 0);
        } else {
            menuItemNotify.setText(R.string.open_remind);
            menuItemNotify.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_open_notify, 0, 0, 0);
        }
        menuItemNotify.setOnClickListener(v -> {
            popupWindow.dismiss();
            presenter.updateTripNotify(this, mUserTrip, isNotify ? 0 : 1);
        });

        View menuItemDel = contentView.findViewById(R.id.item_del_trip);
        menuItemDel.setOnClickListener(v -> {
            popupWindow.dismiss();
            showDeleteDialog();
        });

        View menuItemAddCalendar = contentView.findViewById(R.id.item_calendar);
        menuItemAddCalendar.setOnClickListener(v -> {
            popupWindow.dismiss();
            final Map<String, String> params = new HashMap<>();
            params.put("title", "calendar");
            ReportStartService.reportEvent("c_click_service_296", params);



            // Both calendar permissions are requested. When granted, the event is written on an io
            // thread with a title built from train number, stations and the HH:mm start time, and
            // addCalendarEvent keeps the subscription so onDestroy can dispose it. Denial and
            // failure each report and show their own toast.
            CrgtPermissionHelper.requestPermissions(this, new CrgtPermissionHelper.PermissionListener() {
                @Override
                public void onGranted() {
                    if (mUserTrip != null) {
                        addCalendarEvent = Observable
                                .create((ObservableEmitter<Boolean> emitter)->{
                                    String calenderTitle = "乘坐" + mUserTrip.trainNumber + mUserTrip.startStation + "-" + mUserTrip.endStation + DateUtils.formartHHmm(mUserTrip.startTime) + "开【国铁吉讯】";
                                    CalendarUtil.INSTANCE.addCalendarEvent(getApplicationContext(), calenderTitle, "", mUserTrip.startTime);
                            }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(isSuccess -> {});
                    }
                }

                @Override
                public void onDenied() {
                    reportEventError();
                    CRGTToastUtil.showError(getString(R.string.permiss_denied));
                }

                @Override
                public void onError() {
                    reportEventError();
                    CRGTToastUtil.showError(getString(R.string.permiss_fail));
                }

            }, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);


        });
        popupWindow.showArrowTo(view, BubbleStyle.ArrowDirection.Up);
    }

    private void gotoEticketQrPage() {
        // Opens the e-ticket QR page for this trip id after reporting the click.
        ReportStartService.reportEvent("c_click_service_267");
        CRGTRouter.to(getActivity(), "crgt://ccrgt.com/travel/faceqr?travelId=" + mUserTrip.tripId,null);
    }

    private void showDeleteDialog() {

        // The delete result comes back through deleteTrip, but the star alarm plan is removed at
        // once, before that answer.
        DelConfirmDialog dialog = new DelConfirmDialog(this);
        dialog.setDelListener(() -> {
            presenter.deleteUserTrip(this, mUserTrip.tripId);
            if (null != mTripStarView) {
                mTripStarView.deleteStarAlarmPlan();
            }
        });
        dialog.show();
    }


    final void reportEventError() {
        // Shared by the denied and error paths of the calendar permission; both report the same
        // status and error code.
        Map<String, String> params = new HashMap<>();
        params.put("title", "calendar");
        params.put("STATUS", "0");
        params.put("ERR_CODE", "2");
        ReportStartService.reportEvent("s_status_service_32", params);
    }

    @Override
    public void showShareIncentiveDialog(List<ShareIncentiveEntity> shareIncentiveEntities) {
        new ShareIncentiveDialog(getActivity(), buildValue(shareIncentiveEntities), new ShareCouponController()).show();
    }

    private List<? extends ShareIncentiveDto> buildValue(List<ShareIncentiveEntity> data) {
        // Field-by-field copy of every entity into a new DTO, keeping list order; an empty list
        // gives an empty result.
        List<ShareIncentiveDto> dto = new ArrayList<>();
        for (ShareIncentiveEntity dt : data
                ) {
            ShareIncentiveDto d = new ShareIncentiveDto();
            d.setButtonTitle(dt.getButtonTitle());
            d.setCouponContent(dt.couponContent);
            d.setCouponUrl(dt.couponUrl);
            d.setPrizeNo(dt.prizeNo);
            d.setCouponHint(dt.couponHint);
            d.setCouponTitle(dt.couponTitle);
            d.setCouponId(dt.couponId);
            d.setType(dt.type);
            d.setCouponIcon(dt.couponIcon);
            d.setServiceType(dt.serviceType);
            d.setIsCoupon(dt.getIsCoupon());
            d.setServiceRoute(dt.serviceRoute);
            dto.add(d);
        }
        return dto;

    }

    private ShareParams buildValue(final Bitmap bitmap, final boolean isImage) {
        // Besides returning the params, the result is stored in mShareParams. Passenger, seat and
        // carriage come from the first ticket only, and a map flag is set when a bitmap is passed.
        ShareParams.Builder builder = new ShareParams.Builder();
        builder.setTitle(getShareTripTitle());
        builder.setDescription(getString(R.string.share_trip_desc));
        builder.setUrl(mUserTrip.shareUrl);
        builder.setTravelId(mUserTrip.tripId);
        builder.setStartTimes(String.valueOf(mUserTrip.startTime));
        builder.setStartStation(mUserTrip.startStation);
        builder.setArrivalStation(mUserTrip.endStation);
        builder.setArrivalTimes(String.valueOf(mUserTrip.endTime));
        builder.setTrainNumber(mUserTrip.trainNumber);
        builder.setShowBonusFlag(true);
        builder.setIsWxMini(true);
        builder.setLocalShare(false);
        builder.setImage(isImage);
        builder.isHaveMap(bitmap != null);
        if (mUserTrip.tripTicketEntityList != null && !mUserTrip.tripTicketEntityList.isEmpty()) {
            builder.setPassengerName(mUserTrip.tripTicketEntityList.get(0).passengerName);
            builder.setTrainSeat(mUserTrip.tripTicketEntityList.get(0).seatNo);
            builder.setTrainType(mUserTrip.tripTicketEntityList.get(0).seatType);
            builder.setCarriageNo(mUserTrip.tripTicketEntityList.get(0).carriageNo);
        }
        mShareParams = builder.build();
        return mShareParams;
    }

    private String getShareTripTitle() {

        // The title uses the arrival date as MMdd and the arrival time as HH:mm, followed by the
        // arrival station.
        String sTime = DateUtils.formartMMdd(mUserTrip.endTime);
        return "我乘坐的" + mUserTrip.trainNumber + "将在" + sTime + "" + DateUtils.formartHHmm(mUserTrip.endTime) + "到达" + mUserTrip.endStation + "，点击查看正晚点";
    }

    private void startApp() {
        // Opens the package's own launcher entry and closes this page.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName());
        startActivity(intent);
        finish();
    }


    private void showTipPopup() {
        // Returns at once when CheckUtil.checkTripCalendar is true. Otherwise the bubble is shown
        // one second later under the menu icon and CheckUtil.showTripCalendar is called; the null
        // check on mBubblePopupWindow keeps a second resume from stacking another bubble.
        if (CheckUtil.checkTripCalendar()) {
            return;
        }
        Observable.timer(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mPopDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (mBubblePopupWindow != null) {
                            return;
                        }
                        View contentView = LayoutInflater.from(TrainDetailPage.this).inflate(R.layout.popup_tip_calendar, null);
                        BubbleLayout bubbleLayout = contentView.findViewById(R.id.popup_bubble);
                        mBubblePopupWindow = new BubblePopupWindow(contentView, bubbleLayout);
                        mBubblePopupWindow.showArrowTo(mMenuImageView, BubbleStyle.ArrowDirection.Up);
                        CheckUtil.showTripCalendar();
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelPopDisposable();
                    }

                    @Override
                    public void onComplete() {
                        cancelPopDisposable();
                    }
                });
    }

    @SuppressLint("WrongConstant")
    private void showTripTip(String wicket) {
        // Gate texts of 9 characters or fewer get no dialog on tap; longer ones open a dialog
        // titled with the full train number.
        if (wicket.length() <= 9) {
            return;
        }
        CRGTCommonDialogBuilder builder = new CRGTCommonDialogBuilder(this, 18);
        builder.buildContent(mUserTrip.wicket)
                .buildOneButtonText("确定")
                .buildTitle(mUserTrip.getFullTrainNo())
                .buildOneButtonClickListener(() -> {

                })
                .createDialog().show();
    }

    @NonNull
    @Override
    public TrainDetailPresenter createPresenter() {
        return new TrainDetailPresenter();
    }

}
