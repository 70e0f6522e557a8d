/*
 * Callbacks through which StoreNaviPresenter delivers a route: the converted route on success, or
 * a code and message on failure.
 */
package com.telsalia.ilife.plugin.trip.carservice.sharecar.mvpview;

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;
import com.telsalia.ilife.plugin.trip.carservice.sharecar.entities.NaviDirectionEntity;

/**
 * Desc: 网点导航
 *
 */
public interface StoreNaviMvpView extends MvpView {
    void onDirectionSuccess(NaviDirectionEntity entity);
    void onDirectionFailed(int code, String msg);
}
