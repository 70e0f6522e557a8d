/*
 * View contract for the passenger input page, with loading and dialog controls and navigation and
 * submit actions. Each field (login id, name, card id, mobile, order number) has a getter and a
 * String-returning check method.
 */
package com.telsalia.ilife.plugin.trip.service.mvpview;

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;

public interface TrainPassengerView extends MvpView {

    void startLoading();

    void stopLoading();

    void showTipDialog();

    void checkPlanNeedSave(String planName);

    void goNextPage();

    void onClose();

    void changeBtnState(boolean state);

    void submit();

    int getCardType();

    String getLoginId();

    String checkLoginId();

    String getUserName();

    String checkName();

    String getCardId();

    String checkCardId();

    String getMobile();

    String checkMobile();

    String getOrderNumber();

    String checkOrderNumber();
}
