/*
 * Opens native screens, the login page, WeChat Pay and token lookups for hybrid pages, and returns
 * their results to the page's HybridCallback. Each open call stores its callback in a single
 * shared field. The outcome arrives later, either through onActivityResult or through a local
 * broadcast that init registers and release must unregister. onActivityResult delivers the result
 * based on which extra the returned intent carries, then clears the field, so only the most recent
 * pending request is answered.
 */
package com.telsalia.ilife.common.hybrid;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telsalia.android.hybrid.HybridModule;
import com.telsalia.android.hybrid.IHybridModuleConfig;
import com.telsalia.ilife.common.context.IContextDelegate;
import com.telsalia.ilife.common.http.JwtTokenManager;
import com.telsalia.ilife.common.router.RouterDispatcher;
import com.telsalia.ilife.common.router.model.NativeRouterModel;
import com.telsalia.ilife.common.service.AccountService;
import com.telsalia.ilife.wxapi.CreateWXPayOrderCallback;
import com.telsalia.ilife.wxapi.WXCommon;
import com.telsalia.protocol.Protocol_2;
import com.telsalia.router.ParamBuilder;
import com.telsalia.service.ServiceManager;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HybridRouter extends AbstractHybridBridge {

    /**
     * Holds a direct reference to the callback of the last pending request. A newer open call
     * replaces it, so an older request's result is lost.
     */
    public HybridCallback mCallbackWeakReference;
    /**
     * These codes are used to start screens for a result; REQUEST_CODE_HYBRID is added to both URL
     * and router launches.
     */
    public static final int REQUEST_CODE_OPEN_12306 = 6;
    public static final int REQUEST_CODE_HYBRID = 10002;
    public static final String PARAM_REQUEST_CODE = "requestCode";

    /**
     * Registers the WeChat Pay result receiver against the delegate's context; release must be
     * called with a delegate to balance it.
     */
    @Override
    public void init(IContextDelegate contextDelegate) {
        super.init(contextDelegate);

        if (null != contextDelegate) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_wx_pay_back");
            LocalBroadcastManager.getInstance(contextDelegate.getContext()).registerReceiver(mWxBackBroadcastReceiver, filter);
        }
    }

    @Override
    public void release(IContextDelegate contextDelegate) {
        super.release(contextDelegate);

        if (null != contextDelegate) {
            LocalBroadcastManager.getInstance(contextDelegate.getContext()).unregisterReceiver(mWxBackBroadcastReceiver);
        }
    }

    /**
     * 调用微信支付
     *
     * @param info
     * @param callback
     */
    public void launchWxPay(final IContextDelegate contextDelegate, final HybridCallback callback, String info) {
        if (null == contextDelegate) {
            return;
        }

        // The payment outcome comes back later through mWxBackBroadcastReceiver, which reads this
        // stored callback.
        mCallbackWeakReference = callback;
        WXCommon.createPreOrderAndLaunchWXPy(contextDelegate.getContext(), info, new CreateWXPayOrderCallback() {
            // Success of creating the order is not reported here, because the page is answered
            // when the payment result broadcast arrives.
            @Override
            public void onSuccess(boolean status) {

            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                callback.onFailed(errCode, errMsg);
            }
        });
    }

    public BroadcastReceiver mWxBackBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing retCod extra defaults to 0 and is therefore reported as a success.
            int errCode = intent.getIntExtra("retCod", 0);
            String errMsg = intent.getStringExtra("errMsg");
            JSONObject json = new JSONObject();
            try {
                // Every payment reply carries type 1, whether the payment succeeded or failed.
                json.put("type", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The callback is not cleared here, so a later activity result can still reach it.
            if (null != mCallbackWeakReference) {
                if (0 == errCode) {
                    mCallbackWeakReference.onSuccess(HybridCallback.OK, json);
                } else {
                    mCallbackWeakReference.onFailed(errCode, errMsg, json);
                }
            }
        }
    };

    /**
     * Branches are checked in order and the first matching extra wins, so an intent carrying both
     * NUMACCOUNT and CITYINFO is handled as a number account result. The requestCode is not
     * checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (null != mCallbackWeakReference) {
            if (null != data && data.hasExtra("NUMACCOUNT")) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("numberAccount", data.getStringExtra("NUMACCOUNT"));
                    mCallbackWeakReference.onSuccess(HybridCallback.OK, json);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mCallbackWeakReference.onError(HybridCallback.ERROR, null);
                }
            } else if (null != data && resultCode == Activity.RESULT_OK && data.hasExtra("CITYINFO")) {
                String cityInfo = data.getStringExtra("CITYINFO");
                JSONTokener jsonTokener = new JSONTokener(cityInfo);
                try {
                    JSONObject jsonObject = new JSONObject(jsonTokener);
                    // The value is copied under a second key, so {"code":"110000"} becomes
                    // {"code":"110000","cityCode":"110000"}.
                    if (jsonObject.has("code")) {
                        jsonObject.put("cityCode", jsonObject.get("code"));
                    }
                    mCallbackWeakReference.onSuccess(HybridCallback.OK, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mCallbackWeakReference.onError(HybridCallback.ERROR, null);
                }
            } else if (null != data && data.hasExtra("selected_address")) {
                setJsonStringResult(data.getStringExtra("selected_address"));
            } else if (null != data && data.hasExtra("selected_city")) {
                setJsonStringResult(data.getStringExtra("selected_city"));
            } else if (null != data && data.hasExtra("selected_city_and_address")) {
                setJsonStringResult(data.getStringExtra("selected_city_and_address"));
            } else if (null != data && data.hasExtra("addresses")) {
                setJsonStringResult(data.getStringExtra("addresses"));
            } else if (resultCode == Activity.RESULT_OK && null != data) {
                try {
                    JSONObject jsonObject = bundleToJson(data.getExtras());
                    mCallbackWeakReference.onSuccess(HybridCallback.OK, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mCallbackWeakReference.onError(HybridCallback.ERROR, null);
                }
            } else {
                // Covers a cancelled screen and a null intent alike, reported as failure -1 with
                // no message.
                mCallbackWeakReference.onFailed(-1, null);
            }
        }
        // The callback is cleared even when it was null or nothing matched, so each stored
        // callback is answered at most once.
        mCallbackWeakReference = null;
    }

    /**
     * Only called from the branches above after the callback has been checked for null; a
     * malformed string becomes onError with ERROR.
     */
    private void setJsonStringResult(String cityInfo) {
        JSONTokener jsonTokener = new JSONTokener(cityInfo);
        try {
            JSONObject jsonObject = new JSONObject(jsonTokener);
            mCallbackWeakReference.onSuccess(HybridCallback.OK, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            mCallbackWeakReference.onError(HybridCallback.ERROR, null);
        }
    }

    /**
     * 跳转号码认证页
     *
     * @param contextDelegate
     * @param hybridCallback
     */
    public void openNumberAccount(final IContextDelegate contextDelegate, final HybridCallback hybridCallback) {
        if (null == contextDelegate) {
            return;
        }
        mCallbackWeakReference = hybridCallback;
        IHybridModuleConfig hybridModuleConfig = HybridModule.get().getHybridModuleConfig();
        // The result returns through the NUMACCOUNT branch of onActivityResult.
        hybridModuleConfig.startNumberAuthPage(contextDelegate.getContext(), "5");
    }

    /**
     * 打开原生通过URL触发
     *
     * @param contextDelegate
     * @param hybridCallback
     * @param url
     * @param bundle
     */
    public boolean openUrl(final IContextDelegate contextDelegate, final HybridCallback hybridCallback, String url, Bundle bundle) {
        if (null == contextDelegate) {
            return false;
        }
        mCallbackWeakReference = hybridCallback;

        // The router is tried first; the URL protocol is the fallback.
        boolean isOpen = RouterDispatcher.getInstance().dispatch(contextDelegate, url);
        if (!isOpen) {

            Uri uri = Uri.parse(url);
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            // A separator is chosen so the code is added as a valid query parameter: "a/b" becomes
            // "a/b?requestCode=10002" and "a/b?x=1" becomes "a/b?x=1&requestCode=10002".
            if (queryParameterNames.size() > 0) {
                url += "&" + PARAM_REQUEST_CODE + "=" + REQUEST_CODE_HYBRID;
            } else {
                url += "?" + PARAM_REQUEST_CODE + "=" + REQUEST_CODE_HYBRID;
            }

            // A ParamBuilder is only made when there are parameters to copy.
            if (bundle != null && bundle.size() != 0) {
                ParamBuilder builder = new ParamBuilder();
                builder.getBundle().putAll(bundle);
                Protocol_2.to(contextDelegate.getContext(), url, builder);
            } else {
                Protocol_2.to(contextDelegate.getContext(), url, null);
            }

            // The fallback counts as opened, so with a non-null delegate this method always
            // returns true.
            isOpen = true;
        }

        return isOpen;
    }

    /**
     * 打开原生通过ROUTER触发
     *
     * @param contextDelegate 上下文
     * @param hybridCallback  回馈
     * @param action          模块 API
     * @param bundle          跳转参数
     */
    public boolean openView(final IContextDelegate contextDelegate, final HybridCallback hybridCallback, String action, Bundle bundle) {
        if (null == contextDelegate) {
            return false;
        }
        mCallbackWeakReference = hybridCallback;

        // Tries the router with the action and bundle before falling back to the protocol.
        boolean isOpen = RouterDispatcher.getInstance().dispatch(contextDelegate, new NativeRouterModel(action, bundle));
        if (!isOpen) {
            ParamBuilder builder = new ParamBuilder();
            builder.getBundle().putAll(bundle);
            // Here the request code is set on the builder, whereas openUrl puts it in the URL.
            builder.setRequestCode(REQUEST_CODE_HYBRID);
            Protocol_2.to(contextDelegate.getActivity(), action, builder);
            isOpen = true;
        }

        return isOpen;
    }


    /**
     * 跳转登录
     *
     * @param contextDelegate
     * @param hybridCallback
     * @param isNeedToken
     */
    public void openLogin(final IContextDelegate contextDelegate, final HybridCallback hybridCallback, boolean isNeedToken) {
        if (null == contextDelegate) {
            return;
        }

        // A user who is already logged in gets a token reply at once, without opening the login
        // page.
        if (ServiceManager.findService(AccountService.class).isLogin()) {
            getAccessToken(hybridCallback, isNeedToken);
        } else {
            // The login outcome reaches the page by the login broadcast (Router, NativeModuleRouter);
            // an earlier callback must not take the login page's result.
            mCallbackWeakReference = null;
            ParamBuilder builder = new ParamBuilder();
            // SINGLE_TOP keeps a login page that is already on top from being stacked again.
            builder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            builder.setRequestCode(REQUEST_CODE_HYBRID);
            Protocol_2.to(contextDelegate.getActivity(), "account/login", builder);
        }
    }

    /**
     * 获取Token
     *
     * @param hybridCallback
     * @param isNeedToken
     */
    public void getAccessToken(final HybridCallback hybridCallback, boolean isNeedToken) {
        JwtTokenManager.getInstance().getToken(new JwtTokenManager.TokenCallback() {
            @Override
            public void onSuccess(String token) {
                JSONObject data = new JSONObject();
                try {
                    // The token is only added when asked for; otherwise the page gets an empty
                    // object with OK.
                    if (isNeedToken) {
                        data.put("accessToken", token);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    hybridCallback.onError(HybridCallback.ERROR, e.getMessage());
                }
                if (null != hybridCallback) {
                    hybridCallback.onSuccess(HybridCallback.OK, data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // A token failure is still reported through onSuccess, but with status 1 instead
                // of OK.
                JSONObject data = new JSONObject();
                try {
                    if (isNeedToken) {
                        // Putting a null value adds no accessToken key, so the object sent to the
                        // page stays empty.
                        data.put("accessToken", null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    hybridCallback.onError(HybridCallback.ERROR, e.getMessage());
                }
                if (null != hybridCallback) {
                    hybridCallback.onSuccess(1, data);
                }
            }
        }, true);
    }
}
