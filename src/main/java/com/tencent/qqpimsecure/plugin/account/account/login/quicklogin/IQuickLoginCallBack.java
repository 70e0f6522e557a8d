package com.tencent.qqpimsecure.plugin.account.account.login.quicklogin;

/**
 * Outcome of a one-tap login page: a token, a failure, the user choosing another way, or cancel.
 */
public interface IQuickLoginCallBack {

    void onSuccess(QuickLoginResult result);

    void onFail(int code, String msg);

    void onChangeLogin();

    void onCancel();
}
