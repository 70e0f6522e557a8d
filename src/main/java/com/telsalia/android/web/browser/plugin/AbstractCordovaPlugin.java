package com.telsalia.android.web.browser.plugin;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.telsalia.android.web.browser.config.IWebBrowserModuleConfig;
import com.telsalia.android.web.browser.internal.InternalSingleton;
import com.telsalia.android.web.browser.internal.auth.AuthPlugin;
import com.telsalia.android.web.browser.internal.auth.AuthTarget;

import java.util.Iterator;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件基类：开启权限校验时，只有 WebBrowserModule.setAuth 授权给当前页面域名的插件方法才会执行
 */
public abstract class AbstractCordovaPlugin extends CordovaPlugin {

    private boolean authorize(String url, String api) {
        IWebBrowserModuleConfig config = InternalSingleton.getInstance().getWebBrowserModuleConfig();
        if (config == null || !config.isAuthEnable()) {
            return true;
        }
        List<AuthTarget> authTargetList = InternalSingleton.getInstance().getAuthTargetList();
        if (authTargetList == null || TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (AuthTarget target : authTargetList) {
            if (target.matchHost(host)) {
                if (target.isAuthAll()) {
                    return true;
                }
                AuthPlugin authPlugin = target.getAuthPlugin(getServiceName());
                return authPlugin != null && (authPlugin.isAuthAll() || authPlugin.matchApis(api));
            }
        }
        return false;
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        String url = webView != null ? webView.getUrl() : null;
        if (authorize(url, action)) {
            return executeWrapper(action, args, callbackContext);
        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ILLEGAL_ACCESS_EXCEPTION));
        return true;
    }

    /**
     * 子类实现具体方法；返回 false 表示不支持该方法
     */
    public boolean executeWrapper(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return false;
    }

    /**
     * 参数是否异常：参数为空，或页面已不可用
     *
     * @return true 表示不能执行
     */
    public boolean checkParams(JSONArray args, Activity activity) {
        return args == null || activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * 回传给 H5 的结果 {"code", "errMsg", "data"}，message 或 data 为 null 时不写入
     */
    public static JSONObject getResultJSONOject(int code, String message, Object data) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            if (message != null) {
                result.put("errMsg", message);
            }
            if (data != null) {
                result.put("data", data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * JSON 对象转为 Bundle：基本类型按原类型放入，其余（对象、数组）放入其字符串
     */
    public Bundle jsonToBundle(JSONObject json) {
        Bundle bundle = new Bundle();
        if (json == null) {
            return bundle;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value != null && value != JSONObject.NULL) {
                bundle.putString(key, value.toString());
            }
        }
        return bundle;
    }
}
