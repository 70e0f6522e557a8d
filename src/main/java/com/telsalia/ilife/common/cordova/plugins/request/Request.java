/*
 * Cordova plugin that handles the "post" action from JavaScript by reading host, path, params and
 * flags from the first argument object and passing them to HybridRequest.post. The callbackContext
 * is wrapped in a CordovaHybridCallback so the request's outcome is reported back to the page.
 */
package com.telsalia.ilife.common.cordova.plugins.request;

import com.alibaba.fastjson.JSON;
import com.telsalia.android.hybrid.HybridModule;
import com.telsalia.android.web.browser.plugin.AbstractCordovaPlugin;
import com.telsalia.ilife.common.cordova.CordovaHybridCallback;
import com.telsalia.ilife.common.hybrid.HybridRequest;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Request extends AbstractCordovaPlugin {

    public HybridRequest mHybridRequest = new HybridRequest();

    @Override
    public boolean executeWrapper(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // When checkParams reports a problem, an error goes to the page and false is returned.
        if (checkParams(args, cordova.getActivity())) {
            callbackContext.error("参数异常");
            return false;
        }
        boolean result = false;
        if ("post".equals(action)) {
            JSONObject jsonObject = args.getJSONObject(0);
            int isSign = jsonObject.optInt("isSign");
            String host = jsonObject.optString("host");
            String path = jsonObject.optString("path");
            // params must be present as a JSON string; getString throws JSONException when it is
            // missing, and that exception leaves executeWrapper because it is declared.
            Object params = JSON.parse(jsonObject.getString("params"));
            boolean withoutLogin = jsonObject.optBoolean("withoutLogin");
            // retry defaults to -1 when absent, while isSign defaults to 0 and withoutLogin to
            // false.
            int retry = jsonObject.optInt("retry", -1);
            CordovaHybridCallback cordovaHybridCallback = new CordovaHybridCallback(callbackContext);
            // Signing is requested only when isSign is 1, a module config exists and the test
            // server is not in use, so isSign 1 against the test server sends an unsigned request;
            // actions other than "post" return false.
            result = mHybridRequest.post(host, path, params, null, cordovaHybridCallback, (isSign == 1 && HybridModule.get().getHybridModuleConfig() != null && !HybridModule.get().getHybridModuleConfig().isUseTestServer()), withoutLogin, retry);
        }
        return result;
    }

}
