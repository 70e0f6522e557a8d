/*
 * Loads a trip's timetable and its train services through QueryModel and passes the results to the
 * attached TimeTableView. loadTimeTable turns each response into a status code plus an optional
 * UserTripModel and station list, which convert builds and ThroughStationDataImprove then
 * processes. showTopInfo takes that model and list back from the caller and fills two header text
 * views using TripHeaderState.
 */
package com.telsalia.ilife.plugin.trip.mvppresenter;

import android.widget.TextView;

import com.telsalia.android.http.model.Response;
import com.telsalia.android.http.request.base.Request;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.service.entities.trip.TrainNodeEntity;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;
import com.telsalia.ilife.plugin.trip.entity.TrainServicesEntity;
import com.telsalia.ilife.plugin.trip.entity.TrainStatusEntity;
import com.telsalia.ilife.plugin.trip.mvpmodel.QueryModel;
import com.telsalia.ilife.plugin.trip.mvpview.TimeTableView;
import com.telsalia.ilife.plugin.trip.tripdetail.domin.usecase.ThroughStationDataImprove;
import com.telsalia.ilife.plugin.trip.tripdetail.domin.usecase.TripHeaderState;
import com.telsalia.ilife.plugin.trip.tripdetail.view.TripHeaderInfo;
import com.telsalia.ilife.protocol.trip.TripEntityFactory;
import com.telsalia.ilife.protocol.trip.response.TravelGetTravelByIDResponse;
import com.telsalia.ilife.protocol.trip.response.TravelGetTravelServiceResponse;
import com.telsalia.ilife.xlog.CRGTLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 时刻表页面总调用
 */
public class TimeTablePresenter extends MvpBasePresenter<TimeTableView> {

    public static final String TAG = "TimeTablePresenter";
    public QueryModel mMvpModel;
    public final TripHeaderState tripHeaderState;
    public final ThroughStationDataImprove throughStationsDataImprove;

    public TimeTablePresenter() {
        super();
        // The model and both use cases are created once per presenter and shared by all loads.
        this.mMvpModel = new QueryModel();
        this.tripHeaderState = new TripHeaderState();
        this.throughStationsDataImprove = new ThroughStationDataImprove();
    }


    public void loadTimeTable(String id, String startStationCode, String endStationCode, String trainNumber) {
        CRGTLog.d(TAG, "loadTimeTable()");

        // The view receives 1 when the request starts, -9 on a network error, a null data field or
        // a nonzero code, and 11 after a usable body, with the model and list present only when
        // TripEntityFactory returns a model.
        mMvpModel.getTimeTable(id, startStationCode, endStationCode, trainNumber, new EncryptJsonCallback<TravelGetTravelByIDResponse>() {

            @Override
            public void onError(int code, final String msg) {
                CRGTLog.d(TAG, "loadTimeTable() code=" + code + ",msg=" + msg);
                callTripLoaded(-9, null, null);
            }

            @Override
            public void onSuccess(Response<TravelGetTravelByIDResponse> response) {
                if (response.body().data == null || response.body().code != 0) {
                    callTripLoaded(-9, null, null);
                    return;
                }

                UserTripModel tripModel = TripEntityFactory.create(response.body().data);

                if (tripModel == null) {
                    // A null model still reports 11, with both arguments null.
                    callTripLoaded(11, null, null);
                } else {
                    List<TrainStatusEntity> changedList = convert(tripModel);
                    callTripLoaded(11, tripModel, changedList);
                }

            }


            @Override
            public void onStart(Request<TravelGetTravelByIDResponse, ? extends Request> request) {
                super.onStart(request);
                callTripLoaded(1, null, null);
            }
        });

    }

    private void callTripLoaded(final int what, final UserTripModel tripQueryEntity, final List<TrainStatusEntity> changedList) {
        // Dropped when no view is attached, so results arriving after detach are lost.
        ifViewAttached(view -> view.showTrip(what, tripQueryEntity, changedList));
    }

    private List<TrainStatusEntity> convert(UserTripModel tripModel) {
        if (tripModel == null) {
            return null;
        }

        // Returns null rather than an empty list when there are no nodes.
        if (tripModel.vNode == null || tripModel.vNode.isEmpty()) {
            return null;
        }

        List<TrainNodeEntity> nodeEntities = tripModel.vNode;
        List<TrainStatusEntity> changedList = new ArrayList<>();

        // Marks the first node 3, the last 4 and the rest 1; with five nodes that gives 3, 1, 1,
        // 1, 4, and a single node gets 3 since index 0 is tested first. Nodes whose conversion
        // returns null are skipped but still count for the index, so if the last one is skipped no
        // item gets 4.
        for (int index = 0; index < nodeEntities.size(); index++) {
            TrainStatusEntity trainEntity = TrainStatusEntity.convert(nodeEntities.get(index));
            if (null == trainEntity) {
                continue;
            }
            // 首站、末站、途经站
            if (index == 0) {
                trainEntity.itemType = 3;
            } else if (index == nodeEntities.size() - 1) {
                trainEntity.itemType = 4;
            } else {
                trainEntity.itemType = 1;
            }
            changedList.add(trainEntity);
        }

        // The list returned by the use case, not changedList itself, is what reaches the view.
        List<TrainStatusEntity> throughStations = throughStationsDataImprove.executeUseCase(tripModel, changedList);

        return throughStations;
    }


    /**
     * 加载车次服务信息
     *
     * @param trainNumber 车次
     * @param inTime      发车时间
     * @param orderId     订单 ID
     * @param depCode     车站 code
     */
    public void loadTrainService(String trainNumber, String inTime, String orderId, String depCode) {

        mMvpModel.getTimeTableTrainService(trainNumber, inTime, orderId, depCode, new EncryptJsonCallback<TravelGetTravelServiceResponse>() {
            @Override
            public void onError(int code, String msg) {
                CRGTLog.d(TAG, "-onError: " + code + " msg:" + msg);
                callTrainServiceLoaded(null);
            }

            @Override
            public void onSuccess(Response<TravelGetTravelServiceResponse> response) {
                // A network error, missing data or a nonzero code all give the view a null service
                // entity.
                if (response.body().data == null || response.body().code != 0) {
                    callTrainServiceLoaded(null);
                    return;
                }

                TravelGetTravelServiceResponse.DataResponse dataResponse = response.body().data;
                TrainServicesEntity serviceEntity = TrainServicesEntity.convert(dataResponse);
                callTrainServiceLoaded(serviceEntity);
            }
        });

    }

    private void callTrainServiceLoaded(final TrainServicesEntity serviceEntity) {
        ifViewAttached(view -> view.showTrainService(serviceEntity));
    }

    /**
     * 展示 顶部的 行程信息
     *
     * @param title  顶部左方
     * @param stopTv 顶部右方
     * @param model  数据 model
     */
    public void showTopInfo(TextView title, TextView stopTv, final UserTripModel model, final List<TrainStatusEntity> changedList) {
        // A null or empty list leaves both views unchanged; model must be non-null whenever the
        // list has items.
        if (changedList == null || changedList.size() == 0) {
            return;
        }

        // A stopped trip uses the model's own stop texts. Otherwise the current state is computed
        // with false as its third argument and passed to getHeaderInfo, whose info1 and info2 fill
        // the left and right views.
        if (model.isStop()) {
            title.setText(model.getStopTitle());
            stopTv.setText(model.getStopText());
        } else {
            TripHeaderInfo headerInfo = new TripHeaderInfo();
            TripHeaderInfo info;
            info = tripHeaderState.getHeaderInfo(headerInfo, model, changedList,
                    this.tripHeaderState.currentState(model, changedList, false));
            title.setText(info.info1);
            stopTv.setText(info.info2);
        }
    }

}
