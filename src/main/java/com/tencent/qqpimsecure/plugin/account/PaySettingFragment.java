/*
 * Screen with one switch that shows and changes whether the WX score accreditation is open. On
 * creation it queries the current state through CashierApi and mirrors it in the switch. Turning
 * the switch off asks for confirmation in the shared chooseDialog and then calls
 * wxStoreAccreditChoose(false). Turning it on requests a WX auth code; that result, like the later
 * enable result, arrives as a local broadcast to mWxRequestCodeReceiver, and the code is then
 * bound. Request codes route the dialog's button callbacks, and a failure resets the switch and
 * shows a failure dialog.
 */
package com.tencent.qqpimsecure.plugin.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telsalia.ilife.common.carbooking.ApiRequestCallback;
import com.telsalia.ilife.common.carbooking.cashier.CashierApi;
import com.telsalia.ilife.common.carbooking.cashier.protocol.response.WXScoreBindResponse;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheFragment;
import com.telsalia.ilife.protocol.usercenter.response.WxScoreAccreditChooseResponse;
import com.telsalia.ilife.protocol.usercenter.response.WxScoreAccreditStatusResponse;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.telsalia.uilib.view.CRGTSwitch;
import com.tencent.qqpimsecure.plugin.account.account.loading.LoadingDialog;
import com.tencent.qqpimsecure.plugin.account.account.view.WxScoreAccreditChooseDialog;
import com.tencent.qqpimsecure.wxapi.pay.WXPayUtil;

import java.util.HashMap;
import java.util.Map;

import pelmelix.common.utils.NetworkUtil;

import unnamed.ResUtil2;

/**
 * 支付设置页面
 */
public class PaySettingFragment extends BaseLitheFragment implements View.OnClickListener {

    public ImageView      ivBack;
    public CRGTSwitch     paySwitch;
    /**
     * One dialog is reused for the close confirmation, the status-check retry and the failure
     * notice; callBack tells them apart by request code.
     */
    public WxScoreAccreditChooseDialog chooseDialog;
    public boolean        authAble               = false;
    /**
     * Non-null while a loading dialog is shown; showLoadingDialog creates a new one only when this
     * is null.
     */
    public LoadingDialog  mLoadingDialog         = null;
    /**
     * Request code for the close confirmation dialog.
     */
    public static final int WXSCOREACCREDIT_CLOSE_CONFIRM_REQUESRCODE = 10001;
    /**
     * Compared with the status from wxScoreAccreditChoose: 1 means a WX score request must be
     * launched, 0 means it is closed.
     */
    public static final int WXSCOREACCREDITOPEN                       = 1;
    public static final int WXSCOREACCREDITCLOSE                      = 0;
    /**
     * Request code for the retry dialog shown when the status check fails; callBack also compares
     * selectType against this value.
     */
    public static final int WXSCOREACCREDIT_CHECK_FAILE_REQUESRCODE   = 10002;

    /**
     * Switch state read on the last click; the close confirmation passes it (false) to
     * wxStoreAccreditChoose.
     */
    public boolean        isChecked          = false;

    /**
     * Created and registered on the first attempt to open, then unregistered in onDestroy.
     */
    public BroadcastReceiver mWxRequestCodeReceiver;

    @Nullable
    @Override
    public View onCreateView (@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_pay_setting, container, false);
        initView(view);
        initData();

        return view;
    }

    /**
     * Runs the status query and reports the page-open event each time the view is created.
     */
    private void initData () {
        checkWxScoreAccreditStatus();
        ReportStartService.reportEvent("p_open_member_12");
    }

    /**
     * Shows a loading dialog, queries the status and sets the switch from openState. When offline,
     * only the no-network toast is shown.
     */
    private void checkWxScoreAccreditStatus () {
        if (!checkNetWork()) return;
        showLoadingDialog("查询中...");
        CashierApi cashierApi = new CashierApi();
        cashierApi.checkWxScoreAccreditStatus(new ApiRequestCallback<WxScoreAccreditStatusResponse>() {
            @Override
            public void success (WxScoreAccreditStatusResponse bean) {
                if (bean == null) {
                    // A null response is treated as a failure, so the retry dialog appears.
                    fail(-1, "");
                    return;
                }
                // Views may be gone once the host activity is finishing, so nothing is touched
                // then.
                if (isActivityFinish()) {
                    return;
                }
                dissmisLoadingDialog();
                paySwitch.setChecked(bean.openState);
            }

            @Override
            public void fail (int errCode, String errMsg) {
                if (isActivityFinish()) {
                    return;
                }
                dissmisLoadingDialog();
                // Shows the retry dialog; its confirm choice reaches callBack with request code
                // 10002 and runs this check again.
                chooseDialog.setResoure(WXSCOREACCREDIT_CHECK_FAILE_REQUESRCODE, R.drawable.icon_wxscoreaccedit_reset,
                        R.string.pay_setting_switch_nocheck_title, R.string.pay_setting_switch_nocheck_content, -1,
                        R.string.pay_setting_switch_cancel_close, R.string.pay_setting_switch_commit_refresh);
                chooseDialog.show();
            }
        });
    }

    private void initView (View view) {
        ivBack = view.findViewById(R.id.pay_setting_iv_back);
        paySwitch = view.findViewById(R.id.pay_setting_switch);
        ivBack.setOnClickListener(this);

        // Branches on the state just read: off asks for confirmation first, on starts the
        // auth-code flow directly. When offline, the switch is set to the opposite of what was
        // read and no request is made.
        paySwitch.setOnClickListener(v -> {
            isChecked = paySwitch.isChecked();
            if (!checkNetWork()) {
                paySwitch.setChecked(!isChecked);
                return;
            }
            if (!isChecked) {
                chooseDialog.setResoureStyle2(WXSCOREACCREDIT_CLOSE_CONFIRM_REQUESRCODE,
                        R.string.pay_setting_switch_close_title, R.string.pay_setting_switch_close_content,
                        R.string.pay_setting_switch_cancel, R.string.pay_setting_switch_commit_closed);
                chooseDialog.show();
            } else {
                openWxScoreAccredit(true);
            }
        });
        // The dialog is created after the listener is set, which works because the listener reads
        // chooseDialog only at click time. The null check keeps one dialog across repeated view
        // creation.
        if (chooseDialog == null) {
            chooseDialog = new WxScoreAccreditChooseDialog(getContext());
            chooseDialog.setOnClickCallBack(callBack);
            chooseDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Requests a WX auth code. If requestAuthCode reports that WX is not installed, the failure
     * dialog sets the switch off. The receiver is registered either way.
     */
    private void openWxScoreAccredit (boolean requestWXAuth) {
        boolean wechatInstalled = WXPayUtil.requestAuthCode();
        if (!wechatInstalled) {
            showFaileDialog(true);
        }
        onCreateReceiver();
    }

    private void onCreateReceiver () {
        if (mWxRequestCodeReceiver == null) {
            mWxRequestCodeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive (Context context, Intent intent) {
                    if (isActivityFinish()) return;
                    final String action = intent.getAction();
                    if (TextUtils.equals(action, "action_wx_auth_code_back")) {
                        // An intent without retCod is ignored and the switch stays as it is; the
                        // default 0 is never used because presence is checked first.
                        if (intent.hasExtra("retCod")) {
                            int errCode = intent.getIntExtra("retCod", 0);
                            // retCod 0 passes the code on to binding; any other value shows the
                            // open failure.
                            if (errCode == 0) {
                                String code = intent.getStringExtra("auth_code");
                                doWxAuthCode(code);
                            } else {
                                showFaileDialog(true);
                            }
                        }
                    } else if (TextUtils.equals(action, "action_wx_pay_score_enable_back")) {
                        if (intent.hasExtra("retCod")) {
                            int errCode = intent.getIntExtra("retCod", 0);
                            if (errCode == 0) {
                                paySwitch.setChecked(true);
                                CRGTToastUtil.showToast(ResUtil2.getString2(R.string.pay_setting_switch_open_success_text));
                                reportUpdateWXPay(1);
                            } else {
                                showFaileDialog(true);
                            }
                        }
                    }
                }
            };

            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_wx_auth_code_back");
            intentFilter.addAction("action_wx_pay_score_enable_back");
            // Registered with LocalBroadcastManager, so it receives only broadcasts sent through
            // that manager in this process.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mWxRequestCodeReceiver, intentFilter);
        }
    }

    /**
     * Routes dialog button choices by request code. Example: a confirmed close gives requestCode
     * 10001 and selectType 10002, which calls wxStoreAccreditChoose(false); any other selectType
     * for 10001 sets the switch back on. For 10002 with selectType 10002, the status check is
     * rerun. When offline, a close confirmation turns the switch back on and nothing else happens.
     */
    public WxScoreAccreditChooseDialog.OnClickCallBack callBack =
            (requestCode, selectType) -> {
                if (!checkNetWork()) {
                    if (requestCode == WXSCOREACCREDIT_CLOSE_CONFIRM_REQUESRCODE) {
                        paySwitch.setChecked(true);
                    }
                    return;
                }
                if (requestCode == WXSCOREACCREDIT_CLOSE_CONFIRM_REQUESRCODE) {
                    if (selectType == WXSCOREACCREDIT_CHECK_FAILE_REQUESRCODE) {
                        wxStoreAccreditChoose(isChecked);
                    } else {
                        paySwitch.setChecked(true);
                    }
                } else if (requestCode == WXSCOREACCREDIT_CHECK_FAILE_REQUESRCODE &&
                        selectType == WXSCOREACCREDIT_CHECK_FAILE_REQUESRCODE) {
                    checkWxScoreAccreditStatus();
                }
            };

    /**
     * Binds the auth code via bindWXScore, and an empty code fails at once. Status 1 means bound
     * and open: the switch turns on and status 1 is reported. Status 0 continues with
     * wxStoreAccreditChoose(true) without dismissing the loading dialog, so the existing dialog
     * stays up until that request ends.
     */
    private void doWxAuthCode (String code) {
        if (TextUtils.isEmpty(code)) {
            showFaileDialog(true);
            return;
        }
        showLoadingDialog("开通中...");
        CashierApi cashierApi = new CashierApi();
        cashierApi.bindWXScore(code, new ApiRequestCallback<WXScoreBindResponse>() {
            @Override
            public void success (WXScoreBindResponse bean) {
                if (isActivityFinish()) {
                    return;
                }
                if (bean == null) {
                    dissmisLoadingDialog();
                    showFaileDialog(true);
                    return;
                }

                if (bean.status == 0) {
                    wxStoreAccreditChoose(true);
                } else if (bean.status == 1) {
                    dissmisLoadingDialog();
                    paySwitch.setChecked(true);
                    reportUpdateWXPay(1);
                    CRGTToastUtil.showToast(ResUtil2.getString2(R.string.pay_setting_switch_open_success_text));
                }
            }

            @Override
            public void fail (int errCode, String errMsg) {
                // Unlike the other fail handlers, this one dismisses the loading dialog even when
                // the activity is finishing.
                dissmisLoadingDialog();
                if (isActivityFinish()) {
                    return;
                }
                showFaileDialog(true);
            }
        });
    }

    /**
     * isOpen names the operation that failed. The switch is set to the state before that operation
     * (off after a failed open), and the matching title is chosen. Request code -1 matches no
     * branch in callBack.
     */
    private void showFaileDialog (boolean isOpen) {
        paySwitch.setChecked(!isOpen);
        int textstr = R.string.pay_setting_switch_openfaile_title;
        if (!isOpen) {
            textstr = R.string.pay_setting_switch_closefaile_title;
        }
        chooseDialog.setResoureStyle1(-1, R.drawable.icon_wxscoreaccedit_fauilure, textstr,
                R.string.pay_setting_switch_commit);
        chooseDialog.show();
    }

    /**
     * Sends the open or close choice. Status 0 means closed: the switch follows openState, a close
     * toast is shown and status 0 is reported. Status 1 launches the WX score request with the
     * returned query, and the receiver handles the action_wx_pay_score_enable_back broadcast. A
     * null response or failure shows the failure dialog for openState. The synchronized keyword
     * covers only starting the request, since the response comes through the callback.
     */
    private synchronized void wxStoreAccreditChoose (boolean openState) {
        showLoadingDialog(openState ? "开通中..." : "关闭中...");
        CashierApi cashierApi = new CashierApi();
        cashierApi.wxScoreAccreditChoose(openState, new ApiRequestCallback<WxScoreAccreditChooseResponse>() {
            @Override
            public void success (WxScoreAccreditChooseResponse bean) {
                if (isActivityFinish()) {
                    return;
                }
                dissmisLoadingDialog();
                if (bean == null) {
                    showFaileDialog(openState);
                    return;
                }
                if (bean.status.intValue() == WXSCOREACCREDITCLOSE) {
                    paySwitch.setChecked(openState);
                    CRGTToastUtil.showToast(ResUtil2.getString2(R.string.pay_setting_switch_close_success_text));
                    reportUpdateWXPay(0);
                } else if (bean.status.intValue() == WXSCOREACCREDITOPEN) {
                    WxScoreAccreditChooseResponse.WechatCreditBean wechatCredit = bean.wechatCredit;
                    if (wechatCredit != null) {
                        WXPayUtil.launchWXScoreReq("wxpayScoreEnable", wechatCredit.query);
                    }
                }
            }

            @Override
            public void fail (int errCode, String errMsg) {
                if (isActivityFinish()) {
                    return;
                }
                dissmisLoadingDialog();
                showFaileDialog(openState);
            }
        });
    }

    /**
     * Reports the switch change as the status parameter; for example, state 1 becomes {"status":
     * "1"}. Because it is static, no fragment instance is needed.
     */
    public static void reportUpdateWXPay (int state) {
        Map<String, String> params = new HashMap<>();
        params.put("status", state + "");
        ReportStartService.reportEvent("c_click_member_44", params);
    }

    /**
     * If a dialog is already shown, the new text is not applied and no second dialog is created,
     * so a chained request keeps the first text.
     */
    private void showLoadingDialog (String loadingText) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getContext());
            mLoadingDialog.setLoadingText(loadingText);
            mLoadingDialog.show();
        }
    }

    private void dissmisLoadingDialog () {
        if (mLoadingDialog != null) {
            // Any exception from dismiss is swallowed and the reference is still cleared, so the
            // next showLoadingDialog can create a new dialog.
            try {
                mLoadingDialog.dismiss();
            } catch (Exception e) {
            }
            mLoadingDialog = null;
        }
    }

    private boolean checkNetWork () {
        if (!NetworkUtil.isNetworkAvaliable()) {
            CRGTToastUtil.showToast(ResUtil2.getString2(R.string.oauth_no_network_dlg_msg));
            return false;
        } else {
            return true;
        }
    }

    /**
     * True when detached from the host or when the host is finishing; callbacks check it before
     * touching views or dialogs.
     */
    private boolean isActivityFinish () {
        return getContext() == null || getActivity() == null || getActivity().isFinishing();
    }

    @Override
    public void onClick (View view) {
        int id = view.getId();
        if (id == R.id.pay_setting_iv_back) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onDestroy () {
        super.onDestroy();
        // Unregisters through the activity and drops the receiver, then detaches callBack from the
        // dialog and nulls it.
        if (mWxRequestCodeReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mWxRequestCodeReceiver);
            mWxRequestCodeReceiver = null;
        }
        if (chooseDialog != null) {
            chooseDialog.setOnClickCallBack(null);
        }
        if (callBack != null) {
            callBack = null;
        }
    }
}
