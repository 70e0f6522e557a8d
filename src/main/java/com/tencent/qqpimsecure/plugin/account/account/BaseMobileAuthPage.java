/*
 * Abstract base for mobile authentication activities, with the listener callbacks left to
 * subclasses. onCreate reads options from the "args" bundle over fixed defaults and captures
 * AuthHelper's callback in a static field shared by all instances. Subclasses can opt into a
 * transparent, unanimated window through isTransparentWindow, which onCreate and finish both
 * check. onActivityResult closes the page when a child started with request code 100 or 101
 * reports success.
 */
package com.tencent.qqpimsecure.plugin.account.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;

import unnamed.AccountService;
import unnamed.AuthHelper;
import unnamed.Logger;
import unnamed.MainThreadHandler;
import unnamed.MobileAuthHelper;

public abstract class BaseMobileAuthPage extends BaseLitheActivity
        implements AuthHelper.AuthCallback, AccountService.AuthResultListener, AccountService.BindResultListener,
        AccountService.UnbindResultListener, AccountService.AccountInfoListener, MobileAuthHelper.Listener {
    protected String account;
    protected Activity mActivity;
    protected Handler mMainHandler;

    protected MainThreadHandler uiHandler = new MainThreadHandler(Looper.getMainLooper());
    protected Bundle mArgs;
    protected int authMode;
    protected int authPolicy;
    protected int retryLimit;
    protected String mSource;
    protected boolean remindPay;
    protected boolean innerGuide;
    protected int resultCode;
    /**
     * Static, so it outlives this activity. It is only replaced when AuthHelper holds a non-null
     * callback, so an earlier value otherwise stays.
     */
    protected static AuthHelper.AuthCallback sharedCallback;
    protected AccountService authManager;
    protected boolean intermediate;
    protected boolean pendingFinish = false;
    protected AuthHelper authHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;
        // A transparent page gets a clear background and no transition animation, and finish
        // applies the same rule when closing.
        if(isTransparentWindow()) {
            mActivity.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            mActivity.overridePendingTransition(0, 0);
        }

        mMainHandler = new Handler(Looper.getMainLooper());
        intermediate = mActivity.getIntent().getBooleanExtra("intermediate", false);
        authHelper = AuthHelper.getInstance();
        authManager = AccountService.getInstance();
        if (authHelper.authCallback != null) {
            sharedCallback = authHelper.authCallback;
        }

        mArgs = mActivity.getIntent().getBundleExtra("args");
        // Defaults apply only without args. With args present, a missing key reads as 0 or null,
        // so a bundle without "auth_policy" gives 0, not 9. retryLimit is never changed here.
        authMode = 0;
        authPolicy = 9;
        retryLimit = 3;
        account = null;
        remindPay = false;
        innerGuide = true;
        if (mArgs != null) {
            authMode = mArgs.getInt("auth_mode");
            authPolicy = mArgs.getInt("auth_policy");
            account = mArgs.getString("account");
            mSource = mArgs.getString("source");
            remindPay = mArgs.getBoolean("remind_pay", false);
            innerGuide = mArgs.getBoolean("inner_guide", true);
        }
        // An empty or missing source becomes "267".
        if (TextUtils.isEmpty(mSource)) {
            mSource = Integer.toString(267);
        }

        // Starts at 1 and may be replaced by a child's "result_code" extra in onActivityResult.
        resultCode = 1;
    }

    protected boolean isTransparentWindow() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // The resultCode parameter shadows the field, so this.resultCode is the stored value
            // and the bare name is the child's result.
            boolean need_finish = false;
            if (data != null) {
                this.resultCode = data.getIntExtra("result_code", 1);
                need_finish = data.getBooleanExtra("need_finish", false);
            }
            // Closes with RESULT_OK when the child succeeded or asked for "need_finish"; otherwise
            // this page stays open.
            if (resultCode == Activity.RESULT_OK || need_finish) {
                mActivity.setResult(Activity.RESULT_OK);
                finish();
            }
        } else if (requestCode == 101) {
            // Closes without setting a result of its own.
            if (resultCode == Activity.RESULT_OK) {
                Logger.d("MobileAuthPage", "[onActivityResult] finish");
                finish();
            }
        }
    }

    @Override
    public void finish() {
        if(isTransparentWindow()){
            mActivity.overridePendingTransition(0, 0);
        }

        super.finish();
    }
}
