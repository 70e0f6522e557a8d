package com.telsalia.ilife.common.version;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.telsalia.uilib.toast.CRGTToastUtil;

/**
 * Transparent host of the update dialogs (route common/version). Started with an "update_info"
 * extra it shows the forced or the optional update dialog for it; without one it asks the server
 * first and tells the user when the app is up to date. It closes when the dialog is done.
 */
public class VersionCheckActivity extends Activity implements VersionCheckView {

    public static final String EXTRA_UPDATE_INFO = "update_info";

    private final VersionCheckPresenter mPresenter = new VersionCheckPresenter();
    private boolean mManualCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter.attachView(this);
        Object extra = getIntent() == null ? null : getIntent().getSerializableExtra(EXTRA_UPDATE_INFO);
        if (extra instanceof VersionUpdateInfo) {
            showUpdate((VersionUpdateInfo) extra);
        } else {
            mManualCheck = true;
            mPresenter.checkVersion();
        }
    }

    private void showUpdate(VersionUpdateInfo info) {
        if (info.isForce) {
            mPresenter.showForceDialog(this, info);
        } else {
            mPresenter.showTipsDialog(this, info);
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
        mPresenter.showTipsDialog(this, info);
    }

    @Override
    public void onForeUpdate(VersionUpdateInfo info) {
        mPresenter.showForceDialog(this, info);
    }

    @Override
    public void onFinish(boolean foreUpdated) {
        finish();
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
