/*
 * Shows the stored number account in a single UserInfoItem row. Tapping the row opens
 * common/syncnumber for request 0, either directly or, when AppState.numAccountStatus is 1,
 * through a drawer dialog that offers the change. The result updates numAccount, falling back to
 * NumAccountStore, and toolbar navigation hands that value back to the caller under "NUMACCOUNT".
 * unbindCallback clears the store and closes the page on a zero result.
 */
package com.tencent.qqpimsecure.plugin.account.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity;
import com.telsalia.router.RouterPath;
import com.tencent.qqpimsecure.plugin.account.R;
import com.tencent.qqpimsecure.plugin.account.account.view.CrgtCommonDialog;
import com.tencent.qqpimsecure.plugin.account.account.view.DrawerSelectDialog;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppState;
import unnamed.EventLogger;
import unnamed.LoginManager;
import unnamed.NumAccountStore;
import unnamed.RouteParams;

@RouterPath
public class NumAccountManagerPage extends BaseToolBarActivity {

    private DrawerSelectDialog drawerDialog;
    private UserInfoItem userInfoItem;
    /**
     * Mirrors the value shown in the row and is what toolbar navigation returns.
     */
    private String numAccount = "";
    protected LoginManager loginManager;
    private CrgtCommonDialog unbindDialog;

    public LoginManager.ResultCallback unbindCallback = new LoginManager.ResultCallback() {
        @Override
        public void onResult(int paramInt, String paramString, String extendString) {
            // The unbind dialog is closed for any result, but the store and row change only when
            // the result is 0.
            if (null != unbindDialog) {
                unbindDialog.dismiss();
                unbindDialog = null;
            }

            if (paramInt == 0) {
                Toast.makeText(NumAccountManagerPage.this, R.string.mobile_numaccount_unbind, Toast.LENGTH_SHORT).show();
                NumAccountStore.getInstance().setNumAccount("");
                // An id of -1 together with an empty account marks the store as having no bound
                // number.
                NumAccountStore.getInstance().setNumAccountId(-1);
                userInfoItem.setContent(getResources().getString(R.string.mobile_numaccount), "", true);
                finish();
            }
        }
    };

    public UserInfoItem.OnItemClickListener itemClickListener = new UserInfoItem.OnItemClickListener() {
        @Override
        public void onItemClick(int paramInt) {
            // Only item id 1, registered in initView, does anything here; every other id is
            // ignored.
            switch (paramInt) {
                case 1:
                    onNumAccountClick();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginManager = LoginManager.getInstance();
        setContentView(R.layout.layout_numaccount_manager_page);

        initView();
        loadNumAccount();
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.mobile_numaccount_manager);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        userInfoItem = (UserInfoItem) findViewById(R.id.layout_numaccount_manager_page_ll_numaccount);
        userInfoItem.setItemOnClickListener(itemClickListener, 1);
    }

    /**
     * 加载数字账号
     */
    private void loadNumAccount() {
        numAccount = NumAccountStore.getInstance().getNumAccount();
        userInfoItem.setContent(getResources().getString(R.string.mobile_numaccount), numAccount, true);
    }

    /**
     * 显示切换数字账号选项框
     */
    private void showChangeNumAccountDialog() {
        // Any earlier drawer is dismissed first, so at most one is showing at a time.
        if (null != drawerDialog) {
            drawerDialog.dismiss();
            drawerDialog = null;
        }

        drawerDialog = new DrawerSelectDialog(this);
        drawerDialog.setFirstLayerText(R.string.mobile_account_update_chagenumaccount);
        drawerDialog.setDividerVisibility(View.GONE);
        drawerDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int resId = v.getId();
                // The event is reported for every click the dialog forwards; only a click on the
                // first layer opens the sync page and adds STATUS, and any other click reports an
                // empty map.
                Map<String, String> map = new HashMap<>();
                if (R.id.layout_drawer_select_dialog_ll_firstlayer == resId) {
                    jumpToSyncNumber();
                    map.put("STATUS", "1");
                }

                EventLogger.report("540025", 500000, new Map[]{map});
                drawerDialog.dismiss();
            }
        });
        drawerDialog.show();
    }

    /**
     * 跳转到同步数字账号页面
     */
    private void jumpToSyncNumber() {
        RouteParams params = new RouteParams();
        params.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        params.putString("routersource", "3");
        params.putString("JUMPTOVIEWURI", "manager/WebViewTransferPage");
        // Request code 0 is the case handled by onActivityResult.
        params.startForResult(this, "common/syncnumber", 0);
    }

    @Override
    public void onToolBarNavigationClick() {
        Intent intent = new Intent();
        // Result code 0 carries the current value, which may be empty or null if nothing was ever
        // loaded.
        intent.putExtra("NUMACCOUNT", numAccount);
        setResult(0, intent);
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventLogger.report("340022", 400000, new Map[0]);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // With no data, the previous value is kept. A missing extra yields null, which the
                // next check replaces with the stored value. The row is updated only when the
                // result is non-empty, so an empty outcome leaves it unchanged.
                if (null != data) {
                    numAccount = data.getStringExtra("NUMACCOUNT");
                }

                if (TextUtils.isEmpty(numAccount)) {
                    numAccount = NumAccountStore.getInstance().getNumAccount();
                }

                if (!TextUtils.isEmpty(numAccount)) {
                    userInfoItem.setContent(getResources().getString(R.string.mobile_numaccount), numAccount, true);
                }
                break;
        }
    }

    private void onNumAccountClick() {
        // Any status other than 1 skips the dialog and goes straight to the sync page.
        if (1 != AppState.getInstance().numAccountStatus) {
            jumpToSyncNumber();
        } else {
            showChangeNumAccountDialog();
        }
    }
}
