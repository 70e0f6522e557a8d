/*
 * Runs train searches by station pair or by train number and saves a chosen train as a trip. Each
 * response is turned into TrainQueryEntity rows for QueryResultView. Every request first shows a
 * loading dialog that cannot be cancelled, and the callback's onFinish closes it through dismiss.
 * Results reach the view through the private call helpers, which wrap ifViewAttached. The view
 * gets code 0 with data, -3 or -2 when a station query returns nothing usable or fails, and -5 or
 * -4 for the same cases of a train-number query. The presenter also writes local state: common-use
 * stations, station history and the last queried pair.
 */
package com.telsalia.ilife.plugin.trip.mvppresenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;
import com.telsalia.ilife.plugin.trip.broadcast.BroadcastUtil;
import com.telsalia.ilife.plugin.trip.entity.TrainQueryEntity;
import com.telsalia.ilife.plugin.trip.mvpmodel.QueryModel;
import com.telsalia.ilife.plugin.trip.mvpview.QueryResultView;
import com.telsalia.ilife.plugin.trip.storage.db.CommonUseStore;
import com.telsalia.ilife.plugin.trip.storage.db.StationHistoryStore;
import com.telsalia.ilife.plugin.trip.storage.db.UserTripStore;
import com.telsalia.ilife.plugin.trip.storage.sp.TripCommonSp;
import com.telsalia.ilife.plugin.trip.view.dialog.LoadingDialog;
import com.telsalia.ilife.protocol.trip.TripEntityFactory;
import com.telsalia.ilife.protocol.trip.response.TrainQueryTrainBySationResponse;
import com.telsalia.ilife.protocol.trip.response.TrainQueryTrainInfoByNoResponse;
import com.telsalia.ilife.protocol.trip.response.TravelSaveTravelResponse;

import java.util.ArrayList;
import java.util.List;

import pelmelix.common.utils.DateUtils;

public class QueryResultPresenter extends MvpBasePresenter<QueryResultView> {
    /**
     * Each presenter creates its own model instance, and all network requests in this presenter go
     * through it.
     */
    public QueryModel mMvpModel = new QueryModel();

    /**
     * Forwards the code and trip to the view only while one is attached. Otherwise the result is
     * dropped.
     */
    private void callAddTrip(final int code, final UserTripModel userTripInfoBean) {
        ifViewAttached(new ViewAction<QueryResultView>() {
            @Override
            public void run(@NonNull QueryResultView view) {
                view.addTrip(code, userTripInfoBean);
            }
        });
    }

    private void callQueryByTrainNumber(final int code, final String trainNumber, final ArrayList<TrainQueryEntity> datas) {
        ifViewAttached(new ViewAction<QueryResultView>() {
            @Override
            public void run(@NonNull QueryResultView view) {
                view.queryByTrainNumber(code, trainNumber, datas);
            }
        });
    }

    private void callQueryData(final int code, final String fromStation, final String toStation, final ArrayList<TrainQueryEntity> datas) {
        ifViewAttached(new ViewAction<QueryResultView>() {
            @Override
            public void run(@NonNull QueryResultView view) {
                view.queryData(code, fromStation, toStation, datas);
            }
        });
    }

    /**
     * Each station is inserted on its own, so both ends become separate common-use entries. How
     * repeated names are handled is up to CommonUseStore.
     */
    public void addCommonUse(String fromStation, String toStation) {
        CommonUseStore.getInstance().insert(fromStation);
        CommonUseStore.getInstance().insert(toStation);
    }

    public void addHistory(String fromStation, String toStation) {
        // Unlike addCommonUse, the two stations are stored together as one history entry.
        StationHistoryStore.getInstance().insert(fromStation, toStation);
    }

    /**
     * Saves lastItem's train for the day given by dateMill. Its start and end stations come from
     * lastItem, and isFromQuery and entrance are passed to the model unchanged.
     */
    public void addTrip(final Activity activity, final long dateMill,
                        final TrainQueryEntity lastItem,
                        final boolean isFromQuery, final int entrance) {
        final LoadingDialog loadingDialog = new LoadingDialog(activity).set(false).setLoadingText("加载中");
        loadingDialog.show();
        final String trainNumber = lastItem.trainNumber;
        // The request identifies the train run by its train number plus the date formatted by
        // DateUtils.formatYMD1.
        final String trainNumYMD = DateUtils.formatYMD1(dateMill);
        mMvpModel.saveTrip(trainNumYMD, trainNumber, lastItem.startStation, lastItem.endStation, isFromQuery, entrance, new QueryModel.IAddTripCallback() {
            @Override
            public void onSuccess(TravelSaveTravelResponse.UserTripInfoBean response) {
                UserTripModel userTripModel = TripEntityFactory.create(response);
                // The broadcast is sent only when the factory returned a model and the store
                // reports -1 for its trip id, which the existing comment treats as not stored
                // locally. A trip already present is not announced again, but the view still gets
                // code 0 in every success case.
                if (userTripModel != null &&
                        UserTripStore.getInstance().isContain(userTripModel.tripId) == -1) {  //行程不在本地时发送添加行程广播
                    BroadcastUtil.sendAddTripBroadcast(activity, userTripModel);
                }
                callAddTrip(0, userTripModel);
            }

            @Override
            public void onFinish() {
                dismiss(loadingDialog);
            }
        });
    }


    /**
     * The dialog is closed only while a view is attached. The isShowing guard skips a dialog that
     * is already closed.
     */
    public void dismiss(final Dialog dialog) {
        ifViewAttached(new ViewAction<QueryResultView>() {
            @Override
            public void run(@NonNull QueryResultView view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    public void putLastQueryStation(final String startStationName, final String endStationName) {
        // The pair is stored as "start-end". StationQueryPresenter.getLastQueryStation splits on
        // "-", so a station name that itself contains "-" does not read back as a pair.
        TripCommonSp.getInstance().putLastQueryStation(startStationName + "-" + endStationName);
    }

    /**
     * Queries trains between two stations. The type is passed to the model unchanged.
     */
    public void queryByStation(final Context context, final String startStationName, final String endStationName, final String dateTime, final int type) {
        final LoadingDialog loadingDialog = new LoadingDialog(context).set(false);
        loadingDialog.show();
        mMvpModel.queryByStation(startStationName, endStationName, dateTime, type, new EncryptJsonCallback<TrainQueryTrainBySationResponse>() {
            @Override
            public void onSuccess(Response<TrainQueryTrainBySationResponse> response) {
                // The response counts as success only with body code 0, non-null data and a
                // non-empty trainList. Any other body gives -3 with empty station names and a null
                // list.
                if (response.body().code == 0 && response.body().data != null &&
                        response.body().data.trainList != null && response.body().data.trainList.size() > 0) {
                    ArrayList<TrainQueryEntity> datas = new ArrayList<>();
                    TrainQueryTrainBySationResponse.DataResponse baseResponse = response.body().data;
                    List<TrainQueryTrainBySationResponse.TrainListBean> trainList = baseResponse.trainList;
                    for (TrainQueryTrainBySationResponse.TrainListBean bean : trainList) {
                        TrainQueryEntity trainQueryEntity = new TrainQueryEntity();
                        // Every row built from a response is marked with itemType 1.
                        trainQueryEntity.itemType = 1;
                        trainQueryEntity.trainNumber = bean.trainNumber;
                        trainQueryEntity.startStation = bean.firstStation;
                        trainQueryEntity.endStation = bean.lastStation;
                        trainQueryEntity.startTime = bean.startTime;
                        trainQueryEntity.endTime = bean.arriveTime;
                        // Minutes and miles are cast to int before they are stored in the entity.
                        trainQueryEntity.totalTime = (int) bean.minutes;
                        trainQueryEntity.miles = (int) bean.miles;
                        // 接口时间戳单位为秒，转换为毫秒
                        trainQueryEntity.startTimeStamp = bean.startTimeStamp * 1000L;
                        // The arrival time gets the same seconds-to-milliseconds conversion; for
                        // example, 3600 becomes 3600000.
                        trainQueryEntity.arriveTimeStamp = bean.arriveTimeStamp * 1000L;

                        datas.add(trainQueryEntity);
                    }
                    // The view gets the station names the caller passed in, not names read from
                    // the response.
                    callQueryData(0, startStationName, endStationName, datas);
                } else {
                    callQueryData(-3, "", "", null);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // A request failure gives -2. The callback's own code and msg are not forwarded to
                // the view.
                callQueryData(-2, "", "", null);
            }

            @Override
            public void onFinish() {
                // onFinish closes the dialog on both the success and the error path.
                dismiss(loadingDialog);
            }
        });
    }

    /**
     * Looks up a train by number for a date string. Its mapping mirrors queryByStation, but it
     * reports through queryByTrainNumber and uses codes -5 and -4.
     */
    public void queryByTrainNumber(final Context context, final String trainNumber, String trainNumYMD) {
        final LoadingDialog loadingDialog = new LoadingDialog(context).set(false);
        loadingDialog.show();
        mMvpModel.queryByTrainNumber(trainNumber, trainNumYMD, new EncryptJsonCallback<TrainQueryTrainInfoByNoResponse>() {
            @Override
            public void onSuccess(Response<TrainQueryTrainInfoByNoResponse> response) {
                if (response.body().code == 0 && response.body().data != null &&
                        response.body().data.trainList != null && response.body().data.trainList.size() > 0) {
                    ArrayList<TrainQueryEntity> datas = new ArrayList<>();
                    TrainQueryTrainInfoByNoResponse.DataResponse baseResponse = response.body().data;
                    List<TrainQueryTrainInfoByNoResponse.TrainListBean> trainList = baseResponse.trainList;
                    for (TrainQueryTrainInfoByNoResponse.TrainListBean bean : trainList) {
                        TrainQueryEntity trainQueryEntity = new TrainQueryEntity();
                        trainQueryEntity.itemType = 1;
                        trainQueryEntity.trainNumber = bean.trainNumber;
                        trainQueryEntity.startStation = bean.firstStation;
                        trainQueryEntity.endStation = bean.lastStation;
                        trainQueryEntity.startTime = bean.startTime;
                        trainQueryEntity.endTime = bean.arriveTime;
                        trainQueryEntity.totalTime = (int) bean.minutes;
                        trainQueryEntity.miles = (int) bean.miles;
                        // These timestamps are in seconds and are multiplied by 1000 to get
                        // milliseconds, as in the station query.
                        trainQueryEntity.startTimeStamp = bean.startTimeStamp * 1000L;
                        trainQueryEntity.arriveTimeStamp = bean.arriveTimeStamp * 1000L;

                        datas.add(trainQueryEntity);
                    }
                    callQueryByTrainNumber(0, trainNumber, datas);
                } else {
                    // Unlike the station query, a failed body still sends the requested train
                    // number back to the view, along with a null list.
                    callQueryByTrainNumber(-5, trainNumber, null);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // A request failure gives -4 with the train number and a null list.
                callQueryByTrainNumber(-4, trainNumber, null);
            }

            @Override
            public void onFinish() {
                // The dialog is closed whatever the outcome.
                dismiss(loadingDialog);
            }
        });

    }
}
