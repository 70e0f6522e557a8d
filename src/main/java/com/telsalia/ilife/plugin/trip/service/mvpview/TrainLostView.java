/*
 * Callbacks that TrainServiceLostInfoFragment implements, covering save success or failure, a
 * general error message, and the lost detail loaded from the server.
 */
package com.telsalia.ilife.plugin.trip.service.mvpview;

import com.telsalia.ilife.plugin.trip.service.entity.TravelServiceLostItem;

/**
 * desc ：申诉失主信息页面的 mvpview
 */

public interface TrainLostView extends TrainServiceBaseView {
    void showSaveSuccess();

    void showSaveFail(int errCode, String errMessage);

    void showErrorMessage(int errCode, String errMessage);

    void showNetLostInfo(TravelServiceLostItem data);
}
