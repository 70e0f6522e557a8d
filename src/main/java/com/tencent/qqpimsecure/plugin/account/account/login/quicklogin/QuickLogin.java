package com.tencent.qqpimsecure.plugin.account.account.login.quicklogin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Carrier one-tap login. This build carries no carrier authentication service, so every request
 * answers with {@link #CODE_SERVICE_UNAVAILABLE} on the main thread and the pages fall back to
 * SMS code login.
 */
public class QuickLogin implements IQuickLogin {

    public static final int CODE_SERVICE_UNAVAILABLE = -100;
    public static final String MSG_SERVICE_UNAVAILABLE = "一键登录服务不可用";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IQuickLoginCallBack mCallBack;

    /** Whether a carrier authentication service is built into the app. */
    public static boolean isServiceAvailable() {
        return false;
    }

    @Override
    public void normalLogin(Activity activity, IQuickLoginCallBack callBack) {
        request(callBack);
    }

    @Override
    public void bindLogin(Activity activity, IQuickLoginCallBack callBack) {
        request(callBack);
    }

    private void request(IQuickLoginCallBack callBack) {
        mCallBack = callBack;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                IQuickLoginCallBack cb = mCallBack;
                mCallBack = null;
                if (cb != null) {
                    cb.onFail(CODE_SERVICE_UNAVAILABLE, MSG_SERVICE_UNAVAILABLE);
                }
            }
        });
    }

    @Override
    public void release() {
        mCallBack = null;
        mHandler.removeCallbacksAndMessages(null);
    }
}
