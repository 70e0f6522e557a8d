/*
 * Tracks the start and end of loading with trace and event stubs, and while loading can hold the
 * user on back press with a confirm dialog. How many times it may hold is read once at
 * construction from the "ta_closeLoadingViewConfig" config (maxCount and title), defaulting to
 * zero, which disables holding. backPressed asks isCanActivityFinish. When that refuses,
 * showCloseLoadingTipDialog builds the dialog once through DialogPoint and counts each showing; on
 * cancel it sets the count to the maximum and finishes the host activity. exit and showError
 * dismiss a visible dialog, and getStatus is left to subclasses.
 */
package com.mpaas.mriver.integration.view.splash;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;

import androidx.annotation.Nullable;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.app.api.point.dialog.CreateDialogParam;
import com.alibaba.ariver.app.api.point.dialog.DialogPoint;
import com.alibaba.ariver.app.api.ui.loading.SplashView;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.track.EventTracker;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.RVTraceUtils;
import com.alibaba.fastjson.JSONObject;
import com.mpaas.mriver.integration.ResourceIds;
import com.mpaas.mriver.resource.api.util.MRAppUtil;

import java.util.Map;

public abstract class BaseSplashView implements SplashView {

    public static final String TAG = ":BaseSplashView";

    public App app;

    public Dialog mCloseLoadingTipDialog;
    public int mCloseLoadingMaxCount; // 最多提示次数
    public int mCloseLoadingCount; // 当前提示次数
    public String mCloseLoadingTitle; // loading界面提示标题

    public BaseSplashView(App app) {
        this.app = app;
        initCloseLoadingParams();
    }

    /**
     * 获取宿主Activity
     *
     * @return 页面主Activity<br/>
     */
    private Activity getHostActivity() {
        // Returns null when the context is missing or not an Activity, which disables both holding
        // and the dialog.
        if (app.getAppContext() != null && app.getAppContext().getContext() != null
                && app.getAppContext().getContext() instanceof Activity) {
            return (Activity) app.getAppContext().getContext();
        }
        return null;
    }

    /**
     * 初始化配置参数
     */
    private void initCloseLoadingParams() {
        mCloseLoadingCount = 0;
        mCloseLoadingMaxCount = 0;
        mCloseLoadingTitle = "";

        RVConfigService configService = RVProxy.get(RVConfigService.class);
        if (configService != null) {
            JSONObject loadingExperiment = configService.getConfigJSONObject("ta_closeLoadingViewConfig");
            // Missing keys fall back to a count of 0 and an empty title.
            mCloseLoadingMaxCount = JSONUtils.getInt(loadingExperiment, "maxCount", 0);
            mCloseLoadingTitle = JSONUtils.getString(loadingExperiment, "title", "");
        }
    }

    /**
     * 判断页页面是否可以关闭
     *
     * @return true可关闭；false不可关闭<br/>
     */
    private boolean isCanActivityFinish() {
        // Example with maxCount 2: the first back press sees 0<2 and shows the dialog (count 1),
        // and the second does the same (count 2). The third sees 2<2 false and lets the activity
        // close.
        if (getStatus() == Status.LOADING
                && mCloseLoadingCount < mCloseLoadingMaxCount
                && getHostActivity() != null) {
            RVLogger.d(TAG, "retain user : mCloseLoadingCount " + mCloseLoadingCount + " mCloseLoadingMaxCount " + mCloseLoadingMaxCount);
            return false;
        }
        RVLogger.d(TAG, "do not retain user : mCloseLoadingCount " + mCloseLoadingCount + " mCloseLoadingMaxCount " + mCloseLoadingMaxCount);
        return true;
    }

    /**
     * 显示提示挽留用户对话框
     */
    private void showCloseLoadingTipDialog() {
        if (mCloseLoadingTipDialog == null && getHostActivity() != null) {
            // Button texts come from the application context's resources, not from the host
            // activity.
            Resources resources = MRAppUtil.getAppContext().getResources();
            CreateDialogParam createDialogParam = new CreateDialogParam(mCloseLoadingTitle, "",
                    resources.getString(ResourceIds.string.mriver_splash_view_dialog_wait),
                    resources.getString(ResourceIds.string.mriver_splash_view_dialog_quit), "center");
            createDialogParam.positiveTextColor = "blue";
            createDialogParam.cancelColor = "grey";
            // The positive (wait) button only dismisses the dialog, so the user stays on the
            // loading screen.
            createDialogParam.positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (dialogInterface != null) {
                        dialogInterface.dismiss();
                    }
                }
            };
            createDialogParam.cancelListener = new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // Raising the count to the maximum makes any later back press pass
                    // isCanActivityFinish.
                    mCloseLoadingCount = mCloseLoadingMaxCount;
                    Activity activity = getHostActivity();
                    if (activity != null) {
                        activity.finish();
                    }

                }
            };

            DialogPoint dialogPoint = ExtensionPoint.as(DialogPoint.class).node(app).create();
            // Cached for reuse. If createDialog returns null, nothing is shown and the count stays
            // the same, yet backPressed still returns false.
            mCloseLoadingTipDialog = dialogPoint.createDialog(getHostActivity(), createDialogParam);
        }
        if (mCloseLoadingTipDialog != null) {
            // Counted per showing, so each back press that shows the dialog uses up one of the
            // allowed holds.
            mCloseLoadingCount++;
            mCloseLoadingTipDialog.show();
        }
    }

    @Override
    public boolean backPressed() {
        if (!isCanActivityFinish()) {
            showCloseLoadingTipDialog();
            return false;
        }
        return true;
    }


    @Override
    public void exit(ExitListener exitListener) {
        // Ends the trace begun in showLoading under the same name and cookie 3001, but only while
        // the status is still LOADING.
        if (getStatus() == Status.LOADING) {
            RVTraceUtils.asyncTraceEnd("NXPrepare_showLoading", 3001);
            RVProxy.get(EventTracker.class).stub(app, "LoadingEnd");
        }

        if (mCloseLoadingTipDialog != null && mCloseLoadingTipDialog.isShowing()) {
            mCloseLoadingTipDialog.dismiss();
        }
    }

    @Override
    public void showError(String errorCode, String errorMessage, @Nullable Map<String, String> extraInfo) {
        if (mCloseLoadingTipDialog != null && mCloseLoadingTipDialog.isShowing()) {
            mCloseLoadingTipDialog.dismiss();
        }
    }

    @Override
    public void showLoading(EntryInfo entryInfo) {
        // Begins only when not already loading, so repeated calls do not open a second trace or
        // log a second LoadingStart.
        if (getStatus() != Status.LOADING) {
            RVTraceUtils.asyncTraceBegin("NXPrepare_showLoading", 3001);
            RVProxy.get(EventTracker.class).stub(app, "LoadingStart");
        }
    }

}
