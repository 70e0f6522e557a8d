/*
 * Runs a query by train number: it shows a loading dialog, calls QueryModel, turns the response's
 * train list into TrainQueryEntity rows and hands a result code, the train number and the rows to
 * the view. Success gives code 0 with rows. A request error gives -4, and an unusable response
 * gives -5, both with null rows. It also writes searched numbers to TrainNumberHistoryStore and
 * reads them back capped at five. The report methods send page-show and page-hide events through
 * ReportStartService.
 */
package com.telsalia.ilife.plugin.trip.mvppresenter;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;
import com.telsalia.ilife.plugin.trip.entity.TrainQueryEntity;
import com.telsalia.ilife.plugin.trip.mvpmodel.QueryModel;
import com.telsalia.ilife.plugin.trip.mvpview.TrainNumberQueryView;
import com.telsalia.ilife.plugin.trip.storage.db.TrainNumberHistoryStore;
import com.telsalia.ilife.plugin.trip.storage.db.model.HistoryTrainNumberModel;
import com.telsalia.ilife.plugin.trip.view.dialog.LoadingDialog;
import com.telsalia.ilife.protocol.trip.response.TrainQueryTrainInfoByNoResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainNumberQueryPresenter extends MvpBasePresenter<TrainNumberQueryView> {
    /**
     * Created in the constructor and used for every query this presenter makes.
     */
    public QueryModel mMvpModel;

    public TrainNumberQueryPresenter() {
        mMvpModel = new QueryModel();
    }

    /**
     * Routes each query result to the view only while one is attached, so results arriving after
     * detach are dropped.
     */
    private void callQueryByTrainNumber(final int errorCode, final String trainNumber, final ArrayList<TrainQueryEntity> dataList) {
        ifViewAttached(new ViewAction<TrainNumberQueryView>() {
            @Override
            public void run(@NonNull TrainNumberQueryView view) {
                view.queryByTrainNumber(errorCode, trainNumber, dataList);
            }
        });
    }

    /**
     * The dialog is dismissed only while a view is attached; if the view has detached, this call
     * leaves the dialog on screen.
     */
    private void dismiss(final Dialog dialog) {
        ifViewAttached(new ViewAction<TrainNumberQueryView>() {
            @Override
            public void run(@NonNull TrainNumberQueryView view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    public void addHistory(String trainNum) {
        TrainNumberHistoryStore.getInstance().insert(trainNum);
    }

    public List<HistoryTrainNumberModel> getHistoryData() {
        List<HistoryTrainNumberModel> dataList = TrainNumberHistoryStore.getInstance().getAllData();
        // Caps the list at its first five entries; for example, 8 stored numbers give indexes 0 to
        // 4. A null result from the store is returned as null. subList returns a view backed by
        // the store's list.
        if (dataList != null && dataList.size() > 5) {
            return dataList.subList(0, 5);
        }
        return dataList;
    }

    /**
     * 根据车次号查询
     */
    public void queryByTrainNumber(Context ctx, final String trainNumber, String selectDate) {
        // The dialog is shown before the request and dismissed from onFinish below.
        final LoadingDialog loadingDialog = new LoadingDialog(ctx).set(false);
        loadingDialog.show();
        mMvpModel.queryByTrainNumber(trainNumber, selectDate, new EncryptJsonCallback<TrainQueryTrainInfoByNoResponse>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // Every request error maps to -4 with a null list; the server's errorCode and
                // errorMsg are not passed on.
                callQueryByTrainNumber(-4, trainNumber, null);
            }

            @Override
            public void onFinish() {
                dismiss(loadingDialog);
            }

            @Override
            public void onSuccess(Response<TrainQueryTrainInfoByNoResponse> response) {
                // Rows are built only when code is 0, data is non-null and trainList is non-empty.
                // Every other case falls through to -5.
                if (response.body().code == 0 && response.body().data != null) {
                    TrainQueryTrainInfoByNoResponse.DataResponse data = response.body().data;
                    if (data.trainList != null && data.trainList.size() > 0) {
                        ArrayList<TrainQueryEntity> trainQueryEntityList = new ArrayList<>();
                        for (TrainQueryTrainInfoByNoResponse.TrainListBean trainListBean : data.trainList) {
                            TrainQueryEntity trainQueryEntity = new TrainQueryEntity();
                            // Every row built here gets itemType 1.
                            trainQueryEntity.itemType = 1;
                            trainQueryEntity.trainNumber = trainListBean.trainNumber;
                            trainQueryEntity.startStation = trainListBean.firstStation;
                            trainQueryEntity.endStation = trainListBean.lastStation;
                            trainQueryEntity.startTime = trainListBean.startTime;
                            trainQueryEntity.endTime = trainListBean.arriveTime;
                            // Minutes and miles are narrowed to int by the casts.
                            trainQueryEntity.totalTime = (int)trainListBean.minutes;
                            trainQueryEntity.miles = (int)trainListBean.miles;
                            // Server timestamps are seconds and are scaled to milliseconds; for
                            // example, 1700000000 becomes 1700000000000. Multiplying by 1000L does
                            // the arithmetic in long.
                            trainQueryEntity.startTimeStamp = trainListBean.startTimeStamp * 1000L;
                            trainQueryEntity.arriveTimeStamp = trainListBean.arriveTimeStamp * 1000L;
                            trainQueryEntityList.add(trainQueryEntity);
                        }
                        callQueryByTrainNumber(0, trainNumber, trainQueryEntityList);
                        return;
                    }
                }
                // 数据异常
                callQueryByTrainNumber(-5, trainNumber, null);
            }
        });
    }

    /**
     * RMT carries the milliseconds since mClickTime as a string; a click 1500 ms ago gives "1500".
     */
    public void reportPageHide(long mClickTime) {
        Map map = new HashMap();
        map.put("CP", "TrainNumberQueryPage");
        long duration = System.currentTimeMillis() - mClickTime;
        String s = String.valueOf(duration);
        map.put("RMT", s);
        ReportStartService.reportEvent("400003",400000, map);
    }

    /**
     * The show event carries only the page name under CP, with no duration.
     */
    public void reportPageShow() {
        Map map = new HashMap();
        map.put("CP", "TrainNumberQueryPage");
        ReportStartService.reportEvent("300003",300000, map);
    }
}
