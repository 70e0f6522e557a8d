/*
 * Splits a user's trips into time buckets and flattens them into one list of section headers and
 * trips for TripListView. sourceList is the working copy of the trips. loadTripListFromDb refills
 * it from UserTripStore, and loadTripListFromCache reuses it as is. Both go through sortAndUpdate,
 * which classifies trips against the current time and sends sortedCategoryList to the view.
 * delTrip deletes a trip on the server; on success it removes the trip from sourceList, rebuilds
 * the list and sends a broadcast.
 */
package com.telsalia.ilife.plugin.trip.mvppresenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.service.entities.trip.UserTripEntity;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;
import com.telsalia.ilife.plugin.trip.broadcast.BroadcastUtil;
import com.telsalia.ilife.plugin.trip.mvpmodel.QueryModel;
import com.telsalia.ilife.plugin.trip.mvpview.TripListView;
import com.telsalia.ilife.plugin.trip.storage.db.UserTripStore;
import com.telsalia.ilife.plugin.trip.view.dialog.LoadingDialog;
import com.telsalia.ilife.protocol.trip.response.TravelDelTravelResponse;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.uilib.toast.CRGTToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pelmelix.common.utils.DateUtils;

public class TripListPresenter extends MvpBasePresenter<TripListView> {
    public static final String TAG = "TripListPresenter";

    /**
     * This list is cleared and refilled rather than replaced, so after the first build the view
     * gets the same list object on every update.
     */
    public List<UserTripEntity> sortedCategoryList;
    /**
     * Bucket lists start as null. safeAddEntity creates each one on its first entry, and each one
     * is cleared at the start of every classification pass.
     */
    public List<UserTripEntity> runningList = null;
    public List<UserTripEntity> todayList = null;
    public List<UserTripEntity> finishedTrainLess2HourList = null;
    public List<UserTripEntity> tomorrowList = null;
    public List<UserTripEntity> thisWeekTrainList = null;
    public List<UserTripEntity> thisMonthTrainList = null;
    public List<UserTripEntity> moreThanThisMonthTrainList = null;

    public final QueryModel mMvpModel = new QueryModel();


    /**
     * Sorts by endTime, latest first. For example, endTime 100 against 200 returns 1, so the trip
     * ending at 200 comes first. A null on either side compares as equal.
     */
    public class TimeComparator1 implements Comparator<UserTripEntity> {

        @Override
        public int compare(UserTripEntity t1, UserTripEntity t2) {
            if (t1 == null || t2 == null) {
                return 0;
            }
            if (t1.endTime == t2.endTime) {
                return 0;
            } else {
                return t1.endTime < t2.endTime ? 1 : -1;
            }
        }
    }

    /**
     * Sorts by startTime, earliest first; a null on either side compares as equal.
     */
    public class TimeComparator implements Comparator<UserTripEntity> {

        @Override
        public int compare(UserTripEntity t1, UserTripEntity t2) {
            if (t1 == null || t2 == null) {
                return 0;
            }
            if (t1.startTime == t2.startTime) {
                return 0;
            }
            return t1.startTime < t2.startTime ? -1 : 1;
        }
    }

    private void sortAndCategoryList(List<UserTripEntity> allTripList) {
        filterTrip(allTripList);

        long curTime = DateUtils.getCurrentTimeIgnoreSeconds();

        if (sortedCategoryList == null) {
            sortedCategoryList = new ArrayList<>();
        } else {
            sortedCategoryList.clear();
        }

        // The buckets are cleared before the empty-input check. So a null or empty input leaves
        // both the buckets and sortedCategoryList empty, and the view receives an empty list.
        safeClearList(runningList);
        safeClearList(todayList);
        safeClearList(finishedTrainLess2HourList);
        safeClearList(tomorrowList);
        safeClearList(thisWeekTrainList);
        safeClearList(thisMonthTrainList);
        safeClearList(moreThanThisMonthTrainList);

        if (allTripList == null || allTripList.size() == 0) {
            return;
        }

        // Sorts the caller's list in place, which is sourceList itself when called from the two
        // loaders. Each bucket therefore fills in start order, even though the buckets are chosen
        // using the real-time start and end.
        Collections.sort(allTripList, new TimeComparator());
        for (UserTripEntity userTripEntity : allTripList) {
            long startTime = userTripEntity.getRealtimeStart();
            long endTime = userTripEntity.getRealtimeEnd();

            //已结束的行程
            if (curTime >= endTime) {
                //已结束两小时之内
                if (curTime - endTime < 7200000) {
                    // A trip counts here only if it ended less than 7,200,000 ms (two hours) ago.
                    // A trip that ended three hours ago gives a difference of 10,800,000, matches
                    // no bucket and is left out of the output.
                    userTripEntity.tripType = 10;
                    finishedTrainLess2HourList = safeAddEntity(finishedTrainLess2HourList, userTripEntity);
                }
            } else {//未结束的行程
                //进行中的行程
                if (curTime >= startTime) {
                    userTripEntity.tripType = 20;
                    runningList = safeAddEntity(runningList, userTripEntity);
                } else {//未开始的行程
                    // For trips not yet started, the date tests run in order and the first match
                    // wins. A trip today never also lands in the week or month bucket. The week
                    // and month limits include their end values.
                    if (DateUtils.isToday(startTime)) {
                        userTripEntity.tripType = 30;
                        todayList = safeAddEntity(todayList, userTripEntity);
                    } else if (DateUtils.isTomorrow(startTime)) {
                        userTripEntity.tripType = 31;
                        tomorrowList = safeAddEntity(tomorrowList, userTripEntity);
                    } else if (startTime <= DateUtils.getEndDayOfWeek()) {
                        userTripEntity.tripType = 32;
                        thisWeekTrainList = safeAddEntity(thisWeekTrainList, userTripEntity);
                    } else if (startTime <= DateUtils.getEndDayOfMonth()) {
                        userTripEntity.tripType = 33;
                        thisMonthTrainList = safeAddEntity(thisMonthTrainList, userTripEntity);
                    } else {
                        userTripEntity.tripType = 34;
                        moreThanThisMonthTrainList = safeAddEntity(moreThanThisMonthTrainList, userTripEntity);
                    }
                }
            }
        }

        // Output order differs from classification order: running, today, finished within two
        // hours, tomorrow, this week, this month, later.
        if (!safeEmpty(runningList)) {
            addToCategoryList(runningList);
        }

        if (!safeEmpty(todayList)) {
            addToCategoryList(todayList);
        }

        if (!safeEmpty(finishedTrainLess2HourList)) {
            // Only the recently finished bucket is re-sorted, so the trip that ended most recently
            // shows first.
            Collections.sort(finishedTrainLess2HourList, new TimeComparator1());
            addToCategoryList(finishedTrainLess2HourList);
        }

        if (!safeEmpty(tomorrowList)) {
            addToCategoryList(tomorrowList);
        }

        if (!safeEmpty(thisWeekTrainList)) {
            addToCategoryList(thisWeekTrainList);
        }

        if (!safeEmpty(thisMonthTrainList)) {
            addToCategoryList(thisMonthTrainList);
        }

        if (!safeEmpty(moreThanThisMonthTrainList)) {
            addToCategoryList(moreThanThisMonthTrainList);
        }
    }

    /**
     * Adds one header entry and then the whole bucket. The header is a copy of the first entry
     * made by create(). It is marked with itemType 1 and keeps that entry's tripType, so the view
     * can tell which section it heads.
     */
    private void addToCategoryList(List<UserTripEntity> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        if (sortedCategoryList == null) {
            sortedCategoryList = new ArrayList<>();
        }

        UserTripEntity headerEntity = list.get(0).create();
        headerEntity.itemType = 1;
        headerEntity.tripType = list.get(0).tripType;
        sortedCategoryList.add(headerEntity);

        sortedCategoryList.addAll(list);
    }

    /**
     * The list may be newly created here, so the caller must assign the result back to its field.
     */
    private List safeAddEntity(List list, UserTripEntity entity) {
        List target = list;
        if (list == null) {
            target = new ArrayList();
        }
        target.add(entity);
        return target;
    }

    private void safeClearList(List list) {
        if (list != null) {
            list.clear();
        }
    }

    /**
     * Runs on the input before any clearing or sorting; as shown it leaves the list unchanged.
     */
    public void filterTrip(List<UserTripEntity> allTripList) {

    }

    private void sortAndUpdate(List<UserTripEntity> list) {
        sortAndCategoryList(list);
        ifViewAttached(new ViewAction<TripListView>() {
            @Override
            public void run(@NonNull TripListView view) {
                view.tripListLoaded(sortedCategoryList);
            }
        });
    }

    /**
     * The working copy that every rebuild reads from. deleteTripFromCache removes entries from it,
     * and the database loader refills it.
     */
    public List<UserTripEntity> sourceList = new ArrayList<>();

    /**
     * 从原始数据里面加载数据
     */
    public void loadTripListFromCache() {
        sortAndUpdate(sourceList);
    }


    /**
     * 从数据库里加载行程数据
     */
    public void loadTripListFromDb() {
        List<UserTripModel> userTripModels = UserTripStore.getInstance().getAllData();

        // When the store returns null or no rows, sourceList keeps its earlier contents and is
        // rebuilt as is.
        if (userTripModels != null && userTripModels.size() > 0) {
            List<UserTripEntity> finalList = new ArrayList<>();
            for (UserTripModel model : userTripModels) {
                finalList.add(UserTripEntity.create(model));
            }
            // sourceList is cleared first, so each call replaces its contents with the stored
            // trips.
            sourceList.clear();
            sourceList.addAll(finalList);
        }

        sortAndUpdate(sourceList);
    }

    public void delTrip(final Context context, final String travelId) {
        final LoadingDialog dialog = new LoadingDialog(context).set(false).setLoadingText("加载中");
        dialog.show();
        // The trip is removed locally and the broadcast sent only when the response exists, its
        // body has non-null data and code is 0. Any other result only shows the failure toast.
        // onFinish closes the dialog in every case.
        mMvpModel.deleteTrain(travelId, new EncryptJsonCallback<TravelDelTravelResponse>() {
            @Override
            public void onError(int i, String s) {
                CRGTToastUtil.showToast("删除行程失败");
            }

            @Override
            public void onSuccess(Response<TravelDelTravelResponse> response) {
                if (response != null && response.body().data != null && response.body().code == 0) {
                    deleteTripFromCache(travelId);
                    BroadcastUtil.sendDelTripBroadcast(context, travelId);
                    CRGTToastUtil.showToast("删除行程成功");
                } else {
                    CRGTToastUtil.showToast("删除行程失败");
                }
            }

            @Override
            public void onFinish() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * The loop scans the whole list, so if several entries share the id, only the last one is
     * removed. id must not be null. The list is rebuilt and sent to the view even when no entry
     * matched.
     */
    public void deleteTripFromCache(String id) {

        if (sourceList != null) {
            UserTripEntity target = null;
            for (UserTripEntity tripEntity : sourceList) {
                if (id.equals(tripEntity.tripId)) {
                    target = tripEntity;
                }
            }

            if (target != null) {
                sourceList.remove(target);
            } else {
                CRGTLog.writeFile(TAG, "deleteTripFromCache target == null");
            }
            loadTripListFromCache();
        }
    }

    public boolean safeEmpty(List list) {
        return list == null || list.size() == 0;
    }
}
