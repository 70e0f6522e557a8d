/*
 * Lets React Native scripts navigate between screens, log in and pay under the module name
 * GCTRNRouter. Most bridge methods need an attached activity and hand it, wrapped in
 * ActivityHolder, to one HybridRouter along with a PromiseCallback. openUrl and openView keep the
 * latest callback in a shared field so that onHostDestroy can clear it. Login can also be settled
 * by a local broadcast receiver. The module registers that receiver on the first resume that has
 * an activity and unregisters it on destroy. Activity results are forwarded to the router without
 * the activity argument.
 */
package com.tencent.server.task.rn.nativemodule;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import org.json.JSONObject;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import unnamed.AccountManager;
import unnamed.ActivityHolder;
import unnamed.HybridRouter;
import unnamed.Logger;
import unnamed.PromiseCallback;

/**
 * @description : 桥接——跳转模块
 */
public class NativeModuleRouter extends ReactContextBaseJavaModule implements ActivityEventListener,
        LifecycleEventListener {
    private static final String TAG = NativeModuleRouter.class.getName();
    private static final String NAME = "GCTRNRouter";

    private static final String PARAM_KEY_URL = "url";
    private static final String PARAM_KEY_PARAMS = "params";

    private HybridRouter mHybridRouter = new HybridRouter();
    /**
     * Shared by openUrl and openView: each call replaces it, so only the latest navigation's
     * callback is cleared on destroy.
     */
    private PromiseCallback mCallback;
    /**
     * Set by openLogin and set to null by the callback's onSuccess and by both receiver branches;
     * the weak reference does not keep the promise alive on its own.
     */
    private WeakReference<Promise> mLoginPromise;
    /**
     * Guards against registering the receiver again on later resumes; reset on destroy so a later
     * resume registers again.
     */
    private boolean mIsBroadcastReceiverRegistered = false;

    public NativeModuleRouter(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addLifecycleEventListener(this);
        reactContext.addActivityEventListener(this);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * 返回上一页
     */
    @ReactMethod
    public void popBack() {
        if (getCurrentActivity() != null) {
            getCurrentActivity().finish();
        }
    }

    /**
     * 返回上一页，可关闭转场动画
     */
    @ReactMethod
    public void popBackWithParams(ReadableMap params) {
        if (getCurrentActivity() != null) {
            getCurrentActivity().finish();
            // The transition is suppressed only when needAnim is present and false; it is called
            // right after finish so it replaces the closing animation.
            if (params.hasKey("needAnim") && !params.getBoolean("needAnim")) {
                getCurrentActivity().overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * 用户登录
     */
    @ReactMethod
    public void openLogin(final Promise promise) {
        if (getCurrentActivity() != null) {
            mLoginPromise = new WeakReference<>(promise);
            // 10002 is the same request code that addRequestCode appends to URLs. The promise is
            // settled once, through PromiseCallback or through the login broadcast receiver.
            mHybridRouter.login(new ActivityHolder(getCurrentActivity()),
                                new PromiseCallback(promise) {
                                    @Override
                                    public void onSuccess(int code, JSONObject data) {
                                        // Only onSuccess clears the field; after that the receiver
                                        // finds no promise and settles nothing.
                                        mLoginPromise = null;
                                        super.onSuccess(code, data);
                                    }
                                }, 10002,
                                true);
        }
    }

    /**
     * 根据URL打开页面
     */
    @ReactMethod
    public void openUrl(final ReadableMap params, final Promise promise) {
        if (getCurrentActivity() != null) {
            mCallback = new PromiseCallback(promise);
            if (params.hasKey(PARAM_KEY_URL)) {
                String url = addRequestCode(params.getString(PARAM_KEY_URL));
                Bundle bundle = new Bundle();
                // Each value is cast to Serializable for the Bundle; a value that does not
                // implement it throws ClassCastException.
                if (params.hasKey(PARAM_KEY_PARAMS) && params.getMap(PARAM_KEY_PARAMS) != null) {
                    HashMap<String, Object> map = params.getMap(PARAM_KEY_PARAMS).toHashMap();
                    for (String key : map.keySet()) {
                        bundle.putSerializable(key, (Serializable) map.get(key));
                    }
                }
                Logger.debug(TAG, "handle url:" + url);
                mHybridRouter.openUrl(new ActivityHolder(getCurrentActivity()), mCallback, url,
                                      bundle);
            }
        }
    }

    private String addRequestCode(String url) {
        Uri uri = Uri.parse(url);
        if (uri.getQueryParameterNames().size() == 0) {
            url += "?requestCode=10002";
        }else if(TextUtils.isEmpty(uri.getQueryParameter("requestCode"))){
            url += "&requestCode=10002";
        }
        return url;
    }

    /**
     * 根据路径打开页面
     */
    @ReactMethod
    public void openView(final ReadableMap params, final Promise promise) {
        // With no activity or a missing target, path or params key, the call returns and the
        // promise is not settled.
        if (getCurrentActivity() != null
                && params.hasKey("target")
                && params.hasKey("path")
                && params.hasKey("params")) {
            mCallback = new PromiseCallback(promise);
            int target = params.getInt("target");
            String path = params.getString("path");
            Bundle bundle = Arguments.toBundle(params.getMap("params"));
            if (bundle == null) {
                bundle = new Bundle();
            }
            // 添加来源标识
            bundle.putInt("preView", 10000);
            // The current screen finishes only when the router reports the view was opened and
            // target is anything but 1; target 1 leaves the current activity open.
            if (mHybridRouter.openView(new ActivityHolder(getCurrentActivity()), mCallback, path,
                                       bundle)) {
                if (target != 1) {
                    getCurrentActivity().finish();
                }
            }
        }
    }

    @ReactMethod
    public void tradePay(final ReadableMap params, Promise promise) {
        // Without an activity or an orderId the promise is left unsettled.
        if (getCurrentActivity() != null && params.hasKey("orderId")) {
            String orderId = params.getString("orderId");
            mHybridRouter.tradePay(new ActivityHolder(getCurrentActivity()),
                                   new PromiseCallback(promise), orderId);
        }
    }

    @Override
    public void onHostResume() {
        // Registration happens once, on the first resume that has both a context and an activity.
        // The router's onResume is tied to the same step, so it also runs only then.
        if (getReactApplicationContext() != null
                && getCurrentActivity() != null && !mIsBroadcastReceiverRegistered) {

            IntentFilter loginDone = new IntentFilter();
            loginDone.addAction("mobile_account_logined");
            LocalBroadcastManager.getInstance(getReactApplicationContext()).registerReceiver(
                    mBroadcastReceiver, loginDone);

            mHybridRouter.onResume(new ActivityHolder(getCurrentActivity()));

            mIsBroadcastReceiverRegistered = true;
        }
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostDestroy() {
        // The receiver, the router and the callback are released whether or not an activity is
        // still attached.
        if (getReactApplicationContext() != null && mIsBroadcastReceiverRegistered) {
            LocalBroadcastManager.getInstance(getReactApplicationContext())
                    .unregisterReceiver(mBroadcastReceiver);

            mHybridRouter.onDestroy(new ActivityHolder(getCurrentActivity() != null
                    ? getCurrentActivity() : getReactApplicationContext()));

            mIsBroadcastReceiverRegistered = false;
        }
        // The callback is cleared even when the receiver was never registered.
        if (mCallback != null) {
            mCallback.clear();
        }
    }

    /**
     * 统一处理Activity返回的数据
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode,
            Intent data) {
        mHybridRouter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    // 监听登录广播
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each login broadcast triggers an account login. The promise saved by openLogin is
            // taken once and the field cleared before settling, so repeated broadcasts settle
            // nothing more.
            AccountManager.getInstance().login(new AccountManager.LoginCallback() {
                @Override
                public void onSuccess(String uid) {
                    Promise promise = mLoginPromise != null ? mLoginPromise.get() : null;
                    mLoginPromise = null;
                    if (promise != null) {
                        // A non-empty uid resolves with {accessToken: uid}; an empty or null one
                        // rejects with code -1.
                        if (!TextUtils.isEmpty(uid)) {
                            WritableMap resp = Arguments.createMap();
                            resp.putString("accessToken", uid);
                            promise.resolve(resp);
                        } else {
                            promise.reject("-1", "登录失败");
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    Promise promise = mLoginPromise != null ? mLoginPromise.get() : null;
                    mLoginPromise = null;
                    if (promise != null) {
                        // The numeric error code becomes the string rejection code.
                        promise.reject(Integer.toString(code), msg);
                    }
                }
            }, false);
        }
    };
}
