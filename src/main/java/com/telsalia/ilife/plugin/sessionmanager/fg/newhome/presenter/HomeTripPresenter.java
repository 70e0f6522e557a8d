/*
 * Keeps the home screen's current trip and trip list in step with the trip manager that
 * TripService provides. refreshTrip(int) turns a refresh type into a manager request. Results
 * arrive through tCallback.sortTripFinish, which passes the list and its first entry to
 * updateMainTrip. updateMainTrip replaces mCurrentTripList, carries over nodes and the reminder
 * when the trip has not changed, and fetches the trip detail when the trip changed or has no
 * nodes. Detail responses are posted to the main thread and merged by onLoadTripDetail. mCallBack
 * must be set before refreshing, because updates are not reported while it is null.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.newhome.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.common.service.RefreshListener;
import com.telsalia.ilife.common.service.TripService;
import com.telsalia.ilife.common.service.entities.trip.TrainNodeEntity;
import com.telsalia.ilife.common.service.entities.trip.TripActInfoEntity;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.common.service.trip.EmptyTCallback;
import com.telsalia.ilife.common.service.trip.ITripManager;
import com.telsalia.ilife.common.service.trip.TCallback;
import com.telsalia.ilife.common.service.trip.TripChangeCallback;
import com.telsalia.ilife.protocol.trip.TripEntityFactory;
import com.telsalia.ilife.protocol.trip.response.TravelGetTravelByIDResponse;
import com.telsalia.router.ParamBuilder;
import com.telsalia.service.ServiceManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeTripPresenter {
    public static final String PARAM_TRIPS = "trips";
    public static final String ACTION_TRIPS_INITIALED = "action_trips_initialed";
    /**
     * Codes passed to refreshTrip. The same values come back as the code in sortTripFinish, where
     * the code is compared with CRGT_WIFI.
     */
    public static class RefreshType {
        public static final int INIT = 0;
        public static final int HAND = 1;
        public static final int AUTO = 2;
        public static final int LOGIN = 3; //登录刷新
        public static final int LOGOUT = 4; //登出刷新
        public static final int CRGT_WIFI = 5; //wifi回调刷新
    }
    /**
     * Replaced by updateMainTrip and onLoadTripDetail. Both read its nodes, actions or reminder
     * before replacing it.
     */
    public UserTripModel mCurrentTripEntity;
    /**
     * Stays empty until the first non-empty list arrives, and that change is what triggers the
     * ACTION_TRIPS_INITIALED broadcast.
     */
    public List<UserTripModel> mCurrentTripList = new ArrayList<>();
    public RefreshListener mRefreshListener;
    /**
     * Detail responses arrive in a network callback, and this handler moves onLoadTripDetail onto
     * the main looper.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ITripManager mTripManager;
    public Context context;

    /**
     * Holds the code of the last non-empty list that was applied, and is -1 until then. Once it is
     * set, later CRGT_WIFI results are ignored.
     */
    public int mTriggerType = -1;
    public HomeTripPresenter(Context context) {
        // The trip manager and the refresh-count listener are set up here. tCallback is added
        // later, by the INIT and AUTO refresh paths.
        mTripManager = ServiceManager.findService(TripService.class).getTripManager();
        initRefreshListener();
        this.context = context;
    }

    public void refreshTrip(int refreshType) {
        // Unknown types, including CRGT_WIFI, fall back to a silent refresh. For example,
        // refreshTrip(3) only asks the manager to request trips on login, and the results come
        // back through any callback already added.
        switch (refreshType) {
            case RefreshType.HAND:
                refreshTrip();
                break;
            case RefreshType.AUTO:
                refreshTripSilent();
                break;
            case RefreshType.LOGIN:
                mTripManager.requestTripOnLogin();
                break;
            case RefreshType.LOGOUT:
                mTripManager.logout();
                break;
            case RefreshType.INIT:
                initTripData();
                break;
            default:
                refreshTripSilent();
                break;
        }

    }

    /**
     * 手动刷新
     */
    private void refreshTrip() {
        // A manual refresh requests the trip list and, separately, the detail of the trip
        // currently shown. The detail call returns at once when there is no current trip.
        mTripManager.requestTripOnRefresh();
        loadTripDetailFromServer(mCurrentTripEntity);
    }

    /**
     * 静默刷新
     */
    private void refreshTripSilent() {
        // tCallback is added even when logged out, and it is added again each time this or
        // initTripData runs.
        mTripManager.addCallback(tCallback);
        if (AccountTools.isLogin()) {
            mTripManager.initLoadDb();
            mTripManager.requestTripOnSilentRefresh();
        }
    }

    private void initRefreshListener() {
        mRefreshListener = new RefreshListener() {
            @Override
            public void onStartRefresh(boolean pullToRefresh) {
                // Start and stop of a refresh both go to mCallBack.onNumRefresh. The second
                // argument is true on start and false on stop.
                updateMainTrip(pullToRefresh, true);
            }
            @Override
            public void onStopRefresh(boolean pullToRefresh) {
                updateMainTrip(pullToRefresh, false);
            }
        };
        ServiceManager.findService(TripService.class).setRefreshNumListener(mRefreshListener);

    }
    private void initTripData(){
        mTripManager.addCallback(tCallback);
        if (AccountTools.isLogin()) {
            mTripManager.initLoadDb();
            mTripManager.requestTripOnAppStart();
        }
    }

    /*
     * 加载用户行程详情
     * */
    private void loadTripDetailFromServer(final UserTripModel entity) {
        // No request is made for a null trip or for one without a tripId.
        if (entity == null || TextUtils.isEmpty(entity.tripId))
            return;
        ServiceManager.findService(TripService.class).getUserTripDetail(entity.tripId, new Callback<Response<TravelGetTravelByIDResponse>>() {
            @Override
            public void onSuccess(Response<TravelGetTravelByIDResponse> responseResponse) {
                // Only a zero code with user trip info and at least one train schedule entry is
                // converted. Other responses and failures leave the current trip unchanged.
                if (responseResponse.body().code == 0) {
                    if (responseResponse.body().data != null
                            && responseResponse.body().data.userTripInfo != null
                            && responseResponse.body().data.trainSchedule != null
                            && responseResponse.body().data.trainSchedule.size() > 0) {
                        final UserTripModel build = TripEntityFactory.create(responseResponse.body().data);
                        mainHandler.post( ()-> onLoadTripDetail(build));
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
            }
        });
    }

    /*
     * 加载用户行程详情结束
     * */
    private void onLoadTripDetail(UserTripModel entity) {
        // A detail that arrives for a trip that is no longer current is ignored.
        if (entity != null && mCurrentTripEntity != null
                && !TextUtils.isEmpty(entity.tripId)
                && entity.tripId.equals(mCurrentTripEntity.tripId)) {
            // The detail replaces the trip model but keeps the old action list, and keeps the old
            // reminder when the new one is empty.
            List<TripActInfoEntity> backUpActions = mCurrentTripEntity.actionInfos;
            if (TextUtils.isEmpty(entity.homeReminder)) {
                entity.homeReminder = mCurrentTripEntity.homeReminder;
            }
            mCurrentTripEntity = entity;
            mCurrentTripEntity.actionInfos = backUpActions;
            // A copy of the list is passed so that updateMainTrip's clear() does not empty the
            // list it then adds back. Because the tripId matches, the detail is fetched again only
            // if vNode is null or empty.
            updateMainTrip(new ArrayList<>(mCurrentTripList), mCurrentTripEntity);
        }
    }

    /**
     * Overload used by the refresh listener, which passes both flags straight to onNumRefresh.
     */
    private void updateMainTrip(boolean pullToRefresh, boolean refreshAnim) {
        if (mCallBack != null) {
            mCallBack.onNumRefresh(pullToRefresh, refreshAnim);
        }
    }

    private void updateMainTrip(final List<UserTripModel> tripList, final UserTripModel currentTrip) {
        //第一次下发行程时发送广播通知
        if (mCurrentTripList.size() == 0 && tripList != null && tripList.size() > 0) {
            Intent intent = new Intent(ACTION_TRIPS_INITIALED);
            intent.putExtra(PARAM_TRIPS, UserTripModel.toSimpleTripEntity(tripList));
            if (context != null) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
        mCurrentTripList.clear();
        if (tripList != null) {
            mCurrentTripList.addAll(tripList);
        }

        // Trips count as the same when both are null, they are the same object, or their tripIds
        // are equal. For the same trip, nodes missing from the new model are taken from the old
        // one.
        boolean different = !sameTrip(mCurrentTripEntity, currentTrip);
        if (!different && mCurrentTripEntity != null) {
            List<TrainNodeEntity> backUpNodes = mCurrentTripEntity.vNode;
            if (backUpNodes != null && currentTrip != null && currentTrip.vNode == null) {
                currentTrip.vNode = backUpNodes;
            }
        }
        //同一行程且新的首页提醒为空时，沿用旧的提醒
        if (!different && mCurrentTripEntity != null && currentTrip != null && TextUtils.isEmpty(currentTrip.homeReminder)
                && !TextUtils.isEmpty(mCurrentTripEntity.homeReminder)) {
            currentTrip.homeReminder = mCurrentTripEntity.homeReminder;
        }
        mCurrentTripEntity = currentTrip;

        // Example: the same tripId with nodes restored gives different=false and noNodes=false, so
        // no request is made. A new tripId requests the detail and posts tripData_refresh.
        boolean noNodes = mCurrentTripEntity == null || mCurrentTripEntity.vNode == null
                || mCurrentTripEntity.vNode.isEmpty();
        if (different || noNodes) {
            loadTripDetailFromServer(currentTrip);
        }

        if (different) {
            EventBus.getDefault().post("tripData_refresh");
        }
        if (mCallBack != null) {
            // mCallBack receives the live mCurrentTripList field itself, not a copy.
            mCallBack.loadTripOver(mCurrentTripList, mCurrentTripEntity);
        }
    }


    private boolean sameTrip(UserTripModel tripOld, UserTripModel tripNew) {
        // Compares by reference first, then by tripId. One null and one non-null trip count as
        // different.
        if (tripOld == tripNew) {
            return true;
        }
        if (tripOld != null && tripNew != null) {
            return tripOld.tripId.equals(tripNew.tripId);
        }

        return false;
    }

    /**
     * onNumRefresh reports the start and stop of a refresh, and loadTripOver reports the list and
     * current trip after each update.
     */
    public interface LoadCallBack {
        void onNumRefresh(boolean isPullToRefresh, boolean isSilent);

        void loadTripOver(List<UserTripModel> simpleTripEntityList, UserTripModel currentTrip);
    }

    public LoadCallBack mCallBack;

    public void setCallBack(LoadCallBack back) {
        mCallBack = back;
    }

    /**
     * Adds a further listener to the trip manager alongside tCallback.
     */
    public void setTripCallBack(TripChangeCallback callback){
       if (mTripManager != null) {
            mTripManager.addCallback(callback);
       }
    }

    public TCallback tCallback = new EmptyTCallback() {
        @Override
        public void sortTripFinish(final int code, ArrayList<UserTripModel> tripList) {
            if (tripList != null && !tripList.isEmpty()) {
                // A CRGT_WIFI result is skipped once any list has been applied. Example: with
                // mTriggerType=-1 and code 5, the list is applied and mTriggerType becomes 5, so a
                // second code 5 returns early.
                if (mTriggerType != -1 && code == RefreshType.CRGT_WIFI){
                    return;
                }
                mTriggerType = code;
                // The first entry of the sorted list becomes the current trip.
                final UserTripModel build = tripList.get(0);
                updateMainTrip(tripList, build);
            } else {
                // A null or empty list clears the list and the current trip, and mCallBack is
                // still notified.
                updateMainTrip(null, null);
            }
        }

        @Override
        public void showAddWifiTrip(int code, UserTripModel entity) {
            // Without a context, no event is reported and no page is opened.
            if (context == null) {
                return;
            }
            ReportStartService.reportEvent("p_open_service_47");
            // Opens the train station page with the trip's date, train number, total time and
            // miles, marked as coming from wifi.
            ParamBuilder builder = new ParamBuilder();
            builder.withLong("date", entity.date);
            builder.withString("trainNumber", entity.trainNumber);
            builder.withInt("totalTime", entity.totalTime);
            builder.withInt("miles", entity.miles);
            builder.withString("from", "wifi");

            CRGTRouter.to(context, "trip/TrainNumberStationPage", builder);
        }
    };
}
