package com.tencent.qqpimsecure.plugin.account.account.login.quicklogin;

import android.app.Activity;

/**
 * One-tap login through the phone's carrier.
 */
public interface IQuickLogin {

    /** Gets a carrier token to log in with the SIM's phone number. */
    void normalLogin(Activity activity, IQuickLoginCallBack callBack);

    /** Gets a carrier token to bind the SIM's phone number to the current account. */
    void bindLogin(Activity activity, IQuickLoginCallBack callBack);

    /** Drops the callback and any pending work. */
    void release();
}
