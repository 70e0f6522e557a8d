package com.telsalia.ilife.common.cordova.plugins;

import android.net.Uri;
import android.text.TextUtils;

import com.telsalia.ilife.common.cordova.auth.AuthPlugin;
import com.telsalia.ilife.common.cordova.auth.AuthTarget;

import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

import unnamed.AppContextHolder;
import unnamed.AssetUtils;
import unnamed.JsonUtils;
import unnamed.WebViewUtils;

/**
 * Base for plugins that run actions only for pages whose host is granted in cordova/auth.json.
 */
public abstract class AbstractCordovaPlugin extends CordovaPlugin {

    private static List<AuthTarget> sAuthTargetList;

    {
        // Loaded once, by the first instance, for all plugins. If parsing yields null, the next
        // instance reads the file again.
        if (sAuthTargetList == null) {
            String authList = AssetUtils.readAssetText(AppContextHolder.getAppContext(), "cordova/auth.json");
            List<AuthTarget> list = JsonUtils.parseList(authList, AuthTarget.class);
            sAuthTargetList = list;
        }
    }

    // 验证方法
    private boolean authorize(List<AuthTarget> authTargetList, String url, String api) {
        // 匹配host
        if (authTargetList == null) return false;
        Uri uri = Uri.parse(url);
        if (TextUtils.isEmpty(uri.getHost())) return false;
        AuthTarget authTarget = null;
        // The first target in file order whose host matches decides; later matches are never
        // consulted.
        for (AuthTarget target : authTargetList) {
            if (target.matchHost(uri.getHost())) {
                authTarget = target;
                break;
            }
        }
        if (authTarget != null) {
            AuthPlugin authPlugin = authTarget.getAuthPlugin(getServiceName());
            // Target-wide authAll wins even when this plugin is unlisted.
            return authTarget.isAuthAll() ||
                    (authPlugin != null && (authPlugin.isAuthAll() || authPlugin.matchApis(api)));
        }
        return false;
    }

    /**
     * Executes the request if the current page is authorized for this plugin and action.
     *
     * @param action          The action to execute.
     * @param args            JSONArray of arguments for the plugin.
     * @param callbackContext The callback context used when calling back into JavaScript.
     * @return The result of executeWrapper, or true after reporting an illegal access.
     * @throws JSONException
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        boolean authorize = authorize(sAuthTargetList, WebViewUtils.getUrl(this.webView.getView()), action);// 验证一下是否授权
        if (authorize) return executeWrapper(action, args, callbackContext);
        else {
            // Returning true tells Cordova the action was handled, so only this error result
            // reaches JavaScript.
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ILLEGAL_ACCESS_EXCEPTION));
            return true;
        }
    }

    /**
     * Subclasses override this with their actions; false makes Cordova report the action as
     * unknown.
     */
    public boolean executeWrapper(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return false;
    }
}
