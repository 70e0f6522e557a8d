/*
 * Gives React Native scripts toasts, a loading dialog, status bar styling, confirm alerts and a
 * shortcut installer under the module name GCTRNUI. Work that touches views is run through the
 * current activity's runOnUiThread. One LoadingDialog is kept in a field, reused while it belongs
 * to the current activity and rebuilt otherwise. When an activity is attached, showLoading hides
 * the dialog before showing it. onHostDestroy dismisses the dialog and drops the reference.
 */
package com.tencent.server.task.rn.nativemodule;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.telsalia.ilife.common.service.CarService;
import com.telsalia.service.ServiceManager;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.tencent.server.task.widget.CrgtCommonDialog;
import com.tencent.server.task.widget.LoadingDialog;

import unnamed.StatusBarUtils;

/**
 * @description : 桥接——UI模块
 */
public class NativeModuleUI extends ReactContextBaseJavaModule implements LifecycleEventListener {

    public static final String NAME = "GCTRNUI";
    private LoadingDialog mLoadingDialog;

    public NativeModuleUI(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addLifecycleEventListener(this);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void toast(ReadableMap map) {
        // A missing map, a missing title, no activity or an empty title all return silently.
        if (map != null && map.hasKey("title")) {
            if (getCurrentActivity() != null) {
                String title = map.getString("title");
                if (!TextUtils.isEmpty(title)) {
                    Toast.makeText(getCurrentActivity(), title, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @ReactMethod
    public void showLoading(final ReadableMap options) {
        if (getCurrentActivity() != null) {
            // 前先hide，避免多次show
            hideLoading();

            // hideLoading goes through the same runOnUiThread first, so by the time this runnable
            // runs a showing dialog has already been dismissed.
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A new dialog is built when none exists or the existing one was created for
                    // another activity. The cancelable option is applied only at that point, so a
                    // reused dialog keeps its earlier setting.
                    if (getCurrentActivity() != null && (mLoadingDialog == null
                            || mLoadingDialog.getContext() != getCurrentActivity())) {
                        mLoadingDialog = new LoadingDialog(getCurrentActivity());
                        //设置点击Dialog之外的区域是否dismiss当前Dialog
                        if (options.hasKey("cancelable") && options.getBoolean("cancelable")) {
                            mLoadingDialog.setCanceledOnTouchOutside(true);
                            mLoadingDialog.setCancelable(true);
                        } else {
                            mLoadingDialog.setCanceledOnTouchOutside(false);
                            mLoadingDialog.setCancelable(false);
                        }
                    }

                    if (mLoadingDialog != null) {
                        // The title is applied on every show, but without a title key the previous
                        // text stays.
                        if (options.hasKey("title")) {
                            mLoadingDialog.setLoadingText(options.getString("title"));
                        }
                        mLoadingDialog.show();
                    }
                }
            });
        }
    }

    @ReactMethod
    public void hideLoading() {
        if (getCurrentActivity() != null) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Dismissing is skipped when the owning activity is finishing or
                        // destroyed; an IllegalArgumentException from dismiss is caught and
                        // printed.
                        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                            Context context = mLoadingDialog.getContext();
                            if (context instanceof Activity) {
                                if (!((Activity) context).isFinishing() && !((Activity) context)
                                        .isDestroyed()) {
                                    mLoadingDialog.dismiss();
                                }
                            } else {
                                mLoadingDialog.dismiss();
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @ReactMethod
    public void setStatusBar(ReadableMap map) {
        if (map != null && getCurrentActivity() != null && map.hasKey("fontStyle")) {
            // Only the exact string light selects the light bar; any other fontStyle value selects
            // the dark one.
            if (map.getString("fontStyle").equals("light")) {
                StatusBarUtils.setLightStatusBar(getCurrentActivity());
            } else {
                StatusBarUtils.setDarkStatusBar(getCurrentActivity());
            }
        }
    }

    @ReactMethod
    public void alert(ReadableMap map, final Promise promise) {
        // Each key is optional, and only the keys present are passed to the builder.
        final CrgtCommonDialog.Builder builder = new CrgtCommonDialog.Builder();
        if (map.hasKey("title")) {
            builder.title(map.getString("title"));
        }
        if (map.hasKey("subTitle")) {
            builder.subtitle(map.getString("subTitle"));
        }
        if (map.hasKey("confirmText")) {
            builder.confirmText(map.getString("confirmText"));
        }
        if (map.hasKey("cancelText")) {
            builder.cancelText(map.getString("cancelText"));
        }

        if (map.hasKey("cancelable")) {
            builder.cancelableOutside(map.getBoolean("cancelable"));
        }
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final CrgtCommonDialog dialog = builder.build(getCurrentActivity());
                // Button 1 resolves the promise with null and button 2 rejects it with a null
                // code; both dismiss the dialog first.
                dialog.setOnButtonClickListener(new CrgtCommonDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick2() {
                        dialog.dismiss();
                        promise.reject((String) null);
                    }

                    @Override
                    public void onButtonClick1() {
                        dialog.dismiss();
                        promise.resolve(null);
                    }
                });
                dialog.show();
            }
        });
    }

    @ReactMethod
    public void addShotcut(ReadableMap map) {
        if (map.hasKey("name")) {
            String carName = map.getString("name");
            // Only the name netcar installs a shortcut, through the service looked up in
            // ServiceManager; any other name does nothing.
            switch (carName) {
                case "netcar":
                    ServiceManager.findService(CarService.class).installPinnedShortcut(getCurrentActivity());
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // hideLoading acts only while an activity is attached. The direct dismiss below runs
        // whenever the dialog is still showing, and both paths catch IllegalArgumentException.
        hideLoading();
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try {
                mLoadingDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Dropping the reference makes the next showLoading build a fresh dialog.
        mLoadingDialog = null;
    }
}
