/*
 * Cordova plugin that dispatches navigation actions from JavaScript: going back, login, opening
 * URLs in one of three targets, the station map, in-app protocol paths, payment and the number
 * account. Most actions hand a CordovaContextDelegate and a CordovaHybridCallback to HybridRouter.
 * Login results arrive by two routes: activity results forwarded through onActivityResult, and a
 * broadcast receiver, registered in initialize for login-success and login-cancel actions, that
 * asks HybridRouter for an access token using the stored callbackContext and mAuth. Because those
 * two fields are overwritten by later calls, the latest login request receives the broadcast
 * result. onDestroy unregisters the receiver and releases the router.
 */
package com.telsalia.ilife.common.cordova.plugins.router;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.telsalia.android.web.browser.module.WebBrowserModule;
import com.telsalia.android.web.browser.plugin.AbstractCordovaPlugin;
import com.telsalia.ilife.common.context.CordovaContextDelegate;
import com.telsalia.ilife.common.cordova.CordovaHybridCallback;
import com.telsalia.ilife.common.hybrid.HybridRouter;
import com.telsalia.ilife.permission.CrgtPermissionHelper;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.protocol.Protocol_2;
import com.telsalia.router.ParamBuilder;
import com.telsalia.uilib.toast.CRGTToastUtil;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONObject;

public class Router extends AbstractCordovaPlugin {

    public static String TAG = "Router";
    public HybridRouter mHybridRouter = new HybridRouter();
    /**
     * Reset to false at the start of every call and set true only by openLogin, so it separates
     * openLogin from login both when the login is opened and when the broadcast arrives later.
     */
    public boolean mAuth = false;
    /**
     * Stored by openLogin, login and tradePay and read by the login broadcast receiver; the other
     * actions leave it unchanged.
     */
    public CallbackContext callbackContext;

    @Override
    public boolean executeWrapper(String action, JSONArray args, CallbackContext callbackContext) {
        boolean result = false;
        mAuth = false;
        // Clearing the result callback means onActivityResult reaches this plugin only after
        // actions that register it again: openLogin, login, openView, openProtocol and
        // openNumberAccount.
        cordova.setActivityResultCallback(null);
        try {
            if ("popBack".equals(action)) {
                CordovaContextDelegate cordovaContextDelegate = new CordovaContextDelegate(cordova, this);
                boolean force = false;
                // force becomes true only when the first argument has force equal to 1; no
                // arguments or any other value gives a normal back navigation.
                if (args != null && args.length() > 0) {
                    JSONObject jsonObject = args.getJSONObject(0);
                    int iforce = jsonObject.optInt("force");
                    if (iforce == 1)
                        force = true;
                }
                cordovaContextDelegate.goBack(force);
                result = true;
            } else if ("openLogin".equals(action)) {
                mAuth = true;
                this.callbackContext = callbackContext;
                mHybridRouter.openLogin(new CordovaContextDelegate(cordova, this), new CordovaHybridCallback(callbackContext), mAuth);
                cordova.setActivityResultCallback(this);
                result = true;
            } else if ("login".equals(action)) {
                this.callbackContext = callbackContext;
                mHybridRouter.openLogin(new CordovaContextDelegate(cordova, this), new CordovaHybridCallback(callbackContext), mAuth);
                cordova.setActivityResultCallback(this);
                result = true;
            } else if ("openUrl".equals(action)) {
                if (checkParams(args, cordova.getActivity())) {
                    callbackContext.error("参数异常");
                    // Invalid arguments are reported as an error but true is returned, marking the
                    // action as handled.
                    return true;
                }

                // target 0 loads the URL in the current Cordova activity, 1 opens it through
                // WebBrowserModule, 2 hands it to ACTION_VIEW; any other value opens nothing yet
                // still returns true.
                int target = args.getJSONObject(0).optInt("target");
                if (target == 0) {
                    // 跳转h5View
                    String url = args.getJSONObject(0).optString("url");
                    // Only an explicit TRUE from the navigation check allows loading; both false
                    // and null are rejected.
                    if (!Boolean.TRUE.equals(webView.getPluginManager().shouldAllowNavigation(url))) {
                        callbackContext.error("参数异常");
                        return true;
                    }
                    CordovaActivity activity = (CordovaActivity) cordova.getActivity();
                    activity.loadUrl(url);
                } else if (target == 1) {
                    // 跳转webView
                    WebBrowserModule.getInstance().launchPage(cordova.getContext(), args.getJSONObject(0).optString("url"));
                } else if (target == 2) {
                    // 浏览器直接打开
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    String url = args.getJSONObject(0).optString("url");
                    // tel: URLs need CALL_PHONE first; onGranted verifies the permission again
                    // with ContextCompat before starting the call, and denial, errors or a missing
                    // grant only show a toast.
                    if (url.startsWith("tel:")) {

                        CrgtPermissionHelper.requestPermissionIgnorePermanentDeny(cordova.getActivity(), Manifest.permission.CALL_PHONE, new CrgtPermissionHelper.PermissionListener() {
                            @Override
                            public void onGranted() {
                                if (ContextCompat.checkSelfPermission(cordova.getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    CRGTToastUtil.showToast("未获得拨打电话权限");
                                    return;
                                }
                                Uri uri = Uri.parse(url);
                                intent.setData(uri);
                                cordova.getActivity().startActivity(intent);
                            }

                            @Override
                            public void onDenied() {
                                CRGTToastUtil.showToast("未获得拨打电话权限");
                            }

                            @Override
                            public void onError() {
                                CRGTToastUtil.showToast("未获得拨打电话权限");
                            }
                        }, -1);
                    } else {
                        // Non-tel URLs are started directly with ACTION_VIEW and no permission
                        // request.
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        cordova.getActivity().startActivity(intent);
                    }

                }
                result = true;
            } else if ("openStationMap".equals(action)) {
                if (checkParams(args, cordova.getActivity())) {
                    callbackContext.error("参数异常");
                    return true;
                }
                JSONObject jsonObject = args.getJSONObject(0);
                String stationName = jsonObject.optString("stationName");
                String poi = jsonObject.optString("poi");
                ParamBuilder paramBuilder = new ParamBuilder();
                // SINGLE_TOP reuses the station page when it is already at the top of the stack
                // instead of stacking a new copy.
                paramBuilder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                paramBuilder.withString("outStation", stationName);
                paramBuilder.withString("poi", poi);
                Protocol_2.to(cordova.getActivity(), "trip/stationlife", paramBuilder);
                result = true;
            } else if ("openView".equals(action) || "openProtocol".equals(action)) {
                if (checkParams(args, cordova.getActivity())) {
                    callbackContext.error("参数异常");
                    return true;
                }
                String path = args.getJSONObject(0).optString("path");
                String targetPath = path;
                // Only the video-tab action path is rewritten to the home-tab path; every other
                // path is passed through unchanged.
                if (!TextUtils.isEmpty(path) && path.equals("action://ccrgt.com/openTab?tab=video"))
                    targetPath = "action://ccrgt.com/openTab?tab=home";
                mHybridRouter.openUrl(new CordovaContextDelegate(cordova, this), new CordovaHybridCallback(callbackContext), targetPath, null);
                cordova.setActivityResultCallback(this);
                result = true;
            } else if ("tradePay".equals(action)) {
                if (checkParams(args, cordova.getActivity())) {
                    callbackContext.error("参数异常");
                    return true;
                }
                String orderId = args.getJSONObject(0).optString("orderId");
                this.callbackContext = callbackContext;
                // Unlike the login actions, tradePay does not register for activity results.
                mHybridRouter.launchWxPay(new CordovaContextDelegate(cordova, this), new CordovaHybridCallback(callbackContext), orderId);
                result = true;
            } else if ("openNumberAccount".equals(action)) {
                // Posted to the web view's message queue, so the router call runs later on the UI
                // thread, after true has already been returned.
                webView.getView().post(() -> mHybridRouter.openNumberAccount(new CordovaContextDelegate(cordova, this), new CordovaHybridCallback(callbackContext)));
                cordova.setActivityResultCallback(this);
                result = true;
            }
        } catch (Throwable throwable) {
            // Any Throwable is logged and the result stays false, since each branch sets result
            // only after its work succeeds.
            CRGTLog.e(TAG, "executeWrapper error: " + throwable.getMessage());
        }

        return result;
    }

    /**
     * Fires for both login success and login cancel, and in either case asks for an access token
     * using the latest stored callbackContext and the current mAuth.
     */
    public BroadcastReceiver mLoginBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CRGTLog.i(TAG, "intent =" + intent);
            mHybridRouter.getAccessToken(new CordovaHybridCallback(callbackContext), mAuth);
        }
    };

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // The receiver is registered before the router is initialised, and it remains registered
        // until onDestroy.
        registerLoginBroadCast();
        mHybridRouter.init(new CordovaContextDelegate(cordova, this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results reach here only while this plugin is registered as the activity result callback,
        // and are then forwarded to the router.
        super.onActivityResult(requestCode, resultCode, intent);
        if (mHybridRouter != null) {
            mHybridRouter.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters the receiver added in initialize, then releases the router through a fresh
        // context delegate.
        cordova.getActivity().unregisterReceiver(mLoginBroadCastReceiver);
        mHybridRouter.release(new CordovaContextDelegate(cordova, this));
    }

    private void registerLoginBroadCast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("mobile_account_logined");
        intentFilter.addAction("mobile_account_login_cancel");
        cordova.getActivity().registerReceiver(mLoginBroadCastReceiver, intentFilter);
    }
}
