/*
 * Drives the trip list tab: it fills a RecyclerView adapter with login, empty-state, weather,
 * trip-card and incomplete-trip rows, and routes taps on those rows to other pages. The presenter
 * pushes data in through the view methods such as showTripList, showLogoutView and showTimeUpdate,
 * and this fragment calls the presenter back through loadSyncNumberTicket, loadAllData and
 * loadShareIncentiveInfo. A location fix flows through parseCityLocationCode. It writes
 * coordinates and a station-derived city code into the shared mTripListData items, and then asks
 * the presenter to reload number-ticket data. The More popup handles notify toggling, deletion and
 * calendar events, and sharing is finished in onResume.
 */
package com.telsalia.ilife.plugin.trip.triptab;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telsalia.ilife.business.tripcommon.ITripShareView;
import com.telsalia.ilife.business.tripcommon.ShareIncentiveDialog;
import com.telsalia.ilife.business.tripcommon.ShareTripDialog;
import com.telsalia.ilife.business.tripcommon.dto.ShareIncentiveDto;
import com.telsalia.ilife.business.tripcommon.dto.ShareParams;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.location.LocationInfo;
import com.telsalia.ilife.common.location.LocationManager;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.TripService;
import com.telsalia.ilife.common.service.entities.trip.SimpleTripEntity;
import com.telsalia.ilife.common.service.entities.trip.TripActInfoEntity;
import com.telsalia.ilife.common.service.entities.trip.TripLocation;
import com.telsalia.ilife.common.service.entities.trip.TripRecommendEntity;
import com.telsalia.ilife.common.service.entities.trip.TripTicketEntity;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.common.util.SystemUtil;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.framework.config.KExecutor;
import com.telsalia.ilife.framework.config.clean.executor.MainThread;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpFragment;
import com.telsalia.ilife.permission.CrgtPermissionHelper;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.entity.TripListItem;
import com.telsalia.ilife.plugin.trip.page.CrgtCommonPermission;
import com.telsalia.ilife.plugin.trip.page.HistoryTripsView;
import com.telsalia.ilife.plugin.trip.share.ShareCouponController;
import com.telsalia.ilife.plugin.trip.share.ShareWxController;
import com.telsalia.ilife.plugin.trip.storage.file.FileStorage;
import com.telsalia.ilife.plugin.trip.tripcenter.util.TripHelper;
import com.telsalia.ilife.plugin.trip.triptab.itemmodel.CityWeatherItemModel;
import com.telsalia.ilife.plugin.trip.triptab.itemmodel.EmptyTripListItemModel;
import com.telsalia.ilife.plugin.trip.triptab.itemmodel.LoadSyncModel;
import com.telsalia.ilife.plugin.trip.triptab.itemmodel.LogoutItemModel;
import com.telsalia.ilife.plugin.trip.triptab.itemmodel.NoLoadMoreItemModel;
import com.telsalia.ilife.plugin.trip.triptab.itemmodel.TripCardModel;
import com.telsalia.ilife.plugin.trip.triptab.itemmodel.TripWifiItemModel;
import com.telsalia.ilife.plugin.trip.util.CalendarUtil;
import com.telsalia.ilife.plugin.trip.util.CheckUtil;
import com.telsalia.ilife.plugin.trip.util.TripUtils;
import com.telsalia.ilife.plugin.trip.view.CoreManager;
import com.telsalia.ilife.plugin.trip.view.CrgtActionView;
import com.telsalia.ilife.plugin.trip.view.CrgtBubblePopupWindow;
import com.telsalia.ilife.plugin.trip.view.CrgtRecommendView;
import com.telsalia.ilife.plugin.trip.view.CrgtRecycleView;
import com.telsalia.ilife.plugin.trip.view.CrgtTripNotifyView;
import com.telsalia.ilife.plugin.trip.view.CrgtTripStationView;
import com.telsalia.ilife.plugin.trip.view.dialog.ShareTicketDialog;
import com.telsalia.ilife.protocol.trip.ShareIncentiveEntity;
import com.telsalia.ilife.protocol.trip.base.TStation;
import com.telsalia.ilife.protocol.trip.response.TrainGetIndexesResponse;
import com.telsalia.router.ParamBuilder;
import com.telsalia.service.ServiceManager;
import com.telsalia.uilib.dialog.builder.CRGTCommonDialogBuilder;
import com.telsalia.uilib.dialog.dialog.CRGTCommonDialog;
import com.telsalia.uilib.dialog.listener.DialogTwoButtonClickListener;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.SimpleCementAdapter;
import com.obvidor.cementadapter.eventhook.OnClickEventHook;
import com.obvidor.util.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import pelmelix.common.internal.utils.FileUtil;
import pelmelix.common.utils.DateUtils;

import unnamed.EntityJsonHelper;

/**
 * 我的行程主页面
 */
public class TripPage extends MvpFragment<TripPageView, TripPresenter> implements TripPageView,
        CrgtRecommendView.MenuClick,
        CrgtActionView.ActionClick,
        LocationManager.ILocationListener,
        CrgtTripNotifyView.NotifyCardCallBack, CrgtTripStationView.TrainCardCallBack{
    /**
     * Extra keys and values that goUpdateTripPager puts on the trip/TrainNumberStationPage route;
     * ADD_TRIP_TYPE is the value sent under PAGE_TYPE_PARAMS.
     */
    public static final String ADD_TRIP_TYPE = "add_trip";
    public static final String PAGE_TYPE_PARAMS = "page_type";
    public static final String PARAM_DATE = "date";
    public static final String PARAM_FROM = "from";
    public static final String PARAM_NEED_SHARE = "need_share";
    public static final String PARAM_TRAIN_CREATE_TIME = "create_time";
    public static final String PARAM_TRAIN_FULL_NUMBER = "full_trainNumber";
    public static final String PARAM_TRAIN_NUMBER = "trainNumber";
    public static final String PARAM_TRAVEL_ID = "travelId";
    /**
     * WIFI_ADD is sent when an action button opens an incomplete trip, and WIFI_ADD_SKIP when the
     * card itself or the wifi card is tapped.
     */
    public static final String WIFI_ADD = "wifi_add";
    public static final String WIFI_ADD_SKIP = "wifi_add_skip";
    /**
     * Keys for the travel/detail route, used by goTravelDetailPage and the trip-card tap.
     */
    public static final String INTENT_KEY_ADD_TRIP = "addTrip";
    public static final String INTENT_KEY_TRIP_ID = "tripId";
    /**
     * True until the first updateTabCount call that reaches a HomeTripPage parent; that call
     * passes true and then clears it.
     */
    public boolean mFirst = true;
    /**
     * The list last given to showTripList; location, city code, permission and returned settings
     * are written into these items in place, and items with type 1 are weather rows that those
     * loops skip.
     */
    public List<TripListItem> mTripListData;
    public CrgtRecycleView mRecyclerView;
    /**
     * Set by checkLocationPermission from the fine-location permission and the GPS provider, and
     * forced to true by any successful fix; copied into each item's isPermission.
     */
    public boolean mGranted = false;
    /**
     * Last successful fix; it stays null until the first success, and while it is null
     * getModuleList leaves location fields unset and attachCityToData and showTimeUpdate skip
     * their item work.
     */
    public LocationInfo mLocationInfo;
    /**
     * City code found by the station lookup; it stays empty until a lookup emits, and
     * attachCityLocationData compares item codes against it.
     */
    public String mCurrentCityCode = "";

    public SimpleCementAdapter mTripListAdapter;
    public EmptyTripListItemModel mEmptyTripListItemModel;
    public LogoutItemModel mLogoutViewItem;
    public LoadSyncModel mLoadSyncModel;
    /**
     * Models built by getModuleList for the current list; both updateTripList overloads walk this
     * collection to send change notifications.
     */
    public Collection<CementModel<?>> mTripListItemModel;

    public TripPresenter mTripPresenter;
    /**
     * checkLocation refuses to start while this is true; onFailed and parseCityLocationCode reset
     * it.
     */
    public boolean isLocationRunning = false;
    /**
     * Subscription of the background station-index lookup, disposed in onDestroy.
     */
    public Disposable mParseCityCode;
    /**
     * Listener used only by retryTimeLocation and created in initLocation; its success path passes
     * web=false instead of true.
     */
    public LocationManager.ILocationListener mRetryLocationListener;
    public CRGTCommonDialog mPermissionDialog;
    /**
     * Shared by trip-card and wifi-card taps, so a tap on either kind within 1000 ms of the last
     * accepted tap on either kind is dropped.
     */
    public long mLastClickTimestamp;
    /**
     * Subscription of the calendar insert started from the popup menu, disposed in onDestroy.
     */
    public Disposable mAddCalendarEvent;
    public ShareTicketDialog mShareTicketDialog;
    /**
     * Supplies the suggest-time and running-time checks in showTimeUpdate, which recreates it if
     * it is null.
     */
    public CoreManager mCoreManager = new CoreManager();

    @Override
    public void onClick(TripRecommendEntity entity) {
        // Recommendation menu tap: it reports the entity type, or an empty string when the type is
        // empty, then routes to the entity URL. Nothing happens without an entity or a context.
        Context context = getContext();
        if (entity == null || context == null) {
            return;
        }
        String type = entity.type;
        Map<String, String> map = new ArrayMap<>();
        map.put("TYPE", TextUtils.isEmpty(type) ? "" : type);
        ReportStartService.reportEvent("c_click_service_389", map);
        CRGTRouter.to(context, entity.url, null);
    }

    @Override
    public void onClick(UserTripModel trip, TripActInfoEntity info) {
        // Action-button dispatch. The type is reported first. P10/P9, P14, P13 and P17 route at
        // once, even for incomplete wifi trips; every other type first checks wifiTripUnCompleted.
        if (trip == null) {
            return;
        }

        String type = info.type;
        reportAction(type);

        if ("P10".equals(type) || "P9".equals(type)) {
            // Routes to a fixed RN route with needlogin=true and this trip's id as travelId.
            CRGTRouter.to(getActivity(), "crgt://ccrgt.com/common/rn/FoodOrder?needlogin=true&travelId=" + trip.tripId, null);
        } else if (TextUtils.equals("P14", type)) {
            CRGTRouter.to(getContext(), info.url, null);
        } else if (TextUtils.equals("P13", type)) {
            // The separator and key are URL-encoded before being appended to the given URL; for
            // tripId 123 the suffix becomes %26tId%3D123.
            String tId = URLEncoder.encode("&tId=" + trip.tripId);
            CRGTRouter.to(getContext(), info.url + tId, null);
        } else if (TextUtils.equals("P17", type)) {
            CRGTRouter.to(getContext(), info.url, null);
        } else {

            // An incomplete wifi trip sends any of the remaining types to the station page to be
            // completed. needShare is true only for P11, so a share request carries over to that
            // page.
            if (trip.wifiTripUnCompleted()) {
                goUpdateTripPager(trip, WIFI_ADD, TextUtils.equals("P11", type));
                return;
            }

            if ("P11".equals(type)) {
                // buildValue reads this trip when the dialog is built, and onResume reads its
                // sourceType after the share finishes, so it must be set before the permission
                // request.
                mSharedTrip = trip;
                FragmentActivity activity = getActivity();

                if (activity == null || activity.isFinishing()) {
                    return;
                }

                // Created once and reused for later shares from this fragment.
                if (shareWxController == null) {
                    shareWxController = new ShareWxController(activity);
                }

                // The share dialog is built only inside the granted callback. It is kept in
                // mShareDialog so onResume can see a finished share and onDetach can dismiss it.
                CrgtCommonPermission.INSTANCE.showWriteExtStorage(activity, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        mShareDialog = new ShareTripDialog(activity, buildValue(null, true), ITripShareView.Type.NORMAL_TYPE, shareWxController);
                        mShareDialog.show();
                        return null;
                    }
                });

            } else if ("P1".equals(type)) {
                // 接站
                TripUtils.pickUpStation(getContext(), trip);
            } else if ("P12".equals(type)) {
                // 行程详情
                goTravelDetailPage(getActivity(), trip.tripId);
            } else if ("P18".equals(type)) {
                // Shows the ticket dialog; showTicketWindow returns silently when the trip has no
                // tickets.
                showTicketWindow(trip);
            } else {
                // Any other type simply opens the URL supplied with the action.
                CRGTRouter.to(getContext(), info.url, null);
            }
        }
    }

    @Override
    public void goLinePage(UserTripModel trip) {
        if (null == trip) {
            return;
        }

        // Passes the whole trip as the parcelable extra "trip".
        ParamBuilder builder = new ParamBuilder();
        builder.withParcelable("trip", trip);
        CRGTRouter.to(getActivity(), "trip/arrangetimemap", builder);
    }

    @Override
    public void goSettingPage(UserTripModel trip) {
        if (null == trip) {
            return;
        }

        ParamBuilder builder = new ParamBuilder();
        builder.withParcelable("trip", trip);
        // Request code 100 is the one onActivityResult checks for a returned "location" extra.
        builder.setRequestCode(100);
        CRGTRouter.to(getActivity(), "trip/arrangetime", builder);
    }

    @Override
    public void goLocationAuthor(UserTripModel trip) {
        // The event is reported before the activity check, so it is counted even when the dialog
        // cannot be shown.
        ReportStartService.reportEvent("c_click_service_375");

        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        openPermissionDialog(activity);
    }

    @Override
    public void goTravelPage(UserTripModel trip) {
        if (null == trip) {
            return;
        }

        goTravelDetailPage(getContext(), trip.tripId);
    }

    /**
     * Set by onActivityResult after a returned location has been applied, so that the next
     * onResume skips one startLocation call; onResume clears it again.
     */
    public boolean isNoNeedLocation = false;

    @Override
    public void startLocation() {
        // Registers this fragment as the listener, so a fix arrives in onSuccess and leads to a
        // load with web=true.
        FragmentActivity activity = getActivity();
        if (checkLocation(activity)) {
            LocationManager.getInstance().startLocationNoCheckPermission(activity, true, this);
        }
    }

    @Override
    public void retryTimeLocation() {
        // Same checks as startLocation, but the fix goes to mRetryLocationListener and leads to a
        // load with web=false; showTimeUpdate calls this.
        FragmentActivity activity = getActivity();
        if (checkLocation(activity)) {
            LocationManager.getInstance().startLocationNoCheckPermission(activity, true, mRetryLocationListener);
        }
    }

    @Override
    public void onPermissionStart() {

    }

    public void onRefresh() {

    }

    @Override
    public void onSuccess(LocationInfo info) {
        // A fix from startLocation is processed with web=true.
        parseCityLocationCode(true, info);
    }

    @Override
    public void onFailed(int errorCode) {
        // Only the running flag is cleared, so the next start request can pass checkLocation; the
        // list and the stored fix stay unchanged.
        isLocationRunning = false;
    }

    public void onSelected() {
        // Called when the tab is selected: reports the page open, then the P10 exposure events
        // from statEvent.
        ReportStartService.reportEvent("p_open_service_31");
        statEvent();
    }

    @Override
    public void checkLocationPermission() {
        // mGranted ends up true only when fine location is granted and the GPS provider is
        // enabled; if the system service is null, the permission result alone stands.
        this.mGranted = CrgtPermissionHelper.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager) AppHolder.getApplication().getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return;
        }
        boolean GPS = lm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        if (!GPS) {
            this.mGranted = false;
        }
    }

    private void initTripListEvent() {
        // Trip cards bind three views: the whole card, the More button and the recommend view's
        // bottom view. The click handler tells them apart by identity.
        mTripListAdapter.addEventHook(new OnClickEventHook<TripCardModel.ViewHolder>(TripCardModel.ViewHolder.class) {
            @Nullable
            @Override
            public List<? extends View> onBindMany(@NonNull TripCardModel.ViewHolder viewHolder) {
                return Arrays.asList(viewHolder.itemView, viewHolder.getMBtnMore(), viewHolder.getMRecommendView().getBottomView());
            }

            @Override
            public void onClick(@NonNull View view, @NonNull TripCardModel.ViewHolder viewHolder, int position, @NonNull CementModel item) {
                if (!(item instanceof TripCardModel)) {
                    return;
                }
                TripCardModel tripCardModel = (TripCardModel) item;
                TripListItem tripListItem = tripCardModel.getItemData();
                if (tripListItem == null) {
                    return;
                }
                UserTripModel tripModel = tripListItem.tripModel;
                if (tripModel == null) {
                    return;
                }
                if (view == viewHolder.itemView) {
                    // Debounce example: taps at 0 ms and 600 ms, and the second is dropped; a tap
                    // at 1200 ms is accepted and becomes the new reference.
                    long now = System.currentTimeMillis();
                    if (now - mLastClickTimestamp < 1000) {
                        return;
                    }
                    mLastClickTimestamp = now;
                    // An incomplete wifi trip opens the station page with WIFI_ADD_SKIP; any other
                    // trip opens travel/detail with request code 0.
                    if (tripModel.wifiTripUnCompleted()) {
                        goUpdateTripPager(tripModel, WIFI_ADD_SKIP, false);
                    } else {
                        ParamBuilder builder = new ParamBuilder();
                        builder.withString(INTENT_KEY_TRIP_ID, tripModel.tripId);
                        builder.setRequestCode(0);
                        CRGTRouter.to(getActivity(), "travel/detail", builder);
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("TYPE", "0");
                    ReportStartService.reportEvent("c_click_service_340", map);
                } else if (view == viewHolder.getMBtnMore()) {
                    // Stored before the popup opens, so deleteTrip later removes this exact model
                    // once deletion is confirmed.
                    mDeleteCementModel = item;
                    showPopupMenu(view, tripModel);
                } else {
                    // The only other bound view is the recommend bottom view. It flips the item's
                    // expanded state and redraws just this model.
                    boolean isOpen = tripListItem.isOpen;
                    tripListItem.isOpen = !isOpen;
                    tripCardModel.setItemData(tripListItem);
                    mTripListAdapter.notifyDataChanged(tripCardModel);
                }
            }
        });
    }

    private void initSyncFaceEvent() {
        // The sync row and the history view of the empty-list row both open the sync-ticket page.
        mTripListAdapter.addEventHook(new OnClickEventHook<LoadSyncModel.SyncViewHolder>(LoadSyncModel.SyncViewHolder.class) {
            @Override
            public View onBind(@NonNull LoadSyncModel.SyncViewHolder syncViewHolder) {
                return syncViewHolder.itemView;
            }

            @Override
            public void onClick(@NonNull View view, @NonNull LoadSyncModel.SyncViewHolder syncViewHolder, int position, @NonNull CementModel item) {
                gotoSyncFaceBind();
            }
        });

        mTripListAdapter.addEventHook(new OnClickEventHook<EmptyTripListItemModel.ViewHolder>(
                EmptyTripListItemModel.ViewHolder.class) {
            @Override
            public View onBind(@NonNull EmptyTripListItemModel.ViewHolder viewHolder) {
                return viewHolder.historyView;
            }

            @Override
            public void onClick(@NonNull View view, @NonNull EmptyTripListItemModel.ViewHolder viewHolder, int position, @NonNull CementModel item) {
                gotoSyncFaceBind();
            }
        });

    }


    private void initWifiTripListEvent() {
        // Wifi cards bind only the card and its More button. A tap opens the station page with
        // WIFI_ADD_SKIP under the shared debounce, and they have no expand toggle.
        mTripListAdapter.addEventHook(new OnClickEventHook<TripWifiItemModel.ViewHolder>(TripWifiItemModel.ViewHolder.class) {
            @Nullable
            @Override
            public List<? extends View> onBindMany(@NonNull TripWifiItemModel.ViewHolder viewHolder) {
                return Arrays.asList(viewHolder.itemView, viewHolder.getMBtnMore());
            }

            @Override
            public void onClick(@NonNull View view, @NonNull TripWifiItemModel.ViewHolder viewHolder, int position, @NonNull CementModel item) {
                if (!(item instanceof TripWifiItemModel)) {
                    return;
                }
                TripWifiItemModel cardModel = (TripWifiItemModel) item;
                TripListItem tripListItem = cardModel.getItemData();
                if (tripListItem == null) {
                    return;
                }
                UserTripModel tripModel = tripListItem.tripModel;
                if (view == viewHolder.itemView) {
                    long now = System.currentTimeMillis();
                    if (now - mLastClickTimestamp < 1000) {
                        return;
                    }
                    mLastClickTimestamp = now;
                    goUpdateTripPager(tripModel, WIFI_ADD_SKIP, false);
                    Map<String, String> map = new HashMap<>();
                    map.put("TYPE", "0");
                    ReportStartService.reportEvent("c_click_service_340", map);
                } else if (view == viewHolder.getMBtnMore()) {
                    mDeleteCementModel = item;
                    showPopupMenu(view, tripModel);
                }
            }
        });
    }


    private void initLogoutEvent() {
        // Only the login button of the logout row is clickable; it leads to gotoLoginPage.
        mTripListAdapter.addEventHook(new OnClickEventHook<LogoutItemModel.LogoutViewHolder>(LogoutItemModel.LogoutViewHolder.class) {
            @Nullable
            @Override
            public View onBind(@NonNull LogoutItemModel.LogoutViewHolder logoutViewHolder) {
                return logoutViewHolder.mBtnLogin;
            }

            @Override
            public void onClick(@NonNull View view, @NonNull LogoutItemModel.LogoutViewHolder logoutViewHolder, int position, @NonNull CementModel cementModel) {
                gotoLoginPage();
            }
        });
    }

    private void initLoadMoreEvent() {
        // The history view of the no-more row reports a click and opens the history-trip activity.
        mTripListAdapter.addEventHook(new OnClickEventHook<NoLoadMoreItemModel.LoadMoreViewHolder>(NoLoadMoreItemModel.LoadMoreViewHolder.class) {
            @Nullable
            @Override
            public View onBind(@NonNull NoLoadMoreItemModel.LoadMoreViewHolder noLoadMoreViewHolder) {
                return noLoadMoreViewHolder.mHistoryView;
            }

            @Override
            public void onClick(@NonNull View view, @NonNull NoLoadMoreItemModel.LoadMoreViewHolder noLoadMoreViewHolder, int position, @NonNull CementModel cementModel) {
                ReportStartService.reportEvent("c_click_service_158");
                HistoryTripsView.startActivity(getActivity());
            }
        });
    }

    private void gotoSyncFaceBind() {
        // Opens the sync-ticket page with no extras; it is shared by the sync row and the
        // empty-list row.
        CRGTRouter.to(getContext(), "trip/sync_ticket_page", null);
    }

    private void gotoLoginPage() {
        // Opens login as single-top with request code 0 and a source marker under PARAM_FROM, then
        // reports the click; does nothing if the activity is gone or finishing.
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null || fragmentActivity.isFinishing()) {
            return;
        }
        ParamBuilder builder = new ParamBuilder();
        builder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        builder.setRequestCode(0);
        builder.withString(PARAM_FROM, "XC1008");
        CRGTRouter.to(fragmentActivity, "account/login", builder);
        Map<String, String> map = new HashMap<>();
        map.put("TYPE", "1");
        ReportStartService.reportEvent("c_click_service_348", map);
    }


    private void initItemModel() {
        // Single instances reused for the life of the view, so showLoginView and showTripList can
        // find and remove the same objects they added earlier.
        mLogoutViewItem = new LogoutItemModel();
        mLoadSyncModel = new LoadSyncModel();
        mEmptyTripListItemModel = new EmptyTripListItemModel();
    }


    private void initLocation() {
        // Retry fixes are handled like normal fixes but load with web=false; failures and
        // permission start are ignored.
        mRetryLocationListener = new LocationManager.ILocationListener() {
            @Override
            public void onSuccess(LocationInfo info) {
                parseCityLocationCode(false, info);
            }

            @Override
            public void onFailed(int errorCode) {

            }

            @Override
            public void onPermissionStart() {

            }
        };
    }

    private void initView(View view) {
        // Permission is checked first so that the cards built later see the current mGranted; the
        // item models must exist before any show*View call, and the event hooks are added before
        // any model.
        checkLocationPermission();
        mRecyclerView = view.findViewById(R.id.swipe_target);
        initItemModel();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mTripListAdapter = new SimpleCementAdapter();
        mRecyclerView.setAdapter(mTripListAdapter);
        // With no item animator, per-model change notifications redraw rows without animations.
        mRecyclerView.setItemAnimator(null);

        initLogoutEvent();
        initTripListEvent();
        initSyncFaceEvent();
        initWifiTripListEvent();
        initLoadMoreEvent();
        // Logged out shows the login row at once. When logged in with no current trips, the empty
        // row is shown; otherwise the list stays blank until showTripList arrives.
        if (!AccountTools.isLogin()) {
            showLogoutView();
        } else {
            TripService tripService = ServiceManager.findService(TripService.class);
            List<SimpleTripEntity> simpleTrip = tripService.getCurrentTripList();
            if (null == simpleTrip || simpleTrip.size() == 0) {
                showEmptyTripListView();
            }
        }
        // mRetryLocationListener exists only after this call, so retryTimeLocation relies on
        // initView having run.
        initLocation();
    }

    @Override
    public void showLogoutView() {
        // Expands the parent app bar, turns off the RecyclerView's interception flag and replaces
        // every row with the single login row.
        expandView();
        mRecyclerView.needIntercept(false);
        mTripListAdapter.removeAllModels();
        mTripListAdapter.addModel(mLogoutViewItem);
    }

    @Override
    public void showLoginView() {
        // Removes only the login row; any other rows stay in place.
        if (mTripListAdapter.containsModel(mLogoutViewItem)) {
            mTripListAdapter.removeModel(mLogoutViewItem);
        }
    }

    @Override
    public void showEmptyTripListView() {
        // Same steps as showLogoutView, but the single row left is the empty-list row.
        expandView();
        mRecyclerView.needIntercept(false);
        mTripListAdapter.removeAllModels();
        mTripListAdapter.addModel(mEmptyTripListItemModel);
    }

    @Override
    public void showTripList(List<TripListItem> result) {
        // Permission is re-checked before the models are built, so new cards carry the current
        // flag. For a non-empty list, the sync row is removed before updateDataList and added back
        // afterwards, which keeps it as the last row.
        checkLocationPermission();
        mRecyclerView.needIntercept(true);
        if (TripUtils.isCollectionEmpty(result)) {
            showEmptyTripListView();
            // The empty path reports a tab count of 0 itself; the non-empty path gets its count
            // from getModuleList.
            updateTabCount(0);
        } else {
            mTripListItemModel = getModuleList(result);
            if (mTripListAdapter.containsModel(mLoadSyncModel)) {
                mTripListAdapter.removeModel(mLoadSyncModel);
            }
            // 刷新主页面的时候可能已经从空变为有数据，需要手动删除空Model
            mTripListAdapter.removeModel(mEmptyTripListItemModel);
            mTripListAdapter.updateDataList(mTripListItemModel);
            mTripListAdapter.addModels(mLoadSyncModel);
        }
        // Stored even when empty, so later location and settings passes see the empty list and
        // return early.
        mTripListData = result;
    }

    private void updateTabCount(int count) {
        // Only a HomeTripPage parent receives the count, and mFirst is cleared only after such a
        // call.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof HomeTripPage) {
            ((HomeTripPage) parentFragment).updateTabCount(count, mFirst);
            mFirst = false;
        }
    }


    public void updateTripList(String travelId) {
        // Notifies every trip card whose trip id equals travelId. Weather and wifi models are
        // skipped, and nothing happens before the first list is built.
        if (null == mTripListItemModel || mTripListItemModel.isEmpty()) {
            return;
        }

        for (CementModel<?> item : mTripListItemModel) {
            if (item instanceof TripCardModel) {
                TripCardModel itemModel = (TripCardModel) item;
                TripListItem listItem = itemModel.getItemData();

                if (listItem != null) {
                    if (null == listItem.tripModel) {
                        continue;
                    }

                    if (TextUtils.equals(listItem.tripModel.tripId, travelId)) {
                        if (null != mTripListAdapter) {
                            mTripListAdapter.notifyModelChanged(item);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void updateTripList() {
        // Notifies every stored model, weather rows included, so each one rebinds from the item
        // data that has been changed in place.
        if (null == mTripListItemModel || mTripListItemModel.isEmpty()) {
            return;
        }
        for (CementModel<?> item : mTripListItemModel) {
            if (null != mTripListAdapter) {
                mTripListAdapter.notifyModelChanged(item);
            }
        }
    }

    private Collection<CementModel<?>> getModuleList(List<TripListItem> data) {
        // Converts items in order: type 1 becomes a weather row; an incomplete wifi trip becomes a
        // wifi card; any other trip becomes a full card with all four callbacks. Non-weather items
        // count toward the tab even when their trip is null and no model is made.
        List<CementModel<?>> collection = new ArrayList<>();
        int tripCount = 0;
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                TripListItem listItem = data.get(i);
                if (listItem.type == 1) {
                    CityWeatherItemModel weatherItemModel = new CityWeatherItemModel();
                    weatherItemModel.setWeatherData(listItem.dateItem);
                    collection.add(weatherItemModel);
                } else {
                    UserTripModel trip = listItem.tripModel;
                    if (trip != null) {
                        if (trip.wifiTripUnCompleted()) {
                            TripWifiItemModel wifiItemModel = new TripWifiItemModel(listItem);
                            wifiItemModel.setMenuCallback(this);
                            wifiItemModel.setActionCallback(this);
                            // 数据不完整, 待完善
                            collection.add(wifiItemModel);
                        } else {
                            // Only the item at index 1 starts expanded; for [weather, tripA,
                            // tripB], tripA is opened and tripB is closed.
                            listItem.isOpen = i == 1;
                            listItem.isPermission = mGranted;
                            // Location fields are filled only when a fix already exists; otherwise
                            // attachCityLocationData fills them in after the next fix.
                            if (mLocationInfo != null) {
                                listItem.currentCity = mLocationInfo.getDescription();
                                listItem.latitude = mLocationInfo.getLatitude();
                                listItem.longitude = mLocationInfo.getLongitude();
                                listItem.cityCode = mCurrentCityCode;
                            }

                            TripCardModel tripItemModel = new TripCardModel(listItem);
                            tripItemModel.setMenuCallback(this);
                            tripItemModel.setActionCallback(this);
                            tripItemModel.setNotifyCallback(this);
                            tripItemModel.setTrainCallback(this);
                            collection.add(tripItemModel);
                        }
                    }
                    tripCount++;
                }
            }
        }
        // Reports the count on every build; for [weather, tripA, null-trip item] this reports 2.
        updateTabCount(tripCount);
        return collection;
    }

    private void goTravelDetailPage(Context context, String travelId) {
        // Opens travel/detail with CLEAR_TOP and SINGLE_TOP, marked as not an added trip; a null
        // context makes it a no-op.
        if (context == null) {
            return;
        }

        ParamBuilder builder = new ParamBuilder();
        builder.withBoolean(INTENT_KEY_ADD_TRIP, false);
        builder.withString(INTENT_KEY_TRIP_ID, travelId);
        builder.setFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        CRGTRouter.to(context, "travel/detail", builder);
    }

    private void goUpdateTripPager(UserTripModel model, String from, boolean needShare) {
        // Copies the trip's date, ids, train numbers (secondTrainNumber goes under the full-number
        // key), creation time and the share flag into the route; the model must be non-null.
        if (getActivity() == null) {
            return;
        }

        ParamBuilder builder = new ParamBuilder();
        builder.withLong(PARAM_DATE, model.date);
        builder.withString(PARAM_FROM, from);
        builder.withString(PARAM_TRAVEL_ID, model.tripId);
        builder.withBoolean(PARAM_NEED_SHARE, needShare);
        builder.withString(PARAM_TRAIN_NUMBER, model.trainNumber);
        builder.withString(PARAM_TRAIN_FULL_NUMBER, model.secondTrainNumber);
        builder.withLong(PARAM_TRAIN_CREATE_TIME, model.creatTime);
        builder.withString(PAGE_TYPE_PARAMS, ADD_TRIP_TYPE);
        CRGTRouter.to(getActivity(), "trip/TrainNumberStationPage", builder);
    }

    private void expandView() {
        // Only a HomeTripPage parent is asked to expand its app bar.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof HomeTripPage) {
            ((HomeTripPage) parentFragment).expandAppbar();
        }
    }

    public boolean checkLocation(FragmentActivity activity) {
        // Location starts only when no request is marked running, the GPS-and-permission flag and
        // CheckUtil's permission are both true, and the activity is alive.
        return !isLocationRunning && mGranted && hasPermission() &&
                activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    @NonNull
    @Override
    public TripPresenter createPresenter() {
        // The presenter is also kept in mTripPresenter so onDestroy can detach and destroy it; it
        // is attached to this view and the current activity.
        mTripPresenter = new TripPresenter();
        mTripPresenter.attachView(this);
        mTripPresenter.onAttach(getActivity());
        return mTripPresenter;
    }

    @Override
    public LocationInfo getLocationInfo() {
        return mLocationInfo;
    }

    @Override
    public boolean hasPermission() {
        return CheckUtil.getHasPermission();
    }

    public void loadSyncNumberTicket(boolean web) {
        // Forwards the web flag; does nothing before the presenter exists.
        if (null != presenter) {
            presenter.loadSyncNumberTicket(web);
        }
    }

    private void parseCityLocationCode(final boolean web, LocationInfo locationInfo) {
        if (locationInfo == null) {
            return;
        }

        // Stores the fix and marks location granted, then writes the coordinates into the
        // number-ticket items. If their city code is missing or stale, the station lookup runs
        // first; otherwise the load starts at once with the same web flag.
        isLocationRunning = false;
        mLocationInfo = locationInfo;
        mGranted = true;
        boolean needRequestCity = attachCityLocationData(mLocationInfo.getLongitude(), mLocationInfo.getLatitude(), mLocationInfo.getDescription());
        if (needRequestCity) {
            parseCityCodeFromFile(web);
        } else {
            loadSyncNumberTicket(web);
        }
    }

    private void parseCityCodeFromFile(final boolean web) {
        // Reads the saved station index on the KExecutor executor and falls back to the bundled
        // stationIndex.json asset when it is missing or has no city map; the code found is handled
        // on the main-thread scheduler.
        mParseCityCode = io.reactivex.Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) {
                final TrainGetIndexesResponse.DataResponse dataResponse = FileStorage.loadAllStations();
                if (dataResponse != null && dataResponse.mCity != null) {
                    getCityCode(emitter, dataResponse);
                } else {
                    TrainGetIndexesResponse.DataResponse dataResponse2 =
                            EntityJsonHelper.parse(FileUtil.getAssetsJson("stationIndex.json"),
                                    TrainGetIndexesResponse.DataResponse.class);
                    getCityCode(emitter, dataResponse2);
                }
            }
        }).subscribeOn(Schedulers.from(KExecutor.INSTANCE.getExecutor()))
                .observeOn(MainThread.getInstance().getScheduler())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String cityCode) {
                        mCurrentCityCode = cityCode;
                        // Stores the code and writes it into the items, which then triggers the
                        // presenter load.
                        attachCityToData(web);
                    }
                });
    }

    private void getCityCode(ObservableEmitter<String> emitter, TrainGetIndexesResponse.DataResponse dataResponse) {
        // Emits an empty string when the index has no city map. When no station matches, nothing
        // is emitted, so the accept callback is not reached and no load follows from this lookup.
        if (dataResponse == null || dataResponse.mCity == null) {
            emitter.onNext("");
            return;
        }

        for (ArrayList<TStation> stationList : dataResponse.mCity.values()) {
            for (TStation station : stationList) {
                // Prefix match: a located city "Abc City" matches a station named "Abc". The first
                // match in map iteration order wins, and an empty station code is emitted as an
                // empty string.
                boolean isMatch = mLocationInfo != null && !TextUtils.isEmpty(mLocationInfo.getCity())
                        && mLocationInfo.getCity().startsWith(station.name);

                if (isMatch) {
                    emitter.onNext(TextUtils.isEmpty(station.cityCode) ? "" : station.cityCode);
                    return;
                }
            }
        }
    }

    private boolean attachCityLocationData(double longitude, double latitude, String currentCity) {
        // Only number-ticket items receive the coordinates, flag and city name. The lookup is
        // requested when an item has no code or its code differs from mCurrentCityCode; for
        // example, an item with an empty code yields true. With no list it returns false.
        boolean needRequestCity = false;
        if (null == mTripListData || mTripListData.isEmpty()) {
            return needRequestCity;
        }
        for (TripListItem item : mTripListData) {
            if (item.type == 1) {
                continue;
            }
            UserTripModel tripModel = item.tripModel;
            if (null != tripModel && tripModel.isNumberTicket()) {
                item.longitude = longitude;
                item.latitude = latitude;
                item.isPermission = mGranted;
                item.currentCity = currentCity;
                if (!TextUtils.isEmpty(item.cityCode)) {
                    needRequestCity = !TextUtils.equals(item.cityCode, mCurrentCityCode);
                } else {
                    needRequestCity = true;
                }
            }
        }
        return needRequestCity;
    }

    private void attachCityToData(final boolean web) {
        // Writes the code only when the lookup found a non-empty one, but still starts the load,
        // so the data refreshes either way.
        if (null == mTripListData || mTripListData.isEmpty() || null == mLocationInfo) {
            return;
        }
        for (TripListItem item : mTripListData) {
            if (item.type == 1) {
                continue;
            }

            UserTripModel tripModel = item.tripModel;

            if (null != tripModel && tripModel.isNumberTicket() && !TextUtils.isEmpty(mCurrentCityCode)) {
                item.cityCode = mCurrentCityCode;
                item.isPermission = mGranted;
                item.currentCity = mLocationInfo.getDescription();
            }
        }
        loadSyncNumberTicket(web);
    }

    @Override
    public void showTimeUpdate() {
        // Refreshes the cards after a time tick. With no list or no fix, it only refreshes;
        // otherwise it re-copies the permission flag into every item, weather rows included,
        // before checking times.
        if (null == mCoreManager) {
            mCoreManager = new CoreManager();
        }
        if (null == mTripListData || mTripListData.isEmpty() || null == mLocationInfo) {
            updateTripList();
            return;
        }
        boolean shouldUpdate = true;
        for (TripListItem item : mTripListData) {
            item.isPermission = mGranted;
            if (item.type == 1) {
                continue;
            }

            UserTripModel tripModel = item.tripModel;

            if (null != tripModel && tripModel.isNumberTicket()) {
                // Stops at the first number ticket past its suggested time but not yet at running
                // time; a retry fix is requested and this refresh is skipped, since the retry
                // listener's result leads to a load with web=false.
                final boolean isAfterSuggestTime =
                        mCoreManager.isAfterSuggestTime(tripModel.locationInfo, tripModel.realStartTime);
                if (isAfterSuggestTime && !mCoreManager.isTimeToRunning(tripModel.realStartTime)) {
                    retryTimeLocation();
                    shouldUpdate = false;
                    break;
                }
            }
        }
        if (shouldUpdate) {
            updateTripList();
        }
    }

    private void reportAction(String type) {
        // Reports an action click with the action type under TYPE.
        Map<String, String> map = new HashMap<>();
        map.put("TYPE", type);
        ReportStartService.reportEvent("c_click_service_341", map);
    }


    private void statEvent() {
        // Sends one exposure event per trip that has at least one P10 action; the break stops a
        // second event for the same trip. With three trips, two of them with P10, two events are
        // sent.
        if (mTripListData == null || Utils.isEmpty(mTripListData)) {
            return;
        }
        for (TripListItem tripListItem : mTripListData) {
            UserTripModel tripHomeModel = tripListItem.tripModel;
            if (tripHomeModel == null || Utils.isEmpty(tripHomeModel.actionInfos)) {
                continue;
            }
            for (TripActInfoEntity info : tripListItem.tripModel.actionInfos) {
                if ("P10".equals(info.type)) {
                    ReportStartService.reportEvent("c_show_service_7");
                    break;
                }
            }
        }
    }

    public CementModel mDeleteCementModel;

    private void showPopupMenu(View anchor, UserTripModel source) {
        // The click is reported before the activity check. The notify entry shows a close label
        // and icon when the trip already notifies, and an open label otherwise.
        ReportStartService.reportEvent("c_click_service_352");
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        final CrgtBubblePopupWindow popupWindow = new CrgtBubblePopupWindow(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_trip_more_dialog, null);
        TextView notifyItem = view.findViewById(R.id.item_notify);
        if (TripUtils.isTripNotify(source)) {
            notifyItem.setText(R.string.close_remind);
            notifyItem.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_close_notify, 0, 0, 0);
        } else {
            notifyItem.setText(R.string.open_remind);
            notifyItem.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_open_notify, 0, 0, 0);
        }
        // The notify entry dismisses the popup before toggling; the delete entry opens the
        // confirmation first and dismisses afterwards.
        notifyItem.setOnClickListener(v -> {
            popupWindow.dismiss();
            onTripNotifyStatusChanged(source);
        });
        view.findViewById(R.id.item_del_trip).setOnClickListener(v -> {
            onDeleteTrip(source);
            popupWindow.dismiss();
        });
        view.findViewById(R.id.item_calendar).setOnClickListener(v -> {
            popupWindow.dismiss();
            Map<String, String> map = new HashMap<>();
            map.put("title", "calendar");
            ReportStartService.reportEvent("c_click_service_296", map);
            // Asks for calendar write and read permissions. On grant, the application context is
            // captured and the event is inserted on the io scheduler.
            CrgtPermissionHelper.requestPermissions(getContext(), new CrgtPermissionHelper.PermissionListener() {
                @Override
                public void onGranted() {
                    //权限通过
                    if (getContext() == null) {
                        return;
                    }
                    final Context appContext = getContext().getApplicationContext();
                    mAddCalendarEvent = io.reactivex.Observable.create(new ObservableOnSubscribe<Object>() {
                        @Override
                        public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
                            // The title is built from the train number, both stations and the
                            // HH:mm start time, and the event is placed at the trip's start time;
                            // both the result and any error go to empty consumers.
                            String title = "乘坐" + source.trainNumber + source.startStation + "-" + source.endStation + DateUtils.formartHHmm(source.startTime) + "开【行程助手】";
                            CalendarUtil.INSTANCE.addCalendarEvent(appContext, title, "", source.startTime);
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object entity) throws Exception {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
                }


                @Override
                public void onDenied() {
                    // Denial and request failure both report the same calendar status event and
                    // show an error toast.
                    reportEventError();
                    //权限拒绝
                    CRGTToastUtil.showError("权限被拒绝");
                }

                @Override
                public void onError() {
                    reportEventError();
                    CRGTToastUtil.showError("申请权限失败");
                }
            }, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        });
        popupWindow.setBubbleView(view);
        popupWindow.showAtLeftBottom(anchor);
    }


    final void reportEventError() {
        // Reports the calendar status event with title calendar and STATUS 0.
        Map<String, String> map = new HashMap<>();
        map.put("title", "calendar");
        map.put("STATUS", "0");
        ReportStartService.reportEvent("s_status_service_32", map);

    }

    private void deleteTrip(String travelId) {
        if (mTripListAdapter != null) {
            // Removes the model stored by the More button, then counts the remaining content rows
            // without headers and footers; when none are left, the presenter reloads everything.
            // The delete broadcast is sent whenever the activity exists.
            mTripListAdapter.removeModel(mDeleteCementModel);
            int footerCount = mTripListAdapter.getFooters().size();
            int headerCount = mTripListAdapter.getHeaders().size();
            // Example: 5 adapter items with 1 header and 1 footer leave 3 content rows, so no
            // reload; only 0 triggers it.
            int diff = mTripListAdapter.getItemCount() - headerCount - footerCount;
            if (diff == 0) {
                // 无数据时重新加载
                getPresenter().loadAllData();
            }
        }
        if (getActivity() != null) {
            TripHelper.sendDelTripBroadcast(getActivity(), travelId);
        }
    }

    private void onDeleteTrip(final UserTripModel model) {
        // TripUtils shows the confirmation, and the callback runs with the trip id: it removes the
        // row, broadcasts and removes the trip's scheduled voice job. The click event is reported
        // at once, whatever the user chooses.
        TripUtils.deleteTripWithDialog(getActivity(), model, travelId -> {
            deleteTrip(travelId);
            TripService tripService = ServiceManager.findService(TripService.class);
            tripService.deletedVoiceJobSchedulerByTravelId(getActivity(), travelId);
        });

        Map<String, String> map = new HashMap<>();
        map.put("TYPE", "3");
        ReportStartService.reportEvent("c_click_service_342", map);
    }

    private void onTripNotifyStatusChanged(UserTripModel model) {
        // Toggles the notify state: a trip that notifies now gets 0, and one that does not gets 1.
        boolean isTripNotify = TripUtils.isTripNotify(model);
        TripUtils.updateTripNotify(getActivity(), model, isTripNotify ? 0 : 1);
        Map<String, String> map = new HashMap<>();
        map.put("TYPE", "2");
        ReportStartService.reportEvent("c_click_service_342", map);
    }

    @Override
    public void onDestroy() {
        // Releases the fix listener and the presenter, and disposes the calendar insert and the
        // station lookup if they are still running.
        super.onDestroy();
        LocationManager.getInstance().removeListener(this);
        mTripPresenter.onDetach(getActivity());
        mTripPresenter.destroy();
        if (null != mAddCalendarEvent && !mAddCalendarEvent.isDisposed()) {
            mAddCalendarEvent.dispose();
        }
        if (null != mParseCityCode && !mParseCityCode.isDisposed()) {
            mParseCityCode.dispose();
        }
    }

    @Override
    public void onDetach() {
        // Dismisses the permission and share dialogs if they are showing, and removes both
        // location listeners so no fix reaches a detached fragment.
        super.onDetach();
        if (null != mPermissionDialog && mPermissionDialog.isShowing()) {
            mPermissionDialog.dismiss();
        }
        if (mShareDialog != null && mShareDialog.isShowing()) {
            mShareDialog.dismiss();
        }

        LocationManager.getInstance().removeListener(this);
        LocationManager.getInstance().removeListener(mRetryLocationListener);
    }

    public void openPermissionDialog(Activity activity) {
        // Keeps at most one dialog showing. It cannot be cancelled by back or an outside touch;
        // the right button opens location settings, and the left button has no handler code.
        if (null != mPermissionDialog && mPermissionDialog.isShowing()) {
            return;
        }
        mPermissionDialog =
                new CRGTCommonDialogBuilder(activity, 7).buildContent(getString(R.string.trip_text_location_permission))
                        .buildLeftText(activity.getString(com.tencent.qqpimsecure.R.string.remind_negative))
                        .buildRightText(activity.getString(com.tencent.qqpimsecure.R.string.remind_positive)).buildTwoButtonClickListener(new DialogTwoButtonClickListener() {
                            @Override
                            public void onRightClick() {
                                SystemUtil.gotoLocationSettingFix(getContext());
                            }

                            @Override
                            public void onLeftClick() {

                            }
                        }).createDialog();
        mPermissionDialog.setCanceledOnTouchOutside(false);
        mPermissionDialog.setCancelable(false);
        mPermissionDialog.show();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The whole list setup runs here in initView, each time the view is created.
        View view = inflater.inflate(R.layout.page_trip, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A location is requested on each resume unless onActivityResult just applied a returned
        // one; the skip lasts for one resume.
        if (!isNoNeedLocation) {
            startLocation();
        }
        isNoNeedLocation = false;

        // A finished share clears the dialog reference so the request fires only once, then asks
        // for incentive info for the shared trip's source type; showShareIncentiveDialog displays
        // the result.
        if (null != mShareDialog && mShareDialog.isShared()) {
            mShareDialog = null;
            getPresenter().loadShareIncentiveInfo(String.valueOf(mSharedTrip.sourceType));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the trip/arrangetime route opened by goSettingPage; only a non-null
        // "location" extra is applied.
        if (requestCode == 100 && data != null) {
            TripLocation location = data.getParcelableExtra("location");
            if (location != null) {
                isNoNeedLocation = true;
                upDataLocationData(location);
            }
        }
    }

    private void upDataLocationData(TripLocation location) {
        // Copies nine fields from the returned location into the matching number-ticket trip's
        // locationInfo and refreshes only that card; a trip whose locationInfo is null is left
        // unchanged.
        if (null == mTripListData || mTripListData.isEmpty()) {
            return;
        }
        for (TripListItem item : mTripListData) {
            if (item.type == 1) {
                continue;
            }
            UserTripModel tripModel = item.tripModel;
            if (null != tripModel && tripModel.isNumberTicket() && TextUtils.equals(item.tripModel.tripId, location.getTravelId())) {
                if (item.tripModel.locationInfo != null) {
                    item.tripModel.locationInfo.setIsOpenNotify(location.getIsOpenNotify());
                    item.tripModel.locationInfo.setIsSetStartLocation(location.getIsSetStartLocation());
                    item.tripModel.locationInfo.setFromAddress(location.getFromAddress());
                    item.tripModel.locationInfo.setSuggestTime(location.getSuggestTime());
                    item.tripModel.locationInfo.setNoticeTime(location.getNoticeTime());
                    item.tripModel.locationInfo.setFromLat(location.getFromLat());
                    item.tripModel.locationInfo.setFromLng(location.getFromLng());
                    item.tripModel.locationInfo.setDriveDistance(location.getDriveDistance());
                    item.tripModel.locationInfo.setDriveDuration(location.getDriveDuration());
                    updateTripList(item.tripModel.tripId);
                }
            }
        }
    }

    public ShareTripDialog mShareDialog;
    public UserTripModel mSharedTrip;
    public ShareWxController shareWxController;

    private ShareParams buildValue(Bitmap bitmap, boolean showTitle) {
        // Builds share parameters from mSharedTrip, which must be set first. Passenger and seat
        // details come only from the first ticket, and passing a null bitmap marks the share as
        // having no map.
        ShareParams.Builder builder = new ShareParams.Builder();

        builder.setDescription(getString(R.string.share_trip_desc));

        builder.setUrl(mSharedTrip.shareUrl);

        builder.setTravelId(mSharedTrip.tripId);
        builder.setStartTimes(String.valueOf(mSharedTrip.startTime));
        builder.setStartStation(mSharedTrip.startStation);
        builder.setArrivalStation(mSharedTrip.endStation);
        builder.setArrivalTimes(String.valueOf(mSharedTrip.endTime));
        builder.setTrainNumber(mSharedTrip.trainNumber);
        builder.setShowBonusFlag(true);
        builder.setIsWxMini(true);
        builder.setLocalShare(false);
        builder.setImage(showTitle);
        builder.isHaveMap(bitmap != null);
        List<TripTicketEntity> ticketEntityList = mSharedTrip.tripTicketEntityList;
        if (ticketEntityList != null && !ticketEntityList.isEmpty()) {
            builder.setPassengerName(mSharedTrip.tripTicketEntityList.get(0).passengerName);
            builder.setTrainSeat(mSharedTrip.tripTicketEntityList.get(0).seatNo);
            builder.setTrainType(mSharedTrip.tripTicketEntityList.get(0).seatType);
            builder.setCarriageNo(mSharedTrip.tripTicketEntityList.get(0).carriageNo);
        }
        return builder.build();
    }

    private void showTicketWindow(UserTripModel userTripModel) {
        // Returns when the trip or its ticket list is empty. One dialog instance is reused; its
        // arguments are replaced on every call, and it is shown only when not already added.
        if (userTripModel == null) {
            return;
        }

        List<TripTicketEntity> ticketEntityList = userTripModel.tripTicketEntityList;

        if (ticketEntityList == null || ticketEntityList.size() <= 0) {
            return;
        }

        if (mShareTicketDialog == null) {
            mShareTicketDialog = new ShareTicketDialog();
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("Trip", userTripModel);
        bundle.putParcelableArrayList("Ticket", (ArrayList<? extends TripTicketEntity>) userTripModel.tripTicketEntityList);
        mShareTicketDialog.setArguments(bundle);
        if (!mShareTicketDialog.isAdded()) {
            mShareTicketDialog.show(getChildFragmentManager(), "mShareTicketDialog");
        }

    }

    @Override
    public void showShareIncentiveDialog(List<ShareIncentiveEntity> list) {
        // Shows the coupon dialog using DTOs converted by the buildValue overload below.
        new ShareIncentiveDialog(getActivity(), buildValue(list), new ShareCouponController()).show();
    }

    private List<? extends ShareIncentiveDto> buildValue(List<ShareIncentiveEntity> list) {
        // Copies each incentive entity field by field into a new DTO, keeping the list order; the
        // list must be non-null, and an empty list gives an empty result.
        ArrayList<ShareIncentiveDto> dtoList = new ArrayList<>();
        for (ShareIncentiveEntity entity : list) {
            ShareIncentiveDto dto = new ShareIncentiveDto();
            dto.setButtonTitle(entity.getButtonTitle());
            dto.setCouponContent(entity.couponContent);
            dto.setCouponUrl(entity.couponUrl);
            dto.setPrizeNo(entity.prizeNo);
            dto.setCouponHint(entity.couponHint);
            dto.setCouponTitle(entity.couponTitle);
            dto.setCouponId(entity.couponId);
            dto.setType(entity.type);
            dto.setCouponIcon(entity.couponIcon);
            dto.setServiceType(entity.serviceType);
            dto.setIsCoupon(entity.getIsCoupon());
            dto.setServiceRoute(entity.serviceRoute);
            dtoList.add(dto);
        }
        return dtoList;
    }

}
