/*
 * Sends a traveller's assistance booking for a train trip to the server, either as a new
 * appointment or as an edit, and fetches an existing booking. Every outcome goes to
 * TrainServiceView. Both write paths first flatten a TravelPlanItem into a request (convertData
 * for new bookings, convertChangeData for edits), then share the same reply handling: transport
 * errors go to showError, code 0 to showSaveSuccess, and any other code to showSaveFail with the
 * server code and message. Each callback runs only while a view is attached, so results that
 * arrive after detachment are dropped.
 */
package com.telsalia.ilife.plugin.trip.service.presenter;

import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;
import com.telsalia.ilife.plugin.trip.service.entity.TravelPlanItem;
import com.telsalia.ilife.plugin.trip.service.entity.TravelServiceBaseItem;
import com.telsalia.ilife.plugin.trip.service.mvpview.TrainServiceView;
import com.telsalia.ilife.plugin.trip.service.viewmodel.TrainServiceModel;
import com.telsalia.ilife.protocol.trip.request.TravelAppointmentRequest;
import com.telsalia.ilife.protocol.trip.request.TravelEditAppointmentRequest;
import com.telsalia.ilife.protocol.trip.response.TravelSaveResponse;
import com.telsalia.ilife.protocol.trip.response.TravelServiceResponse;

import java.util.List;

public class TrainServicePresent extends MvpBasePresenter<TrainServiceView> {
    public final TrainServiceModel mTrainServiceModel;

    public TrainServicePresent() {
        mTrainServiceModel = new TrainServiceModel();
    }

    /**
     * 接口:出行人修改信息上送
     */
    public void changePassengerPlan(TravelPlanItem data) {
        // Edits use TravelEditAppointmentRequest, whose order block is filled differently from the
        // one built for a new booking.
        TravelEditAppointmentRequest request = convertChangeData(data);
        mTrainServiceModel.changePassengerPlan(request, new EncryptJsonCallback<TravelSaveResponse>() {
            @Override
            public void onError(int errorCode, String msg) {
                ifViewAttached(mvpView -> {
                    mvpView.showError(errorCode, msg);
                });
            }

            @Override
            public void onSuccess(Response<TravelSaveResponse> response) {
                ifViewAttached(mvpView -> {
                    // Only code 0 counts as saved; every other code reaches showSaveFail together
                    // with the server's errmsg.
                    if (response.body().code == 0) {
                        mvpView.showSaveSuccess();

                    } else {
                        mvpView.showSaveFail(response.body().code, response.body().errmsg);
                    }
                });

            }
        });
    }

    /**
     * 接口:获取出行人预约信息
     */
    public void getPassengerPlan(long mOrderId) {
        mTrainServiceModel.getPassengerPlanInfo(mOrderId, new EncryptJsonCallback<TravelServiceResponse>() {
            @Override
            public void onError(int errorCode, String msg) {
                ifViewAttached(mvpView -> {
                    mvpView.showError(errorCode, msg);
                });
            }

            @Override
            public void onSuccess(Response<TravelServiceResponse> response) {
                ifViewAttached(mvpView -> {
                    // On code 0 the whole response body goes to the view, which reads the plan
                    // from it. On failure only errmsg is passed on, without the code the save
                    // paths also report.
                    if (response.body().code == 0) {
                        mvpView.showPlanInfo(response.body());
                    } else {
                        mvpView.showFail(response.body().errmsg);
                    }

                });
            }
        });
    }

    /**
     * 保存预约信息
     */
    public void savePassengerPlan(TravelPlanItem data) {
        TravelAppointmentRequest request = convertData(data);
        mTrainServiceModel.savePassengerPlan(request, new EncryptJsonCallback<TravelSaveResponse>() {
            @Override
            public void onError(int errorCode, String msg) {
                ifViewAttached(mvpView -> {
                    mvpView.showError(errorCode, msg);
                });
            }

            @Override
            public void onSuccess(Response<TravelSaveResponse> response) {
                ifViewAttached(mvpView -> {
                    if (response.body().code == 0) {
                        mvpView.showSaveSuccess();

                    } else {
                        mvpView.showSaveFail(response.body().code, response.body().errmsg);
                    }
                });
            }
        });
    }

    /**
     * Fills the passenger block field by field, then writes each order into the single
     * orderInfoList object, so later orders overwrite earlier ones. Orders [A, B] leave B's
     * stations, start date, train number, sequence number and order id in the request. A null or
     * empty list leaves that block untouched here.
     */
    private TravelEditAppointmentRequest convertChangeData(TravelPlanItem data) {
        TravelEditAppointmentRequest request = new TravelEditAppointmentRequest();
        // passengerInfo is dereferenced directly, so the request must already hold it; it is not
        // created here.
        request.params.passengerInfo.setDisabilityDesc(data.disabilityDesc);
        request.params.passengerInfo.setDisabilityType(data.disabilityType);
        request.params.passengerInfo.setHasDog(data.hasDog);
        request.params.passengerInfo.setIdNumber(data.idNumber);
        request.params.passengerInfo.setLoginId(data.loginId);
        request.params.passengerInfo.setIdType(data.idType);
        request.params.passengerInfo.setMobile(data.mobile);
        request.params.passengerInfo.setServiceInfo(data.serviceInfo);
        request.params.passengerInfo.setTogetherNum(data.togetherNum);
        request.params.passengerInfo.setUserName(data.userName);
        request.params.passengerInfo.setTogetherPhone(data.togetherPhone);
        request.params.passengerInfo.setHasTperson(data.hasTperson);
        request.params.passengerInfo.setContent(data.content);

        List<TravelServiceBaseItem.OrderResponse> orderResp = data.orderInfo;
        if (orderResp != null && orderResp.size() > 0) {
            for (TravelServiceBaseItem.OrderResponse order : orderResp) {
                request.params.orderInfoList.setEndStation(order.endStation);
                request.params.orderInfoList.setSequenceNo(order.sequenceNo);
                request.params.orderInfoList.setStartDate(order.startDate);
                request.params.orderInfoList.setTrainNumber(order.trainNumber);
                request.params.orderInfoList.setStartStation(order.startStation);
                request.params.orderInfoList.setOrderId(order.orderId);
            }
        }
        return request;
    }

    /**
     * Uses the same passenger mapping as convertChangeData. Each order is copied into the object
     * from request.getOrderRequest() and assigned to params.orderInfo, so after the loop orderInfo
     * holds the last order's values: for orders [A, B], that is B. No order id is copied on this
     * path.
     */
    private TravelAppointmentRequest convertData(TravelPlanItem data) {
        TravelAppointmentRequest request = new TravelAppointmentRequest();
        request.params.passengerInfo.setDisabilityDesc(data.disabilityDesc);
        request.params.passengerInfo.setDisabilityType(data.disabilityType);
        request.params.passengerInfo.setHasDog(data.hasDog);
        request.params.passengerInfo.setIdNumber(data.idNumber);
        request.params.passengerInfo.setLoginId(data.loginId);
        request.params.passengerInfo.setIdType(data.idType);
        request.params.passengerInfo.setMobile(data.mobile);
        request.params.passengerInfo.setServiceInfo(data.serviceInfo);
        request.params.passengerInfo.setTogetherNum(data.togetherNum);
        request.params.passengerInfo.setUserName(data.userName);
        request.params.passengerInfo.setTogetherPhone(data.togetherPhone);
        request.params.passengerInfo.setHasTperson(data.hasTperson);
        request.params.passengerInfo.setContent(data.content);

        List<TravelServiceBaseItem.OrderResponse> orderResp = data.orderInfo;
        if (orderResp != null && orderResp.size() > 0) {
            for (TravelServiceBaseItem.OrderResponse order : orderResp) {
                TravelAppointmentRequest.OrderRequest orderRequest = request.getOrderRequest();
                orderRequest.setEndStation(order.endStation);
                orderRequest.setSequenceNo(order.sequenceNo);
                orderRequest.setStartDate(order.startDate);
                orderRequest.setTrainNumber(order.trainNumber);
                orderRequest.setStartStation(order.startStation);
                request.params.orderInfo = orderRequest;
            }
        }
        return request;
    }
}
