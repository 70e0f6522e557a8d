/*
 * Drives the trip tab. It listens for login, logout, add-trip and auth broadcasts, and registers a
 * callback with TripService whose sorted trip list becomes date-header and trip rows for the view.
 * Once a list is shown, it sends per-trip requests for actions and recommendations, train stop
 * nodes, weather and travel time; each reply changes the shared trip models and asks the view to
 * refresh. Per-trip results are kept in maps keyed by trip id so that the next rebuild of the rows
 * applies them again. onAttach creates the model, callback and maps, so it must run before the
 * other calls; onDetach undoes it.
 */
package com.telsalia.ilife.plugin.trip.triptab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;

import androidx.activity.ComponentActivity;

import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.location.LocationInfo;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.TripService;
import com.telsalia.ilife.common.service.entities.trip.TripActInfoEntity;
import com.telsalia.ilife.common.service.entities.trip.TripLocation;
import com.telsalia.ilife.common.service.entities.trip.TripRecommendEntity;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.common.service.trip.TCallback;
import com.telsalia.ilife.common.weather.WeatherInfo;
import com.telsalia.ilife.common.weather.WeatherItem;
import com.telsalia.ilife.common.weather.WeatherManager;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.callback.CommonTCallback;
import com.telsalia.ilife.plugin.trip.entity.TripListItem;
import com.telsalia.ilife.plugin.trip.mvpmodel.QueryModel;
import com.telsalia.ilife.plugin.trip.request.TravelTimeRequest;
import com.telsalia.ilife.plugin.trip.response.TravelTimeResponse;
import com.telsalia.ilife.plugin.trip.util.AccountUtil;
import com.telsalia.ilife.plugin.trip.util.TripUtils;
import com.telsalia.ilife.plugin.trip.view.CoreManager;
import com.telsalia.ilife.protocol.trip.ShareIncentiveEntity;
import com.telsalia.ilife.protocol.trip.TripEntityFactory;
import com.telsalia.ilife.protocol.trip.response.GetShareIncentiveInfoResponse;
import com.telsalia.ilife.protocol.trip.response.TravelGetActionResponse;
import com.telsalia.ilife.protocol.trip.response.TravelGetTravelByIDResponse;
import com.telsalia.ilife.util.share.ShareModel;
import com.telsalia.router.ParamBuilder;
import com.telsalia.service.ServiceManager;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.obvidor.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;

@SuppressWarnings("all")
public class TripPresenter extends MvpBasePresenter<TripPageView> {
    /**
     * Set in init and ordered by ascending startTime. Because it is static, all instances share
     * it, and it stays null until init has run once.
     */
    public static Comparator<UserTripModel> sComparator;//按开始时间排序
    /**
     * Keeps init from registering the broadcast receiver twice; onDetach clears it after
     * unregistering.
     */
    public boolean mReceiverRegistered = false;
    public static final String ADD_TRIP = "com.trip.add"; //添加行程
    public static final String TRIP_TAB = "TRIP_TAB"; // tab点击

    public TCallback mCallback;
    public QueryModel mMvpModel;
    public HashSet<String> mTripIds;
    /**
     * Holds date headers whose weather was not available when the rows were built; loadWeather
     * requests weather for each one and then empties the set.
     */
    public HashSet<TripListItem.DateItem> mPendingWeatherTrips;// 由于天气数据可能未加载到，新错过行程时，无天气信息，此需等待后加载
    /**
     * Maps trip id to its action list; loadTripsActions fills it and addDateItem copies it back
     * onto the models on each rebuild.
     */
    public HashMap<String, List<TripActInfoEntity>> mCacheAction;
    public HashMap<String, List<TripRecommendEntity>> mMenuAction;
    /**
     * Maps trip id to values from a travel-time reply, filled in assembleRequestPost and applied
     * again in addDateItem.
     */
    public HashMap<String, Long> mDistanceData;
    public HashMap<String, Long> mTimeData;
    /**
     * Rows from the last addDateItem call, read by loadSyncNumberTicket; null when the last result
     * was empty.
     */
    public List<TripListItem> mItemData;
    public CoreManager mCoreManager;
    /**
     * sortTripFinish compares the callback's trigger type with this value and TRIGGER_TYPE_TIMER
     * to decide whether the list is rebuilt.
     */
    public static final int TRIGGER_TYPE_SYNC = 24;//两次刷新时间过短触发的刷新因没有实际变化直接显示时间和提示刷新成功
    public static final int TRIGGER_TYPE_TIMER = 1;
    /**
     * Cleared by each TripService callback once a result or sync count arrives.
     */
    public boolean mFetching = false;// 是否正在查询行程

    public BroadcastReceiver mLoginStatusReceiver;

    /**
     * Creates the model and comparator, creates and registers the receiver when none is
     * registered, and swaps in a new TripService callback.
     */
    private void init(ComponentActivity activity) {
        mMvpModel = new QueryModel();
        sComparator = (t1, t2) -> Long.compare(t1.startTime, t2.startTime);
        // The receiver is only created while unregistered, so calling init again keeps the
        // instance that is already registered and that onDetach will unregister.
        if (!mReceiverRegistered) mLoginStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // On logout only the view changes. Login, add-trip and auth success show the
                // logged-in view and ask the service for a fresh list.
                if ("mobile_account_logouted".equals(intent.getAction())) {
                    ifViewAttached(TripPageView::showLogoutView);
                } else if (TextUtils.equals("mobile_account_logined", intent.getAction())
                    || TextUtils.equals(ADD_TRIP, intent.getAction())
                    || TextUtils.equals("action_auth_12306_success", intent.getAction())) {
                    ifViewAttached(TripPageView::showLoginView);
                    loadTripData();
                }
            }
        };
        if (!mReceiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("mobile_account_logined");
            intentFilter.addAction("mobile_account_logouted");
            intentFilter.addAction("action_auth_12306_success");
            intentFilter.addAction(ADD_TRIP);
            // Registered on the activity passed to onAttach; onDetach unregisters it through the
            // context it receives.
            activity.registerReceiver(mLoginStatusReceiver, intentFilter);
            mReceiverRegistered = true;
        }

        // Removes the previous callback first, so one TripService event never reaches both an old
        // and a new callback.
        if (mCallback != null) ServiceManager.findService(TripService.class).removeCallback(mCallback);
        mCallback = new CommonTCallback(activity) {
            // Copy of the list last shown, used to tell whether a sync result changed anything.
            public ArrayList<UserTripModel> tripModels;

            @Override
            public void sortTripFinish(int type, ArrayList<UserTripModel> result) {
                // Sorting happens before the comparison because equals compares trip ids position
                // by position.
                if (!TripUtils.isCollectionEmpty(result)) {
                    Collections.sort(result,sComparator);
                }
                boolean equal = equals(result, tripModels);

                // A timer trigger never rebuilds the rows, and a sync trigger rebuilds only when
                // the ids differ. For example, a sync giving [a,b] after [a,b] only updates the
                // refresh time, while a sync giving [a,c] rebuilds the rows.
                if ((type == TRIGGER_TYPE_TIMER) || (type == TRIGGER_TYPE_SYNC && equal)) {
                    if (result != null) ifViewAttached(TripPageView::showTimeUpdate);//最后刷新时间
                    return;
                }
                // Stores a copy, so later changes to the service's list do not alter the snapshot
                // used for comparison.
                tripModels = (result == null) ? null : new ArrayList<>(result);
                mFetching = false;
                ifViewAttached(view -> showTripList(view, tripModels, mCacheAction, mMenuAction,
                    mDistanceData, mTimeData));
            }

            @Override
            public void updateTripFinishFromServerAnd12306() {
                mFetching = false;
                ifViewAttached(TripPageView::showTimeUpdate);
            }

            @Override
            public void syn12306Succ(int count) {
                mFetching = false;
                CRGTToastUtil.showToast(ResUtil.getPluginResources().getString(R.string.sync_n_trip, count));
            }

            // Compares tripIds index by index. The same reference, including both null, counts as
            // equal; one null or a size difference counts as unequal.
            public boolean equals(ArrayList<UserTripModel> first, ArrayList<UserTripModel> second) {
                if (first == second) return true;
                if (first != null && second != null) {
                    int length = first.size();
                    if (second.size() != length) return false;
                    for (int i = 0; i < length; i++) {
                        if (!TextUtils.equals(first.get(i).tripId, second.get(i).tripId))
                            return false;
                    }
                    return true;
                }
                return false;
            }

            // Builds rows only for a logged-in user, then starts the follow-up loads that fill in
            // weather, location, station nodes and actions for the rows just shown.
            private void showTripList(TripPageView tripPageView, ArrayList<UserTripModel> result,
                HashMap<String, List<TripActInfoEntity>> cacheAction,
                HashMap<String, List<TripRecommendEntity>> menuAction,
                HashMap<String, Long> driveDistance, HashMap<String, Long> driveTime) {


                if (!TripUtils.isCollectionEmpty(result)) {
                    Collections.sort(result, sComparator);
                }

                if (!AccountUtil.isLogined()) {
                    onLogout();
                    return;
                }

                // Both the field and the view get the same list, so later changes to the models
                // show on updateTripList without a rebuild.
                List<TripListItem> itemData = addDateItem(result, cacheAction, menuAction, driveDistance, driveTime);
                mItemData = itemData;
                // Runs after addDateItem, so it sees the headers this build added to
                // mPendingWeatherTrips.
                loadWeather();

                tripPageView.showTripList(itemData);
                tripPageView.startLocation();
                loadStationFromServer(result);
                loadTripsActions(result);
            }

        };

        ServiceManager.findService(TripService.class).addCallback(mCallback);
    }

    private void loadTripData() {
        // Results come back through mCallback, mainly sortTripFinish.
        ServiceManager.findService(TripService.class).requestTripOnRefresh();
    }

    /**
     * 获取行程对应的操作列表
     *
     * @param result 行程数据
     */
    private void loadTripsActions(List<UserTripModel> result) {
        // A trip is skipped only when both its action and recommend lists are non-empty; if either
        // one is missing, both are fetched again.
        if (TripUtils.isCollectionEmpty(result)) return;
        for (int i = 0; i < result.size(); i++) {
            UserTripModel tripModel = result.get(i);
            if (tripModel.actionInfos != null
                && tripModel.actionInfos.size() != 0
                && tripModel.recommendInfos != null
                && tripModel.recommendInfos.size() != 0) continue;

            mMvpModel.getTripActions(tripModel.tripId, new EncryptJsonCallback<TravelGetActionResponse>() {
                @Override
                public void onSuccess(Response<TravelGetActionResponse> response) {
                    // Applied only for code 0 with data, and only while the view is attached;
                    // otherwise the model stays as it was.
                    if (response.body().code == 0 && response.body().data != null) {
                        ifViewAttached(tripPageView -> {
                            tripModel.actionInfos = TripEntityFactory.create(response.body());
                            tripModel.recommendInfos = TripEntityFactory.createRecommend(response.body());
                            // Also caching the lists lets the next addDateItem rebuild restore
                            // them on fresh models.
                            if (mCacheAction != null)
                                mCacheAction.put(tripModel.tripId, tripModel.actionInfos);
                            if (mMenuAction != null)
                                mMenuAction.put(tripModel.tripId, tripModel.recommendInfos);
                            ifViewAttached(TripPageView::updateTripList);
                        });
                    }
                }

                @Override
                public void onError(int i, String s) {

                }
            });
        }
    }

    /**
     * 接口返回正确的车站天气可能延后，数据全部返回后，请求天气
     */
    private void loadWeather() {
        // Each pending header sends a station-name weather search. A result with code 0 fills in
        // the city, the city code and the weather text.
        if (!TripUtils.isCollectionEmpty(mPendingWeatherTrips)) {
            for (TripListItem.DateItem dateItem : mPendingWeatherTrips) {
                WeatherManager.getInstance().searchforcastsweatherForStationname(dateItem.stationName, (i, cityWeatherInfo) -> {
                    if (i == 0) {
                        dateItem.cityName = cityWeatherInfo.getCityName();
                        dateItem.cityCode = mMvpModel.getCityNameCodeMap().get(cityWeatherInfo.getCityName());
                        // The lookup time comes from the header timestamp, which addDateItem sets
                        // to the trip's end time.
                        WeatherItem weatherItem = cityWeatherInfo.getWeather(TripUtils.getWeatherTime(dateItem.timestamp));
                        if (weatherItem != null) {
                            dateItem.weather = TripUtils.getWeatherText(weatherItem.getWeather(), weatherItem.getTemperature());

                            // The view refreshes only when a weather entry exists for that time.
                            ifViewAttached( TripPageView::updateTripList);
                        }
                    }
                });
            }
            // The set is emptied as soon as the searches are sent, so a failed lookup is retried
            // only if a later build adds the header again.
            mPendingWeatherTrips.clear();
        }
    }

    /**
     * Walks the sorted trips. Whenever the calendar day of a trip's start differs from the last
     * header's day, it adds a date header (type 1); then it adds the trip row (type 0). Empty
     * input returns null.
     */
    private List<TripListItem> addDateItem(List<UserTripModel> mList, HashMap<String,
        List<TripActInfoEntity>> mCacheAction, HashMap<String, List<TripRecommendEntity>> mMenuAction,
        HashMap<String, Long> mDistanceData, HashMap<String, Long> mTimeData) {
        if (TripUtils.isCollectionEmpty(mList)) {
            return null;
        }
        List<TripListItem> mItemData = new ArrayList<>();
        TripListItem tripListItem;//行程数据
        // Starting at 0 makes the first trip always get a header, unless it starts on the epoch
        // day itself.
        long tempDateMillSeconds = 0L;

        Time tempTime = new Time();
        int y;
        int m;
        int d;

        for (UserTripModel tripModel : mList) {
            tempTime.set(tempDateMillSeconds);
            y = tempTime.year;
            m = tempTime.month;
            d = tempTime.monthDay;
            // Example: trips starting at 09:00 and 18:00 on one day and 08:00 the next day give
            // header, trip, trip, header, trip.
            tempTime.set(tripModel.getRealtimeStart());
            //判断是否跨天，是否需要添加日期
            if (y != tempTime.year || m != tempTime.month || d != tempTime.monthDay) {
                //更新时间，添加日期
                tempDateMillSeconds = tripModel.getRealtimeStart();
                tripListItem = new TripListItem(1);// 日期项
                TripListItem.DateItem dateItem = new TripListItem.DateItem();
                // Timestamp and station come from the trip's end, so weather is for the arrival
                // station at arrival time, while the date and weekday come from the start.
                dateItem.timestamp = tripModel.getRealtimeEnd();
                dateItem.stationName = tripModel.endStation;
                dateItem.formatDate = TripUtils.getDateStr(tripModel.getRealtimeStart());// 格式化的日期
                dateItem.week = TripUtils.getWeek(tripModel.getRealtimeStart());
                tripListItem.dateItem = dateItem;

                // The cached lookup fills the header at once; on a miss the header is queued for
                // loadWeather.
                WeatherInfo weatherItem = WeatherManager.getInstance().getWeatherInfo(tripModel.endStation, tripModel.getRealtimeEnd());
                if (weatherItem != null) {
                    dateItem.cityName = weatherItem.getCityName();
                    dateItem.cityCode = mMvpModel.getCityNameCodeMap().get(weatherItem.getCityName());
                    WeatherItem wp = weatherItem.getWeather(tripModel.getRealtimeEnd());
                    if (wp != null) {
                        // This path stores the raw weather string, while loadWeather stores text
                        // built from weather and temperature.
                        dateItem.weather = wp.getWeather();
                    }
                } else {
                    if (mPendingWeatherTrips == null) mPendingWeatherTrips = new HashSet<>();
                    mPendingWeatherTrips.add(dateItem);
                }
                mItemData.add(tripListItem);
            }
            tripListItem = new TripListItem(0);// 行程项

            // Map lookups return null for trips not yet fetched, and that null replaces whatever
            // list the model held.
            if (mCacheAction != null) {
                tripModel.actionInfos = mCacheAction.get(tripModel.tripId);
            }

            if (mMenuAction != null) {
                tripModel.recommendInfos = mMenuAction.get(tripModel.tripId);
            }

            // The value from mDistanceData is set as the drive distance and the value from
            // mTimeData as the drive duration. Both maps must exist, which onAttach ensures.
            if (tripModel.locationInfo != null) {
                Long time = mDistanceData.get(tripModel.tripId);
                Long distance = mTimeData.get(tripModel.tripId);
                if (time != null) tripModel.locationInfo.setDriveDistance(time);
                if (distance != null) tripModel.locationInfo.setDriveDuration(distance);
            }
            tripListItem.tripModel = tripModel;
            mItemData.add(tripListItem);
        }

        // %%%     去重数据
        if (!Utils.isEmpty(mItemData)) {
            // The set is reused and cleared on every build, so it holds only the ids of this list.
            if (mTripIds == null) {
                mTripIds = new HashSet<>();
            } else
                mTripIds.clear();
            for (ListIterator<TripListItem> it = mItemData.listIterator(); it.hasNext(); ) {
                TripListItem t = it.next();
                if (t.tripModel == null) continue;
                if (mTripIds.contains(t.tripModel.tripId))
                    //去重数据
                    it.remove();
                else mTripIds.add(t.tripModel.tripId);
            }
        }
        // %%%    去重数据  end!!
        return mItemData;
    }

    /**
     * 是否需要强制查询(强制查询功能上与页面交互中查询有些许区别)
     * <p>
     * 不在站点范围内 && 行程未到运行时间，进行请求
     */
    public boolean isForceSearchTime(String tripId, long realtimeStart, double locationLatitude, double locationLongitude, TripLocation tripLocation) {
        // True when the user is outside the station range and the trip is not yet running.
        boolean inTrainStation = getCoreManager().isInTrainStation(tripId, realtimeStart, locationLatitude, locationLongitude, tripLocation);
        boolean startTime = !getCoreManager().isTimeToRunning(realtimeStart);

        return !inTrainStation && startTime;
    }

    /**
     * 不在站点范围内 && 行程未到运行时间 && 已过建议出发时间，进行请求
     */
    public boolean isSearchTime(String tripId, long realtimeStart, double locationLatitude, double locationLongitude, TripLocation tripLocation) {
        // Adds a third condition to isForceSearchTime's two: the suggested departure time must
        // have passed.
        boolean inTrainStation = getCoreManager().isInTrainStation(tripId, realtimeStart, locationLatitude, locationLongitude, tripLocation);
        boolean startTime = !getCoreManager().isTimeToRunning(realtimeStart);
        boolean AfterSuggestTime = getCoreManager().isAfterSuggestTime(tripLocation, realtimeStart);

        return !inTrainStation && startTime && AfterSuggestTime;
    }

    /**
     * A missing location yields 0.0 for both coordinates, so the range checks still get numbers.
     */
    private double getLon(LocationInfo locationInfo) {
        return locationInfo == null ? 0.0d : locationInfo.getLongitude();
    }

    private double getLat(LocationInfo locationInfo) {
        return locationInfo == null ? 0.0d : locationInfo.getLatitude();
    }

    /**
     * Created lazily on first use and kept for the presenter's lifetime.
     */
    public CoreManager getCoreManager() {
        if (mCoreManager == null) {
            mCoreManager = new CoreManager();
        }
        return mCoreManager;
    }


    /**
     * When logged out it only shows the logout view and sends no request.
     */
    public void loadAllData() {
        if (!AccountUtil.isLogined()) {
            onLogout();
            return;
        }
        loadTripData();
    }

    /**
     * A dialog appears only for code 0 with a non-empty data list; errors change nothing.
     */
    public void loadShareIncentiveInfo(String channelId) {
        new ShareModel().getShareIncentiveInfoV2(channelId, new EncryptJsonCallback<GetShareIncentiveInfoResponse>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(Response<GetShareIncentiveInfoResponse> response) {
                if (response.body().data != null && response.body().code == 0) {
                    List dataBeans = response.body().data;
                    if (!dataBeans.isEmpty()) {
                        ifViewAttached(view -> view.showShareIncentiveDialog(ShareIncentiveEntity.convert(dataBeans)));
                    }

                }
            }
        });
    }

    /**
     * 获取车次站点信息
     */
    public void loadStationFromServer(ArrayList<UserTripModel> result) {
        // Only trips for which isNumberTicket is true are queried. The request is sent only if the
        // view is attached at call time, and the stop nodes are applied only if it is still
        // attached when the reply arrives.
        if (result == null) return;
        for (UserTripModel item : result) {
            if (!item.isNumberTicket()) continue;
            ifViewAttached(mTripPageView ->
                mMvpModel.getTrainAllNodeDetail(item.tripId, new EncryptJsonCallback<TravelGetTravelByIDResponse>() {
                    @Override
                    public void onSuccess(Response<TravelGetTravelByIDResponse> response) {
                        ifViewAttached(tripPageView -> {
                            if (response.body().code == 0 && response.body().data != null) {
                                item.vNode = TripEntityFactory.createTrainNodes(response.body().data.trainSchedule);
                                tripPageView.updateTripList();
                            }
                        });
                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                }));
        }
    }


    /**
     * 同步&发起查询距离
     *
     * @param isForceSearch 强制查询，true 时按强制查询条件判断是否请求
     */
    public void loadSyncNumberTicket(boolean isForceSearch) {
        // For each trip row that has location info and isNumberTicket true, chooses a start point
        // and requests travel time; the end point is always the trip's destination. Rows that need
        // the device location are skipped while it is null.
        if (mItemData == null || mItemData.isEmpty()) return;
        ifViewAttached(tripPageView -> {
            // Without permission, no row is processed.
            if (!tripPageView.hasPermission())
                return;
            else {
                for (TripListItem item : mItemData) {
                    if (item.type == 1) {
                        continue;
                    }
                    UserTripModel tripModel = item.tripModel;
                    if (tripModel == null) {
                        continue;
                    }

                    LocationInfo locationInfo = tripPageView.getLocationInfo();
                    if (!tripModel.isNumberTicket() || tripModel.locationInfo == null)
                        continue;
                    if (mMvpModel == null) {
                        mMvpModel = new QueryModel();
                    }
                    TravelTimeRequest post = new TravelTimeRequest();
                    TripLocation locationInfo2 = tripModel.locationInfo;
                    post.params.travelId = tripModel.tripId;
                    // Forced path: after the suggested time, the device location is used; before
                    // it, the trip's preset start is used if one exists, otherwise the device
                    // location. Unforced path: only isSearchTime trips are queried, always from
                    // the device location.
                    if (isForceSearch) {
                        if (isForceSearchTime(post.params.travelId, tripModel.getRealtimeStart(), getLat(locationInfo), getLon(locationInfo), tripModel.locationInfo)) {
                            //已过建议出发时间，使用定位点
                            if (getCoreManager().isAfterSuggestTime(tripModel.locationInfo, tripModel.getRealtimeStart())) {
                                if (locationInfo == null) continue;
                                post.params.startLat = String.valueOf(locationInfo.getLatitude());
                                post.params.startLng = String.valueOf(locationInfo.getLongitude());
                            } else {
                                if (locationInfo2.getIsSetStartLocation() == 1) { //是否设置过初始点
                                    post.params.startLat = String.valueOf(locationInfo2.getFromLat());
                                    post.params.startLng = String.valueOf(locationInfo2.getFromLng());
                                } else {
                                    if (locationInfo == null) continue;
                                    post.params.startLat = String.valueOf(locationInfo.getLatitude());
                                    post.params.startLng = String.valueOf(locationInfo.getLongitude());
                                }
                            }
                        } else continue;
                    } else {
                        if (isSearchTime(post.params.travelId, tripModel.getRealtimeStart(), getLat(locationInfo), getLon(locationInfo), tripModel.locationInfo)) {
                            if (locationInfo == null) continue;
                            post.params.startLat = String.valueOf(locationInfo.getLatitude());
                            post.params.startLng = String.valueOf(locationInfo.getLongitude());
                        } else continue;
                    }
                    post.params.endLat = String.valueOf(locationInfo2.getToLat());
                    post.params.endLng = String.valueOf(locationInfo2.getToLng());
                    // Sends one request per row, so replies can arrive in any order.
                    assembleRequestPost(tripModel, post);
                }
            }
        });
    }

    /**
     * On code 0 the distance and duration go both into the maps and onto the trip's location, and
     * suggestTime is multiplied by 1000 before it is stored, for example 90 becomes 90000.
     */
    private void assembleRequestPost(UserTripModel tripItem, TravelTimeRequest post) {
        mMvpModel.getExpectValue(new EncryptJsonCallback<TravelTimeResponse>() {
            @Override
            public void onSuccess(Response<TravelTimeResponse> response) {
                if (response == null) {
                    return;
                }
                TravelTimeResponse body = response.body();
                if (body != null && body.code == 0 && body.data != null) {
                    long l = body.data.suggestTime * 1000L;
                    if (mDistanceData != null)
                        mDistanceData.put(tripItem.tripId, body.data.distance);
                    if (mTimeData != null) mTimeData.put(tripItem.tripId, body.data.duration);
                    tripItem.locationInfo.setDriveDistance(body.data.distance);
                    tripItem.locationInfo.setDriveDuration(body.data.duration);

                    tripItem.locationInfo.setSuggestTime(l);
                }
                // The view refreshes after any non-null response, even when its body could not be
                // used.
                ifViewAttached(TripPageView::updateTripList);
            }

            @Override
            public void onError(int i, String s) {

            }
        }, post);
    }


    /**
     * 跳转站站图
     */
    private void gotoStationMapPage(String outStation) {
        // Routes to the station page with a single-top flag, passing the station plus a bundle
        // naming the page it came from. Nothing happens while the view is detached.
        ifViewAttached(tripPageView -> {
            ParamBuilder build = new ParamBuilder();
            build.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Bundle ext = new Bundle();
            ext.putString("current_page", "TripPage");
            build.withBundle("EXTRA", ext);
            build.withString("outStation", outStation);
            build.withString("path", "outStation");
            CRGTRouter.to(AppHolder.getContext(), "trip/stationlife", build);
        });
    }

    private void onLogout() {
        ifViewAttached(TripPageView::showLogoutView);
    }

    /**
     * init runs first, then the four maps are replaced with new empty ones, so per-trip data from
     * an earlier attach does not carry over.
     */
    public void onAttach(ComponentActivity context) {

        init(context);
        mCacheAction = new HashMap<>();
        mMenuAction = new HashMap<>();
        mDistanceData = new HashMap<>();
        mTimeData = new HashMap<>();
    }


    /**
     * The receiver is unregistered only if registered and a context is given. The maps are cleared
     * but kept, so a late reply that puts into them still works; the callback is then removed from
     * TripService.
     */
    public void onDetach(Context context) {
        if (mReceiverRegistered && context != null) {
            context.unregisterReceiver(mLoginStatusReceiver);
            mReceiverRegistered = false;
        }

        //清除缓存数据
        if (mCacheAction != null) mCacheAction.clear();
        if (mDistanceData != null) mDistanceData.clear();
        if (mMenuAction != null) mMenuAction.clear();
        if (mTimeData != null) mTimeData.clear();
        ServiceManager.findService(TripService.class).removeCallback(mCallback);
    }
}
