/*
 * Gives React Native access to login, URL and view navigation, back navigation and WeChat pay
 * through HybridRouter, settling JS promises with RNHybridCallback. The first host resume with an
 * activity registers a local receiver for the login broadcast and initializes the router with that
 * activity. Host destroy undoes both steps and clears the last navigation callback. Activity
 * results are forwarded to the router. An openLogin promise can be settled either by the router
 * callback or by the login broadcast, and the two share mLoginPromise to settle it only once.
 */
package com.telsalia.android.rn.internal.nativemodule;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telsalia.ilife.common.context.StandardContextDelegate;
import com.telsalia.ilife.common.http.JwtTokenManager;
import com.telsalia.ilife.common.hybrid.HybridRouter;
import com.telsalia.ilife.xlog.CRGTLog;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * className: NativeModuleRouter
 * description: router module for RN
 */
public class NativeModuleRouter extends AbstractReactContextBaseJavaModule implements
    LifecycleEventListener, ActivityEventListener {

    public static final String TAG = NativeModuleRouter.class.getName();
    public static final String NAME = "GCTRNRouter";

    public static final String PARAM_KEY_URL = "url";
    public static final String PARAM_KEY_PARAMS = "params";

    public HybridRouter mHybridRouter = new HybridRouter();
    /**
     * Overwritten by each openUrl/openView call, so only the latest callback is cleared in
     * onHostDestroy.
     */
    public RNHybridCallback mCallback;
    /**
     * Set by openLogin and nulled by whichever path settles it: the broadcast receiver or the
     * login callback's onSuccess.
     */
    public WeakReference<Promise> mLoginPromise;

    /**
     * Keeps receiver registration and router init to one per resume/destroy cycle. Destroy resets
     * it, so a later resume registers again.
     */
    public boolean mIsBroadcastReceiverRegistered = false;

    public NativeModuleRouter(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addLifecycleEventListener(this);
        reactContext.addActivityEventListener(this);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Every activity result is handed to the router, whatever its request code.
        mHybridRouter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onHostResume() {
        // An activity is needed because the router is initialized with it. A resume with no
        // activity postpones registration to a later resume.
        if (getReactApplicationContext() != null && getCurrentActivity() != null
            && !mIsBroadcastReceiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("mobile_account_logined");
            // 进行消息注册
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                .getInstance(getReactApplicationContext());
            localBroadcastManager.registerReceiver(mBroadcastReceiver, filter);
            // This is the only place the router is initialized, and it happens once per
            // registration.
            mHybridRouter.init(new StandardContextDelegate(getCurrentActivity()));
            mIsBroadcastReceiverRegistered = true;
        }
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostDestroy() {
        // The unregister and release run only after a matching registration.
        if (getReactApplicationContext() != null && mIsBroadcastReceiverRegistered) {
            // 进行消息注销
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                .getInstance(getReactApplicationContext());
            localBroadcastManager.unregisterReceiver(mBroadcastReceiver);
            // release pairs with the init done in onHostResume and is given the activity current
            // at this point, or the application context when none is attached.
            mHybridRouter.release(new StandardContextDelegate(getCurrentActivity() != null
                ? getCurrentActivity() : getReactApplicationContext()));
            mIsBroadcastReceiverRegistered = false;
        }
        // Runs on every destroy, whether or not the receiver was registered.
        if (mCallback != null) {
            mCallback.clear();
        }
    }

    /**
     * On the "mobile_account_logined" broadcast a token is fetched and the pending openLogin
     * promise is settled. A non-empty token resolves with {accessToken}, and an empty one rejects
     * with "-1". The promise is held weakly and cleared once settled, so nothing happens once it
     * has been collected or settled.
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The token is fetched on each login broadcast, even when no openLogin promise is
            // pending; the callbacks then do nothing.
            JwtTokenManager.getInstance().getToken(new JwtTokenManager.TokenCallback() {
                @Override
                public void onError(int errorCode, String errorMsg) {
                    // The reference is read and nulled before rejecting, so a later callback for
                    // the same login finds nothing to settle.
                    Promise promise = mLoginPromise != null ? mLoginPromise.get() : null;
                    mLoginPromise = null;
                    if (promise != null) {
                        promise.reject(Integer.toString(errorCode), errorMsg);
                    }
                }

                @Override
                public void onSuccess(String jwt) {
                    // Same read-and-clear as onError, so a promise is settled at most once by this
                    // receiver.
                    Promise promise = mLoginPromise != null ? mLoginPromise.get() : null;
                    mLoginPromise = null;
                    if (promise != null) {
                        if (!TextUtils.isEmpty(jwt)) {
                            WritableMap writableMap = Arguments.createMap();
                            writableMap.putString("accessToken", jwt);
                            promise.resolve(writableMap);
                        } else {
                            promise.reject("-1", "登录失败");
                        }
                    }
                }
            }, false);
        }
    };

    @ReactMethod
    public void openLogin(Promise promise) {
        if (getCurrentActivity() == null) {
            return;
        }
        // The same promise goes to the login callback and, weakly, to the broadcast receiver
        // above; whichever settles it first clears mLoginPromise.
        mLoginPromise = new WeakReference<>(promise);
        // Only onSuccess is overridden, so other outcomes leave mLoginPromise set, and the
        // broadcast may still settle the promise afterwards.
        mHybridRouter.openLogin(new StandardContextDelegate(getCurrentActivity()),
            new RNHybridCallback(promise) {
                @Override
                public void onSuccess(int code, JSONObject data) {
                    // Cleared before delegating, so a later login broadcast does not resolve the
                    // already-settled promise again.
                    mLoginPromise = null;
                    super.onSuccess(code, data);
                }
            }, true);
    }

    @ReactMethod
    public void openUrl(ReadableMap params, Promise promise) {
        if (getCurrentActivity() == null) {
            return;
        }
        // mCallback is replaced before the url check. Without a url the new promise is never
        // settled, and the previous callback is no longer referenced here.
        mCallback = new RNHybridCallback(promise);
        if (params.hasKey(PARAM_KEY_URL)) {
            String url = params.getString(PARAM_KEY_URL);
            Bundle bundle = new Bundle();
            if (params.hasKey(PARAM_KEY_PARAMS) && params.getMap(PARAM_KEY_PARAMS) != null) {
                ReadableMap map = params.getMap(PARAM_KEY_PARAMS);
                HashMap<String, Object> map1 = map.toHashMap();
                // Each value from toHashMap is cast to Serializable; a value that is not
                // Serializable throws ClassCastException.
                for (String key : map1.keySet()) {
                    Object obj = map1.get(key);
                    bundle.putSerializable(key, (Serializable) obj);
                }
            }
            CRGTLog.d(TAG, "handle url:" + url);

            mHybridRouter.openUrl(new StandardContextDelegate(getCurrentActivity()), mCallback, url,
                bundle);
        }
    }

    @ReactMethod
    public void openView(ReadableMap params, Promise promise) {
        if (getCurrentActivity() == null) {
            return;
        }
        // All three keys are required, and without them nothing happens and the promise stays
        // pending.
        if (params.hasKey("target") && params.hasKey("path") && params.hasKey(PARAM_KEY_PARAMS)) {
            mCallback = new RNHybridCallback(promise);
            int targetType = params.getInt("target");

            String url = params.getString("path");
            // A null conversion result is replaced with an empty Bundle so the marker below can
            // always be added.
            Bundle bundle = Arguments.toBundle(params.getMap(PARAM_KEY_PARAMS));
            if (bundle == null) {
                bundle = new Bundle();
            }

            // 给Bundle 增加特殊标识
            bundle.putInt("preView", 10000);

            // Every bundle passed to openView carries the preView marker added just above.
            boolean routerOk = mHybridRouter
                .openView(new StandardContextDelegate(getCurrentActivity()),
                    mCallback, url, bundle);

            // target 不为 1 时，打开成功后关闭当前页面
            if (routerOk && targetType != 1
                && getCurrentActivity() != null) {
                // The activity is looked up again after routing, and only an activity still
                // attached is finished. Example: target 2 with routerOk=true closes the current
                // page, while target 1 keeps it.
                getCurrentActivity().finish();
            }
        }
    }

    @ReactMethod
    public void popBack() {
        if (getCurrentActivity() == null) {
            return;
        }
        // Finishes with no result data and no callback to JS.
        getCurrentActivity().finish();
    }

    @ReactMethod
    public void popBackWithParams(ReadableMap param) {
        if (getCurrentActivity() == null) {
            return;
        }
        getCurrentActivity().finish();
        // overridePendingTransition comes after finish. needAnim=false gives (0, 0), which
        // suppresses the exit animation; when needAnim is absent or true, the default transition
        // is kept.
        if (param.hasKey("needAnim") && !param.getBoolean("needAnim")) {
            getCurrentActivity().overridePendingTransition(0, 0);
        }
    }

    @ReactMethod
    public void tradePay(ReadableMap params, Promise promise) {
        if (getCurrentActivity() == null) {
            return;
        }
        // Without orderId no payment starts and the promise stays pending.
        if (params.hasKey("orderId")) {
            String orderId = params.getString("orderId");
            mHybridRouter.launchWxPay(new StandardContextDelegate(getCurrentActivity()),
                new RNHybridCallback(promise), orderId);
        }
    }
}
