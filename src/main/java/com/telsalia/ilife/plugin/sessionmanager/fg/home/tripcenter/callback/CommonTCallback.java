/*
 * Shows the results of trip-center 12306 syncing on the Activity given at construction: a toast on
 * success, a validation dialog when a new login is needed, and an error dialog when service is
 * paused or the account is locked. It implements five of TCallback's methods and leaves
 * showAddWifiTrip, showChangeTripTip and sortTripFinish to subclasses.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.callback;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.telsalia.ilife.common.account.MobileAccount12306AuthInfo;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.view.Error12306Dialog;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.view.Validate12306Dialog;

import unnamed.AccountHelper;
import unnamed.AccountInfo;
import unnamed.ResHelper;

public abstract class CommonTCallback implements TCallback {

    private Activity mActivity;
    /**
     * Kept so reLogin12306 can tell whether its last dialog is still on screen.
     */
    private Validate12306Dialog mValidate12306Dialog;

    public CommonTCallback(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void syn12306Succ(int countAdd) {
        String tipText = ResHelper.getString(R.string.wifi_home_sync12306_tip);
        tipText = String.format(tipText, countAdd);
        Toast toast = Toast.makeText(mActivity, tipText, Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void reLogin12306(String errorText) {
        // Before prompting, the stored 12306 credentials are saved under the current account's
        // name; if either the auth info or the account is missing, nothing is saved.
        MobileAccount12306AuthInfo authInfo = AccountHelper.getAuthInfo();
        
        if (authInfo != null) {
            AccountInfo accountInfo = AccountHelper.getAccount();
            if (accountInfo != null) {
                AccountHelper.save12306Account(accountInfo.getName(),
                    authInfo.userName, authInfo.password);
            }
        }
        
        // Only one validation dialog shows at a time: a new one is built only when none exists or
        // the last one is no longer showing.
        if (mValidate12306Dialog == null || !mValidate12306Dialog.isShowing()) {
            mValidate12306Dialog = new Validate12306Dialog(mActivity, errorText);
            mValidate12306Dialog.show();
        }
    }

    @Override
    public void pauseError12306(String errorText) {
        // A null or empty errorText falls back to the default resource message; a new error dialog
        // is shown on every call.
        String tipText = TextUtils.isEmpty(errorText) ? ResHelper
                .getString(R.string.syn_12306_pause) : errorText;
        new Error12306Dialog(mActivity, tipText).show();
    }
    @Override
    public void accountLockError12306(String errorText) {
        String tipText = TextUtils.isEmpty(errorText) ? ResHelper
                .getString(R.string.syn_12306_account_lock) : errorText;
        new Error12306Dialog(mActivity, tipText).show();
    }
    
    @Override
    public void updateTripFinishFromServerAnd12306() {
    }
    
}
