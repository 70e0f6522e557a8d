/*
 * Callbacks that a home page view must provide as an MvpView. Separate methods receive each part
 * of the home page response (user info, activity banner, WiFi state and expanded view, function
 * block, order counts, VIP info). Others cover refresh and login-state changes and the
 * share-incentive dialogs.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.newhome.mvpview;

import android.content.Context;
import android.view.View;

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;
import com.telsalia.ilife.protocol.homepage.response.IconListBean;
import com.telsalia.ilife.protocol.homepage.response.IndexMainPageResponse;
import com.telsalia.ilife.protocol.homepage.response.OrderCountMainPageResponse;
import com.telsalia.ilife.protocol.trip.ShareIncentiveEntity;
import com.telsalia.ilife.protocol.usercenter.response.MemberInfoResponse;

import java.util.List;

public interface IHomePageView extends MvpView {

    /**
     * Gives callers a Context for this page.
     */
    Context getPageContext();

    void updateUserInfoView(IndexMainPageResponse.TemplateListBean bean);

    void updateActivityBanner(IconListBean bean);

    void updateWiFiStateView(IndexMainPageResponse.TemplateListBean bean);

    void updateWiFiExpandView(IndexMainPageResponse.TemplateListBean bean);

    void onRefreshComplete();

    /**
     * Despite its parameter name, it receives a single TemplateListBean, not a list.
     */
    void onRefreshFunctionBlock(IndexMainPageResponse.TemplateListBean list);

    /**
     * Receives the list of order count entries from OrderCountMainPageResponse.
     */
    void onRefreshHomeItemPit(List<OrderCountMainPageResponse.ListBean> list);

    void onRefreshHomeVip(MemberInfoResponse memberInfoResponse);

    void showTipEmpty(View view);

    void onRefreshLoginStatus(boolean isLoginState);


    boolean isShowing();

    /**
     * Takes a list of entities, while the WiFi variant below takes a single one.
     */
    void showShareIncentiveDialog(List<ShareIncentiveEntity> shareIncentiveEntity);

    void showWiFiShareIncentiveDialog(ShareIncentiveEntity shareIncentiveEntity);

    void showRefreshView();

    /**
     * onLogin and onLoginOut are separate callbacks, next to onRefreshLoginStatus, which passes
     * the state as a boolean.
     */
    void onLogin();

    void onLoginOut();

    void showAddTripView();

}
