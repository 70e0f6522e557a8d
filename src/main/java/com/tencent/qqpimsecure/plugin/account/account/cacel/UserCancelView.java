/*
 * Callbacks the presenter uses to report the code request, the cancel request and the final logout
 * to the verify-code screen; failures carry an error code and message.
 */
package com.tencent.qqpimsecure.plugin.account.account.cacel;

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;

public interface UserCancelView extends MvpView {

    void onCancelVerifyCodeSuccess();

    void onCancelVerifyCodeFailed(int code, String msg);

    void onUserCancelSuccess();

    void onUserCancelFailed(int code, String msg);

    void onUserCancelComplete();
}
