/*
 * Drives the screen that lists one train's stations and saves it as a trip. queryThroughStations
 * first reports code 1 with no list, then turns schedule rows into StationNode items. Its result
 * is 0 with the list, -6 on a request error or non-zero code, or -7 when the schedule is empty.
 * addTrip saves a trip through QueryModel and gives the view the server's record, converted by
 * TripEntityFactory. updateTrip sends reminder and station changes for an existing travel id.
 * Loading dialogs are closed through dismiss, which acts only while a view is attached.
 */
package com.telsalia.ilife.plugin.trip.mvppresenter;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;
import com.telsalia.ilife.plugin.trip.entity.StationNode;
import com.telsalia.ilife.plugin.trip.mvpmodel.QueryModel;
import com.telsalia.ilife.plugin.trip.mvpview.TrainNumberStationView;
import com.telsalia.ilife.plugin.trip.storage.db.TrainNumberHistoryStore;
import com.telsalia.ilife.plugin.trip.storage.db.UserTripStore;
import com.telsalia.ilife.plugin.trip.util.TripUtils;
import com.telsalia.ilife.plugin.trip.view.dialog.LoadingDialog;
import com.telsalia.ilife.protocol.trip.TripEntityFactory;
import com.telsalia.ilife.protocol.trip.response.TrainGetTrainInfoNodeResponse;
import com.telsalia.ilife.protocol.trip.response.TrainScheduleBean;
import com.telsalia.ilife.protocol.trip.response.TravelSaveTravelResponse;

import java.util.ArrayList;
import java.util.List;

import pelmelix.common.utils.DateUtils;

public class TrainNumberStationPresenter extends MvpBasePresenter<TrainNumberStationView> {

    public QueryModel mMvpModel;

    public TrainNumberStationPresenter() {
        mMvpModel = new QueryModel();
    }

    /**
     * addTrip calls this only from onSuccess, always with code 0.
     */
    private void callAddTrip(final int errorCode, final UserTripModel userTripModel) {
        ifViewAttached(new ViewAction<TrainNumberStationView>() {
            @Override
            public void run(@NonNull TrainNumberStationView view) {
                view.addTrip(errorCode,userTripModel);
            }
        });
    }

    private void callGetAllThroughStation(final int errorCode, final List<StationNode> dataList) {
        ifViewAttached(new ViewAction<TrainNumberStationView>() {
            @Override
            public void run(@NonNull TrainNumberStationView view) {
                view.getAllThroughStation(errorCode,dataList);
            }
        });
    }

    public void addHistory(String trainNum) {
        TrainNumberHistoryStore.getInstance().insert(trainNum);
    }

    /**
     * 添加行程
     */
    public void addTrip(Activity ctx, UserTripModel userTripModel, int remind) {
        final LoadingDialog loadingDialog = new LoadingDialog(ctx).set(false).setLoadingText("加载中");
        loadingDialog.show();
        long date = userTripModel.date;
        String trainNumber = userTripModel.trainNumber;
        // The trip's millisecond date is formatted with formatYMD1 for the request.
        String dateStr = DateUtils.formatYMD1(date);
        String start = userTripModel.startStation;
        String end = userTripModel.endStation;
        boolean isRemind=userTripModel.isRemind;

        // Both the model's isRemind flag and the separate remind int are passed to saveTrip.
        mMvpModel.saveTrip(dateStr, trainNumber, start, end, isRemind,remind,new QueryModel.IAddTripCallback() {
            @Override
            public void onFinish() {
                dismiss(loadingDialog);
            }

            @Override
            public void onSuccess(TravelSaveTravelResponse.UserTripInfoBean userTripInfoBean) {
                // This local shadows the method parameter, so the view receives the record built
                // from the server's response rather than the model that was passed in.
                UserTripModel userTripModel = TripEntityFactory.create(userTripInfoBean);
                callAddTrip(0, userTripModel);
            }
        });
    }

    /**
     * A null dialog or one already hidden is a no-op, so repeated calls are harmless.
     */
    public void dismiss(final Dialog dialog) {
        ifViewAttached(new ViewAction<TrainNumberStationView>() {
            @Override
            public void run(@NonNull TrainNumberStationView view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Returns 0 when the store gives null.
     */
    public int getUnFinishTripNum() {
        List<UserTripModel> unFinishData = UserTripStore.getInstance().getAllUnFinishData();
        if (unFinishData == null) {
            return 0;
        }
        return unFinishData.size();
    }

    /**
     * 是否跨天
     */
    public  boolean isAcrossDay(long startTimeStamp, long arriveTimestamp) {
        String startDay = DateUtils.formartMMdd(startTimeStamp);
        String endDay = DateUtils.formartMMdd(arriveTimestamp);
        if (!TextUtils.isEmpty(startDay) && !TextUtils.isEmpty(endDay)) {
            return !startDay.equals(endDay);
        } else {
            return false;
        }
    }

    public void queryThroughStations(long selectDate, String trainNumber) {
        // The view first gets code 1 with a null list before the request is sent.
        callGetAllThroughStation(1, null);
        String dateStr = DateUtils.formatYMD1(selectDate);
        mMvpModel.queryThroughStations(dateStr, trainNumber, new EncryptJsonCallback<TrainGetTrainInfoNodeResponse>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                callGetAllThroughStation(-6, null);
            }

            @Override
            public void onSuccess(Response<TrainGetTrainInfoNodeResponse> response) {
                if (response.body().code == 0) {
                    TrainGetTrainInfoNodeResponse.DataResponse data = response.body().data;
                    if (data != null && data.trainSchedule != null && data.trainSchedule.size() > 0) {
                        List<StationNode> stationNodeList = new ArrayList<>();
                        for (int i = 0; i < data.trainSchedule.size(); i++) {
                            TrainScheduleBean trainScheduleBean = data.trainSchedule.get(i);
                            StationNode stationNode = new StationNode();
                            stationNode.itemType = 1;
                            // srcPos keeps the row's index in the server's schedule.
                            stationNode.srcPos = i;
                            stationNode.stationName = trainScheduleBean.name;

                            stationNode.arriveTimeStr = trainScheduleBean.arriveTime;
                            stationNode.startTimeStr=trainScheduleBean.startTime;
                            // The real timestamp is used when positive, otherwise the planned one.
                            // For example, realStartTimeStamp 0 and startTimeStamp 1700000000 give
                            // 1700000000000 ms. Multiplying the int by 1000L widens it to long
                            // first, so the product cannot overflow int.
                            int completeStartTimeStamp = trainScheduleBean.realStartTimeStamp > 0 ? trainScheduleBean.realStartTimeStamp : trainScheduleBean.startTimeStamp;
                            stationNode.startTimestamp = completeStartTimeStamp * 1000L;
                            int completeArriveTimeStamp = trainScheduleBean.realArriveTimeStamp > 0 ? trainScheduleBean.realArriveTimeStamp : trainScheduleBean.arriveTimeStamp;
                            stationNode.arriveTimestamp = completeArriveTimeStamp * 1000L;
                            stationNodeList.add(stationNode);
                        }
                        callGetAllThroughStation(0, stationNodeList);
                        return;
                    }
                    callGetAllThroughStation(-7, null);
                } else {
                    callGetAllThroughStation(-6, null);
                }
            }
        });
    }

    private void calTimeStamp(long selectDate, List<StationNode> dataList) {
        long last = 0;
        int arriveDay = 0;
        long lastPlan = 0;
        int startDay = 0;
        for (int i = 0; i < dataList.size(); i++) {
            StationNode stationNode = dataList.get(i);
            long time = TripUtils.convertToMillisecond(stationNode.arriveTimeStr);
            if (time < last) {
                arriveDay++;
            }
            stationNode.arriveTimestamp = selectDate + time + (arriveDay * 24 * 3600000L);
            last = time;
            long startTime = TripUtils.convertToMillisecond(stationNode.startTimeStr);
            if (startTime < lastPlan) {
                startDay++;
            }
            stationNode.startTimestamp = selectDate + startTime + (startDay * 24 * 3600000L);
            lastPlan = startTime;
        }
    }

    /**
     * 更新、取消提醒
     */
    public void updateTrip(final Activity activity, final String travelId, final boolean remind, final String startStation, final String endStation) {
        // The attached view is captured here and used later in the model's onSuccess callback.
        ifViewAttached(new ViewAction<TrainNumberStationView>() {
            @Override
            public void run(@NonNull final TrainNumberStationView view) {
                // Skips the whole update when the activity is null or finishing, so no dialog is
                // created for it.
                if (activity != null && !activity.isFinishing()) {
                    final LoadingDialog loadingDialog = new LoadingDialog(activity).set(false).setLoadingText("加载中");
                    loadingDialog.show();
                    mMvpModel.updateTrip(travelId, remind, startStation, endStation, new QueryModel.IUpdateTripCallback() {
                        @Override
                        public void onFinish() {
                            dismiss(loadingDialog);
                        }

                        @Override
                        public void onSuccess() {
                            // If onFinish also runs, the isShowing check inside dismiss turns the
                            // second call into a no-op.
                            dismiss(loadingDialog);
                            view.updateTripSuccess();
                        }
                    });
                }
            }
        });
    }
}
