/*
 * Static helpers for the train WiFi flow: they open the system WiFi and location settings, check
 * location and scan state, route to the login page, and start the account-bound WiFi connection
 * through CrgtWifiManager. Open-network state has two sources: getOpenNetStatus reads a status
 * field from stored coach-info JSON, while the boolean overload of isNetAllowedForConnectView and
 * openCrgtWifi read CrgtWifiManager's allow flag. Each connect call is made only for a logged-in
 * account and passes the account id, the mobile number and the fixed string 4.1.2. Attack-state
 * reads come from WifiConnectImpl.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.wifi.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.telsalia.android.wifi.CrgtWifiManager;
import com.telsalia.android.wifi.LocationStateImpl;
import com.telsalia.android.wifi.WifiConnectImpl;
import com.telsalia.android.wifi.utils.WifiManagerUtilKt;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.util.SystemUtil;
import com.telsalia.ilife.common.wifi.TrainWifiInfoUtil;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.ui.dialog.BaseDialog;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.router.ParamBuilder;
import com.tencent.qqpimsecure.dao.NewConfigDao;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CrgtWifiUtil {
    public static final String TAG = "CrgtWifiUtil";
    public static final int SCANNING_LOGIN = 100;      //登录
    public static final int SCANNING_CONN_SHOW = 101;  //连接

    /**
     * 跳转到wifi设置
     */
    public static void openWifi() {
        // From Android 10 on, an app can no longer switch WiFi on directly, so the settings screen
        // is opened instead; NEW_TASK is needed because the start comes from the application
        // context, not from an activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppHolder.getApplication().startActivity(intent);
        } else {
            // Before Android 10, WiFi is switched on in place without leaving the app.
            WifiManagerUtilKt.setWifiEnabled(AppHolder.getApplication(), true);
        }
    }

    /**
     * 检测是否开启GPS
     */
    public static boolean isGpsOpened() {
        // Reports the overall location switch; isOnlyGpsOpened reads the GPS-specific state
        // instead.
        boolean locationState = LocationStateImpl.INSTANCE.getLocationState();
        CRGTLog.i(TAG, "isGpsOpened:  " + locationState);
        return locationState;
    }

    /**
     * 跳转到GPS设置
     */
    public static void openGps() {
        SystemUtil.gotoLocationSetting(AppHolder.getContext());
    }

    /**
     * 弹窗提示并跳转到系统WiFi设置
     */
    public static void jumpSystemDialog(Activity activity) {
        // Both buttons dismiss the dialog; only the positive button then opens the system WiFi
        // settings.
        BaseDialog dialog = new BaseDialog.Builder(activity)
                .setTitle(ResUtil.getPluginString(R.string.dialog_title_text))
                .setMessage(ResUtil.getPluginString(R.string.dialog_msg_text))
                .setNegativeBtnShow(true)
                .setPositiveButton(ResUtil.getPluginString(R.string.dialog_immediately_goto), new BaseDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(View v, BaseDialog dialog) {
                        dialog.dismiss();
                        SystemUtil.gotoWifiSetting(AppHolder.getContext());
                    }
                })
                .setNegativeButton(ResUtil.getPluginString(R.string.dialog_cancel_text), new BaseDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(View v, BaseDialog dialog) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
        dialog.setDialogTitleCenter();
    }


    /**
     * 跳转到登录页面
     */
    @Deprecated
    public static void gotoLogin(Context context, String JumpToViewUri, Bundle bundle, String from) {
        // Returns without routing when the context is null.
        if (context == null) {
            return;
        }

        ParamBuilder paramBuilder = new ParamBuilder();
        // SINGLE_TOP stops a second login page from being stacked when one is already on top.
        paramBuilder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Extras are added only when present: the bundle under EXTRA, from whenever it is non-null
        // (so an empty string is still sent), and the target URI only when it is non-empty.
        if (bundle != null) {
            paramBuilder.withBundle("EXTRA", bundle);
        }
        if (from != null) {
            paramBuilder.withString("from", from);
        }
        if (!TextUtils.isEmpty(JumpToViewUri)) {
            paramBuilder.withString("JUMPTOVIEWURI", JumpToViewUri);
        }
        CRGTRouter.to(context, "account/login", paramBuilder);
    }

    /**
     * Same as the deprecated overload, except that it never adds a from extra.
     */
    public static void gotoLogin(Context context, String JumpToViewUri, Bundle bundle) {
        if (context == null) {
            return;
        }

        ParamBuilder paramBuilder = new ParamBuilder();
        paramBuilder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (bundle != null) {
            paramBuilder.withBundle("EXTRA", bundle);
        }
        if (!TextUtils.isEmpty(JumpToViewUri)) {
            paramBuilder.withString("JUMPTOVIEWURI", JumpToViewUri);
        }
        CRGTRouter.to(context, "account/login", paramBuilder);
    }

    public static boolean isLogined() {
        return AccountTools.isLogin();
    }

    /**
     * 更新Wi-Fi权限提示view
     */
    public static void isNetAllowedForConnectView(CrgtWifiManager.WifiConnectCallback callback) {
        // Each getOpenNetStatus call reads and parses the stored JSON again.
        CRGTLog.e(TAG, "dxytest:onResume检查状态：" + getOpenNetStatus() + "  开网状态： 0");

        // Status 0 with a logged-in user reports onConnect(0) and then starts a connection. Status
        // -1 (no config or no status field), any other status, or a logged-out user goes straight
        // to onSuccess.
        if (getOpenNetStatus() == 0 && isLogined()) {
            callback.onConnect(0);
            CRGTLog.e(TAG, "dxytest:开网接口调用：" + getOpenNetStatus() + "  开网状态： 0");
            // The caller's callback receives the connection results; it has already received
            // onConnect(0) before the request starts.
            CrgtWifiManager.INSTANCE.startConnect(AccountTools.getAccountId(), AccountTools.getMobile(), true, "4.1.2", callback);
        } else {
            CRGTLog.e(TAG, "dxytest:开网接口调用： 已开网callback.onSuccess();//已开网");
            callback.onSuccess();
        }
    }

    /**
     * 检查开网状态，未开网且已登录时发起连接
     */
    public static boolean isNetAllowedForConnectView(boolean flag) {
        // Both flags are read once at entry, and the method returns that snapshot on every path.
        boolean mAllowWifiChecked = WifiConnectImpl.INSTANCE.getMAllowWifiChecked();
        boolean allowWifiSuccess = CrgtWifiManager.INSTANCE.isAllowWifiSuccess();
        CRGTLog.e(TAG, "isAllowedForConnectView:onResume" + mAllowWifiChecked + "  开网状态： " + allowWifiSuccess);
        // If the check has not been made yet and the user is logged in but not yet allowed, a
        // connection starts and its results are only logged. This call still returns the value
        // read before that request, which is false in that case.
        if (!mAllowWifiChecked) {
            if (!allowWifiSuccess && AccountTools.isLogin()) {
                CrgtWifiManager.INSTANCE.startConnect(AccountTools.getAccountId(), AccountTools.getMobile(), true, "4.1.2", new CrgtWifiManager.WifiConnectCallback() {
                    @Override
                    public void onConnect(int resultCode) {
                        CRGTLog.d(TAG, "on wifi connect result: " + resultCode);
                    }

                    @Override
                    public void onFail(int resultCode) {
                        CRGTLog.d(TAG, "on wifi connect fail: " + resultCode);
                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            }
            return allowWifiSuccess;
        }
        // Once the check has been made, the method returns the flag read at entry; the log line
        // also shows a fresh read for comparison.
        CRGTLog.e(TAG, "isAllowedForConnectView:onResume结束" + CrgtWifiManager.INSTANCE.isAllowWifiSuccess() + "   " + allowWifiSuccess);
        return allowWifiSuccess;
    }

    /**
     * 获取开网状态，无配置时返回-1
     */
    public static int getOpenNetStatus() {
        // Returns -1 when the stored JSON is null, empty or has no integer status; for example,
        // {"status":0} returns 0. Malformed JSON is rethrown as an unchecked RuntimeException.
        String coachInfoJsonJsonStr = NewConfigDao.getInstance().getCoachInfoJson();
        if (TextUtils.isEmpty(coachInfoJsonJsonStr)) {
            return -1;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(coachInfoJsonJsonStr.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return jsonObject.optInt("status", -1);

    }

    public static boolean isFoundCRGTWifi() {
        // A null scan list counts as no train WiFi found; otherwise the first scanned SSID that
        // isCrgtWifi accepts returns true.
        List<ScanResult> scanResults = WifiManagerUtilKt.getScanResults(AppHolder.getApplication());
        if (scanResults == null) {
            return false;
        }
        for (ScanResult scanResult : scanResults) {
            if (WifiManagerUtilKt.isCrgtWifi(scanResult.SSID)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否为真实的连接到crgt的ssid的WiFi
     */
    public static boolean isRealCrgtWifi() {
        return TrainWifiInfoUtil.INSTANCE.isRealCrgtWifi();
    }

    /**
     * 获取WiFi的攻击检测状态
     */
    public static int getAttackState() {
        return WifiConnectImpl.INSTANCE.getMAttackState();
    }

    /**
     * 与getAttackState相同，返回攻击检测状态
     */
    public static int getCloudCheckedState() {
        // Reads the same field as getAttackState, so both methods always return the same value.
        return WifiConnectImpl.INSTANCE.getMAttackState();
    }

    /**
     * 连接高铁 Wi-Fi
     */
    public static boolean openCrgtWifi() {
        // A logged-out user gets no connection attempt. The returned flag is read right after
        // startConnect is called, not taken from its callbacks.
        if (isLogined()) {
            CrgtWifiManager.INSTANCE.startConnect(AccountTools.getAccountId(), AccountTools.getMobile(), true, "4.1.2", new CrgtWifiManager.WifiConnectCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onConnect(int resultCode) {
                    CRGTLog.d(TAG, "on wifi connect result: " + resultCode);
                }

                @Override
                public void onFail(int resultCode) {
                    CRGTLog.d(TAG, "on wifi connect fail: " + resultCode);
                }
            });
        }
        CRGTLog.e(TAG, "onResume openwifi result" + CrgtWifiManager.INSTANCE.isAllowWifiSuccess());
        return CrgtWifiManager.INSTANCE.isAllowWifiSuccess();
    }

    public static boolean isOnlyGpsOpened() {
        // Reads the GPS-specific location state, not the overall switch that isGpsOpened reports.
        boolean gpsLocationState = LocationStateImpl.INSTANCE.getGpsLocationState();
        CRGTLog.i(TAG, "isOnlyGpsOpened:  " + gpsLocationState);
        return gpsLocationState;
    }

    public static boolean isConnectedCrgtWifi() {
        return WifiManagerUtilKt.isConnectedCrgtWifi(AppHolder.getApplication());
    }
}
