/*
 * Connects the verify-code view to the query model for the two cancellation requests and the final
 * logout. Each request callback turns a false result flag into a failure with code -3, so the view
 * gets one failure path for server and data errors alike. Outcomes reach the view only while one
 * is attached. cancelUser runs after the server confirms, sending the logout and then telling the
 * view to show completion.
 */
package com.tencent.qqpimsecure.plugin.account.account.cacel;

import com.telsalia.ilife.common.carbooking.ApiRequestCallback;
import com.telsalia.ilife.common.carbooking.cashier.protocol.response.BooleanResultResponse;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;
import com.tencent.qqpimsecure.plugin.account.account.util.AccountUtil;

/**
 * @Description: 《用户注销》
 **/
public class UserCancelPresenter extends MvpBasePresenter<UserCancelView> {

    public UserCancelQueryModel queryModel;

    public UserCancelPresenter() {
        queryModel = new UserCancelQueryModel();
    }

    public void getCancelVerifyCode() {
        queryModel.getCancelVerifyCode(new ApiRequestCallback<BooleanResultResponse>() {
            @Override
            public void success(BooleanResultResponse booleanResultResponse) {
                // A reply with result false is routed through fail, so the view sees
                // onCancelVerifyCodeFailed with code -3.
                if (!booleanResultResponse.result) {
                    fail(-3, "服务器数据异常");
                    return;
                }
                ifViewAttached(view -> view.onCancelVerifyCodeSuccess());
            }

            @Override
            public void fail(int code, String msg) {
                ifViewAttached(view -> view.onCancelVerifyCodeFailed(code, msg));
            }
        });
    }

    public void doUserCancel(String verifyCode) {
        queryModel.doUserCancel(verifyCode, new ApiRequestCallback<BooleanResultResponse>() {
            @Override
            public void success(BooleanResultResponse booleanResultResponse) {
                // Same rule as the code request: a false result becomes onUserCancelFailed with
                // code -3.
                if (!booleanResultResponse.result) {
                    fail(-3, "服务器数据异常");
                    return;
                }
                ifViewAttached(view -> view.onUserCancelSuccess());
            }

            @Override
            public void fail(int code, String msg) {
                ifViewAttached(view -> view.onUserCancelFailed(code, msg));
            }
        });
    }

    /**
     * Makes no network call; the logout is sent first, then the view is told the flow is complete.
     */
    public void cancelUser() {
        AccountUtil.sendLogout();
        ifViewAttached(view -> view.onUserCancelComplete());
    }
}
