/*
 * Loads and saves the lost-item report for a train trip through TrainServiceModel, and reports
 * results to the attached view. The presenter is typed on the shared TrainServiceBaseView. Each
 * callback therefore casts the view with getReallyView and hands it to a small show helper, which
 * does nothing when the view is not a TrainLostView. Save requests are built by
 * convertRequestData, which flattens the form item and its first order into request params.
 */
package com.telsalia.ilife.plugin.trip.service.presenter;

import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.plugin.trip.service.entity.TravelServiceBaseItem;
import com.telsalia.ilife.plugin.trip.service.entity.TravelServiceLostItem;
import com.telsalia.ilife.plugin.trip.service.mvpview.TrainLostView;
import com.telsalia.ilife.plugin.trip.service.mvpview.TrainServiceBaseView;
import com.telsalia.ilife.plugin.trip.service.viewmodel.TrainServiceModel;
import com.telsalia.ilife.protocol.trip.request.TripSaveLostRequest;
import com.telsalia.ilife.protocol.trip.response.TravelSaveResponse;
import com.telsalia.ilife.protocol.trip.response.TripLostResponse;

import java.util.List;

public class TrainServiceLostPresent extends TrainServiceBasePresent {
    public final TrainServiceModel mTrainServiceModel;
    /**
     * Server code for success; any other code is handled as a failure.
     */
    public final int RESULT_OK = 0;

    public TrainServiceLostPresent() {
        mTrainServiceModel = new TrainServiceModel();
    }

    /**
     * 获取遗失物品详情
     */
    public void getLostItemDetail(String id) {
        mTrainServiceModel.getLostItemDetail(id, new EncryptJsonCallback<TripLostResponse>() {
            @Override
            public void onError(int errorCode, String msg) {
                ifViewAttached(mvpView -> {
                    // Transport failures go to the view's generic error display, not to
                    // showNetLostInfo.
                    showErrorMessage(getReallyView(mvpView), errorCode, msg);
                });
            }

            @Override
            public void onSuccess(Response<TripLostResponse> response) {
                ifViewAttached(mvpView -> {
                    // A missing response, a missing body or a nonzero code all end in
                    // showNetLostInfo with null, so the view must treat a null item as "nothing
                    // loaded".
                    if (response != null && response.body() != null) {
                        if (response.body().code == RESULT_OK) {
                            TravelServiceLostItem data = TravelServiceLostItem.convert(response.body().data);
                            showNetLostInfo(getReallyView(mvpView), data);

                        } else {
                            showNetLostInfo(getReallyView(mvpView), null);
                        }

                    } else {
                        showNetLostInfo(getReallyView(mvpView), null);
                    }
                });
            }
        });
    }

    /**
     * 保存遗失物品详情
     */
    public void saveLostDetail(TravelServiceLostItem data) {
        TripSaveLostRequest request = convertRequestData(data);
        mTrainServiceModel.saveLostItemDetail(request, new EncryptJsonCallback<TravelSaveResponse>() {
            @Override
            public void onError(int errorCode, String msg) {
                ifViewAttached(mvpView -> showErrorMessage(getReallyView(mvpView), errorCode, msg));
            }

            @Override
            public void onSuccess(Response<TravelSaveResponse> response) {
                ifViewAttached(mvpView -> {
                    // A null response produces no view call at all, so the view sees neither
                    // success nor failure in that case.
                    if (response != null) {
                        if (response.body().code == RESULT_OK) {
                            showSaveSuccess(getReallyView(mvpView));

                        } else {
                            // This passes the body's code and errmsg.
                            showSaveFail(getReallyView(mvpView), response.body().code, response.body().errmsg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Copies the form values one to one into the request params. Trip data comes only from the
     * first order: orders [T1, T2] send T1's train number, sequence number and start date. With a
     * null or empty order list, those three params are not set here.
     */
    private TripSaveLostRequest convertRequestData(TravelServiceLostItem data) {
        TripSaveLostRequest request = new TripSaveLostRequest();
        request.params.userName = data.getContactName();
        request.params.itemContent = data.getItem_content();
        request.params.mobile = data.getContactMobile();
        request.params.loginId = data.getLoginId();
        request.params.idType = data.getIdType();
        request.params.idNumber = data.getIdNumber();
        request.params.lostPosition = data.getLostPosition();
        request.params.carriageNum = data.getCarriageNum();
        request.params.itemType = data.getItemType();
        request.params.itemFeatures = data.getItemFeatures();
        request.params.idNumber = data.getIdNumber();
        request.params.itemDesc = data.getItemDesc();
        request.params.lostSite = data.getLostSite();
        request.params.lostStation = data.getLostStation();
        request.params.seatNum = data.getSeatNum();
        request.params.lostPositionDesc = data.getLostPositionDesc();

        List<TravelServiceBaseItem.OrderResponse> orderResp = data.getOrderInfo();
        if (orderResp != null && orderResp.size() > 0) {
            TravelServiceBaseItem.OrderResponse order = orderResp.get(0);
            request.params.trainNumber = order.trainNumber;
            request.params.sequenceNo = order.sequenceNo;
            request.params.startDate = order.startDate;
        }
        return request;
    }

    /**
     * Returns null for any other view type, which turns each show helper into a no-op instead of a
     * ClassCastException.
     */
    private TrainLostView getReallyView(TrainServiceBaseView view) {
        if (view instanceof TrainLostView) {
            return (TrainLostView) view;
        }
        return null;
    }

    /**
     * Every show helper accepts the null that getReallyView can return and then skips the view
     * call.
     */
    private void showNetLostInfo(final TrainLostView view, TravelServiceLostItem data) {
        if (view != null) {
            view.showNetLostInfo(data);
        }
    }

    private void showSaveSuccess(final TrainLostView view) {
        if (view != null) {
            view.showSaveSuccess();
        }
    }

    private void showSaveFail(final TrainLostView view, int code, String errmsg) {
        if (view != null) {
            view.showSaveFail(code, errmsg);
        }
    }

    private void showErrorMessage(final TrainLostView view, int errorCode, String msg) {
        if (view != null) {
            view.showErrorMessage(errorCode, msg);
        }
    }

}
