/*
 * Generic view for a service application form, where T is the type of the submitted data. It
 * submits and reads the form, shows plan data, opens detail pages, and reports save outcomes.
 */
package com.telsalia.ilife.plugin.trip.service.mvpview;

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;
import com.telsalia.ilife.protocol.trip.response.TravelServiceResponse;

/**
 * desc ：服务申请界面实现接口
 */

public interface TrainServiceView<T> extends MvpView {

    void submit();

    T getSubmitInfo();

    void showPlanInfo(TravelServiceResponse data);

    void jumpServiceInfo();

    void jumpPassengerInfo();

    void jumpPassengerTrip(int planSize);

    void showSaveSuccess();

    void showSaveFail(int errCode,String errMessage);

    void showFail(String errMessage);

    void showError(int errCode, String errMessage);
}
