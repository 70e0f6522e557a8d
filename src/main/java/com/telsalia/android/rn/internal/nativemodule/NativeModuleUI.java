/*
 * Exposes loading, alert, advertisement, toast, status bar and shortcut actions to React Native,
 * most of them skipping their work when there is no current activity. The loading dialog is a
 * single shared field: showLoading and hideLoading both post work to the UI thread. showLoading
 * queues a hide before its show and creates a new dialog only when none exists or the stored one
 * belongs to another activity. Registration as a lifecycle listener lets onHostDestroy dismiss and
 * drop the dialog so it does not outlive its activity.
 */
package com.telsalia.android.rn.internal.nativemodule;

import android.app.Activity;
import android.content.Context;

import com.telsalia.android.ad.dialog.AdDialogHelper;
import com.telsalia.android.rn.internal.view.NativeDialogCreator;
import com.telsalia.android.rn.internal.view.NativeToastUtil;
import com.telsalia.ilife.common.service.CarService;
import com.telsalia.service.ServiceManager;
import com.telsalia.uilib.dialog.dialog.CRGTBaseDialog;
import com.telsalia.uilib.dialog.dialog.CRGTLoadingDialog;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import unnamed.StatusBarUtil;

/**
 * UI组件交互，包含显示隐藏Loading、弹框、Toast等
 */
public class NativeModuleUI extends AbstractReactContextBaseJavaModule implements LifecycleEventListener {
    public static final String NAME = "GCTRNUI";

    /**
     * Loading dialog shared by showLoading, hideLoading and onHostDestroy; the runnables read and
     * replace it on the UI thread, and it is set to null when the host is destroyed.
     */
    public CRGTLoadingDialog mLoadingDialog;

    public NativeModuleUI(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addLifecycleEventListener(this);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void onHostResume() {
    }

    @Override
    public void onHostPause() {
    }

    /**
     * The hide queued by hideLoading may run after the field is cleared below, in which case its
     * null check makes it do nothing. The direct dismiss here catches the IllegalArgumentException
     * that dismiss can throw when the dialog's window is already detached.
     */
    @Override
    public void onHostDestroy() {
        //当前Activity 销毁的时候 dialog 也应该被隐藏
        hideLoading();
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try {
                mLoadingDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        //清理掉Dialog
        mLoadingDialog = null;
    }

    /**
     * 展示Loading弹框
     * @param params 弹框配置
     */
    @ReactMethod
    public void showLoading(final ReadableMap params) {
        if (getCurrentActivity() == null) {
            return;
        }
        // Both runnables are posted from this thread in call order, so a dialog already showing is
        // closed before the show below runs with the new settings.
        hideLoading();
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A dialog is rebuilt only when none exists or it was made for a different
                // activity, and cancelable is applied only then, so a reused dialog keeps its
                // earlier setting; cancelable true lets both the back key and an outside touch
                // close it.
                if (getCurrentActivity() != null &&
                        (mLoadingDialog == null || mLoadingDialog.getContext() != getCurrentActivity())) {
                    mLoadingDialog = new CRGTLoadingDialog(getCurrentActivity());
                    if (params.hasKey("cancelable") && params.getBoolean("cancelable")) {
                        mLoadingDialog.setCanceledOnTouchOutside(true);
                        mLoadingDialog.setCancelable(true);
                    } else {
                        mLoadingDialog.setCanceledOnTouchOutside(false);
                        mLoadingDialog.setCancelable(false);
                    }
                }
                if (mLoadingDialog != null) {
                    if (params.hasKey("title")) {
                        // buildText returns the dialog to keep, so the field is reassigned from
                        // its result.
                        mLoadingDialog = mLoadingDialog.buildText(params.getString("title"));
                    }
                    mLoadingDialog.show();
                }
            }
        });
    }

    @ReactMethod
    public void hideLoading() {
        if (getCurrentActivity() == null) {
            return;
        }
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mLoadingDialog != null) {
                        if (mLoadingDialog.isShowing()){
                            //判断Dialog 是否 属于 当前的活动周期，作出判断
                            Context dialogContext = mLoadingDialog.getContext();
                            if (dialogContext instanceof Activity) {
                                //如果是 Activity 则直接判断其生命周期
                                if (((Activity) dialogContext).isFinishing() ||
                                        ((Activity) dialogContext).isDestroyed()){
                                    //如果父级活动已经不在了，就 什么也不做了
                                } else {
                                    mLoadingDialog.dismiss();
                                }
                            } else {
                                //不是Activity 直接隐藏即可，并且上边已经判断了
                                mLoadingDialog.dismiss();
                            }
                        }
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @ReactMethod
    public void alert(final ReadableMap params, final Promise promise) {
        if (getCurrentActivity() != null) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CRGTBaseDialog dialog = new NativeDialogCreator().createDialog(getCurrentActivity(), params, promise);
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            });
        }
    }

    @ReactMethod
    public void adAlert(final ReadableMap params) {
        if (getCurrentActivity() == null) {
            return;
        }
        if (params != null && params.hasKey("adType")) {
            int type = params.getInt("adType");
            AdDialogHelper.requestAdDialog(getCurrentActivity(), type);
        }
    }

    @ReactMethod
    public void toast(final ReadableMap params) {
        if (getCurrentActivity() != null) {
            NativeToastUtil.showToast(params);
        }
    }

    @ReactMethod
    public void setStatusBar(ReadableMap params){
        if (params != null && getCurrentActivity() != null && params.hasKey("fontStyle") ){
            String fontStyleStr = params.getString("fontStyle");
            if (fontStyleStr.equals("light")){
                StatusBarUtil.setLightStatusBar(getCurrentActivity());
            }else {
                StatusBarUtil.setDarkStatusBar(getCurrentActivity());
            }
        }
    }

    /**
     * 添加桌面快捷方式
     */
    @ReactMethod
    public void addShotcut(ReadableMap options) {
        if (options.hasKey("name")) {
            String icon = options.getString("name");
            switch (icon) {
                case "netcar":
                    ServiceManager.findService(CarService.class).installPinnedShortcut(getCurrentActivity());
                    break;
                default:
                    break;
            }
        }
    }
}
