package com.telsalia.ilife.common.version;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.telsalia.ilife.framework.common.ApplicationUtils;
import com.telsalia.uilib.toast.CRGTToastUtil;

/**
 * Transparent host of the update dialogs (route common/version). Started with an "update_info"
 * extra (the automatic check) it shows the forced update dialog, or the optional one at most once a
 * day; without one it asks the server first. The user's own check ("need_tips") always answers, with
 * the dialog or the up-to-date message. It closes when the dialog is done; a forced update declined
 * exits the app.
 */
public class VersionCheckActivity extends Activity implements VersionCheckView {

    public static final String EXTRA_UPDATE_INFO = "update_info";

    private final VersionCheckPresenter mPresenter = new VersionCheckPresenter();
    private boolean mManualCheck;
    private boolean mForce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter.attachView(this);
        mManualCheck = getIntent() != null && getIntent().getBooleanExtra("need_tips", false);
        Object extra = getIntent() == null ? null : getIntent().getSerializableExtra(EXTRA_UPDATE_INFO);
        if (extra instanceof VersionUpdateInfo) {
            showUpdate((VersionUpdateInfo) extra);
        } else {
            mPresenter.checkVersion();
        }
    }

    private void showUpdate(VersionUpdateInfo info) {
        if (info.isForce) {
            onForeUpdate(info);
        } else {
            onTipsUpdate(info);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the "install unknown apps" settings page.
        mPresenter.onSettingCallback(this);
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onTipsUpdate(VersionUpdateInfo info) {
        if (mManualCheck || mPresenter.needTips()) {
            mPresenter.showTipsDialog(this, info);
        } else {
            finish();
        }
    }

    @Override
    public void onForeUpdate(VersionUpdateInfo info) {
        mForce = true;
        mPresenter.showForceDialog(this, info);
    }

    @Override
    public void onFinish(boolean foreUpdated) {
        if (mForce && !foreUpdated) {
            ApplicationUtils.exitApp();
        } else {
            finish();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onIgnore(int errorCode, String errorMessage) {
        if (mManualCheck && !TextUtils.isEmpty(errorMessage)) {
            CRGTToastUtil.showToast(errorMessage);
        }
        finish();
    }
}
