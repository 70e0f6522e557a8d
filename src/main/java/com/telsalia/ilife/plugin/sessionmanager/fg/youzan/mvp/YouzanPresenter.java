/*
 * Drives login and logout through a YouzanQueryModel it builds itself, and forwards only
 * successful login results to the view. On login success the reply is turned into a
 * YouzanTokenEntity and passed on through ifViewAttached. Failures of either call, and logout
 * success, have no effect here.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.youzan.mvp;

import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;
import com.telsalia.ilife.plugin.sessionmanager.fg.youzan.api.YouzanLoginResponse;
import com.telsalia.ilife.plugin.sessionmanager.fg.youzan.entity.YouzanTokenEntity;

public class YouzanPresenter
        extends MvpBasePresenter<YouzanMvpView> {

    public YouzanQueryModel queryModel;

    public YouzanPresenter() {
        this.queryModel = new YouzanQueryModel();
    }

    public void login() {
        queryModel.login(new Callback<YouzanLoginResponse>() {
            @Override
            public void onSuccess(YouzanLoginResponse data) {
                // The model calls onSuccess only after checking that the body data is non-null, so
                // convert gets a non-null reply here.
                YouzanTokenEntity youzanTokenEntity = YouzanTokenEntity.convert(data);
                // The conversion above runs whether or not a view is attached; only delivery
                // depends on it.
                ifViewAttached(view -> {
                    view.onLoginSuccess(youzanTokenEntity);
                });
            }

            @Override
            public void onFailed(int code, String errMsg) {
            }
        });
    }

    public void logout() {
        queryModel.logout(new Callback<String>() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFailed(int code, String errMsg) {
            }
        });
    }

}
