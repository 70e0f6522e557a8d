/*
 * Reacts to 12306 sync outcomes for one activity. It shows a count toast on success and error
 * dialogs for pause and account lock, falling back to default text when the message is empty.
 * reLogin12306 does nothing new while a validation dialog is already showing. For error 1230610 it
 * runs a face-check token query on a background executor and chooses an action by the returned
 * status; for any other code it shows the validation dialog directly. Each branch records a status
 * in reLoginStatus and reports it through trackReLoginEvent. Dialogs and toasts are posted to the
 * UI thread only while the activity is still usable.
 */
package com.telsalia.ilife.plugin.trip.callback;

import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;

import com.telsalia.checkface.CheckFace;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.framework.config.KExecutor;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.view.dialog.Error12306Dialog;
import com.telsalia.ilife.plugin.trip.view.dialog.Validate12306Dialog;
import com.telsalia.uilib.toast.CRGTToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;

public abstract class CommonTCallback extends SimpleTCallback {

    public static final String VERIFICATION_DLG_URL = "crgt://ccrgt.com/common/verification";
    public ComponentActivity mActivity;
    public Validate12306Dialog mValidate12306Dialog;
    /**
     * Last re-login status: "-1" initially, "-2" when a dialog is already open, "0" without face
     * check, "1" when a face check starts, and "Executor" plus the check status afterwards.
     */
    public String reLoginStatus = "-1";
    /**
     * Created lazily in reLogin12306. trackReLoginEvent synchronizes on it, so it must exist
     * before any event is tracked.
     */
    public ConcurrentHashMap<String, String> mReLogin;

    public CommonTCallback(ComponentActivity activity) {
        mActivity = activity;
    }

    @Override
    public void syn12306Succ(int total12306Size) {
        // The resource string is a format pattern; for example, 3 synced trips are substituted
        // into its placeholder.
        CRGTToastUtil.showToast(String.format(ResUtil.getPluginString(R.string.wifi_home_sync12306_tip), total12306Size));
    }

    @Override
    public void pauseError12306(String message) {
        // A null or empty message is replaced by the default pause text from resources.
        if (TextUtils.isEmpty(message)) {
            message = ResUtil.getPluginString(R.string.syn_12306_pause);
        }
        new Error12306Dialog(mActivity, message).show();
    }

    @Override
    public void accountLockError12306(String message) {
        if (TextUtils.isEmpty(message)) {
            message = ResUtil.getPluginString(R.string.syn_12306_account_lock);
        }
        new Error12306Dialog(mActivity, message).show();
    }

    @Override
    public void reLogin12306(final int errorCode, final String errMsg) {
        // Must run before the first trackReLoginEvent, which would throw NullPointerException when
        // locking a null map.
        if (mReLogin == null) {
            mReLogin = new ConcurrentHashMap<>();
        }
        // A repeated request while the dialog is open is reported as "-2" and ignored, so only one
        // dialog is shown.
        if (mValidate12306Dialog != null && mValidate12306Dialog.isShowing()) {
            reLoginStatus = "-2";
            trackReLoginEvent(reLoginStatus);
            return;
        }
        if (errorCode == 1230610) { //人脸识别
            reLoginStatus = "1";
            trackReLoginEvent(reLoginStatus);
            // checkToken runs off the UI thread; everything inside that touches the UI is posted
            // back with runOnUiThread.
            KExecutor.INSTANCE.getExecutor().execute(() -> {
                CheckFace checkFace = new CheckFace(VERIFICATION_DLG_URL);
                Pair<Integer, String> pair = checkFace.checkToken();
                final int status = pair.getFirst();
                final String infoText = pair.getSecond();
                // For example, status 1003 is reported as "Executor1003".
                reLoginStatus = "Executor" + status;
                trackReLoginEvent(reLoginStatus);
                // 1003 开启了刷脸开关，没认证or过期。通过router跳转到实名认证页面
                if (status == 1003) {
                    CRGTRouter.to(AppHolder.getContext(), VERIFICATION_DLG_URL, null);
                } else if (status == 1004) {
                    // 1004锁定，走CheckFace弹框
                    checkFace.checkNow("", "", "1004");
                }
                // 0成功，8000人脸识别通过  8001模拟人脸识别通过
                // 8200使用face只有二代码,未开通,只能走非人脸流程(短信弹框)
                // 8100使用face SDK,回调通过      8101使用face SDK,回调失败
                // 8300使用GG
                else if (status == 0 || status == 8000 || status == 8001 || status == 8200 ||
                        status == 8100 || status == 8101 || status == 8300) {
                    // ignore
                } else if (status == 9998) { //token 过期or失败 弹吐司
                    // Skips the toast when the activity is gone or finishing, since the result
                    // arrives later on the executor thread.
                    if (mActivity == null || mActivity.isFinishing() || mActivity.getLifecycle() == null) {
                        return;
                    }
                    mActivity.runOnUiThread(() -> {
                        String toastText = infoText;
                        // Falls back to a fixed message when the check returns no text.
                        if (TextUtils.isEmpty(toastText)) {
                            toastText = "系统异常，请您稍后再试";
                        }
                        CRGTToastUtil.showToast(toastText);
                    });
                } else {
                    // Any status not listed above falls through to the validation dialog;
                    // showReLogin12306Dlg itself moves the work onto the UI thread.
                    showReLogin12306Dlg(errorCode, errMsg);
                }
            });
        } else { //无人脸识别
            reLoginStatus = "0";
            trackReLoginEvent(reLoginStatus);
            showReLogin12306Dlg(errorCode, errMsg);
        }
    }

    /**
     * 跟踪自动登录：成功、失败等事件
     */
    private void trackReLoginEvent(String state) {
        // The one map is reused for every event. Clearing it means each report carries only
        // STATUS. The report is built later on the report thread, so it gets its own copy.
        synchronized (mReLogin) {
            mReLogin.clear();
            mReLogin.put("STATUS", state);
            ReportStartService.reportEvent("s_status_service_80", new HashMap<>(mReLogin));
        }
    }

    private void showReLogin12306Dlg(final int errCode, final String errMsg) {
        // The check runs on the calling thread, which can be the executor thread. The dialog is
        // only shown when the activity is at least RESUMED.
        if (mActivity == null || mActivity.isFinishing() || mActivity.getLifecycle() == null
                || !mActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            return;
        }
        mActivity.runOnUiThread(() -> {
            // Kept in the field so later reLogin12306 calls can see it is showing and skip.
            mValidate12306Dialog = new Validate12306Dialog(mActivity, errCode, errMsg);
            mValidate12306Dialog.show();
            Map<String, String> param = new HashMap<>();
            param.put("ERR_CODE", String.valueOf(errCode));
            // Reported after the dialog is shown, tagged with the error code that caused it.
            ReportStartService.reportEvent("c_show_service_55", param);
        });
    }
}
