/*
 * Routes the toCashier action from the web page to HybridCashier. Once checkParams accepts the
 * arguments, it reads orderId and cashierBusinessScene from the first argument object. It passes
 * them to toCashier, together with a context delegate and a callback that wraps the Cordova
 * callback.
 */
package com.telsalia.ilife.common.cordova.plugins.cashier;

import com.telsalia.android.web.browser.plugin.AbstractCordovaPlugin;
import com.telsalia.ilife.common.context.CordovaContextDelegate;
import com.telsalia.ilife.common.cordova.CordovaHybridCallback;
import com.telsalia.ilife.common.hybrid.HybridCashier;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc 收银台插件
 * @params
 * {
 *     @param   orderId 订单id
 *     @param   cashierBusinessScene 业务来源
 * }
 */

public class Cashier extends AbstractCordovaPlugin {

    public HybridCashier mHybridCashier = new HybridCashier();

    @Override
    public boolean executeWrapper(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // A true result from checkParams counts as bad input, so the page gets "参数异常" and false is
        // returned before the action name is checked.
        if (checkParams(args, cordova.getActivity())) {
            callbackContext.error("参数异常");
            return false;
        }
        CordovaContextDelegate contextDelegate = new CordovaContextDelegate(cordova, this);
        if ("toCashier".equals(action)) {
            JSONObject jsonObject = args.getJSONObject(0);
            // optString does not throw when a key is absent, so a missing orderId or scene still
            // reaches toCashier with the default value.
            String orderId = jsonObject.optString("orderId");
            String cashierBusinessScene = jsonObject.optString("cashierBusinessScene");
            mHybridCashier.toCashier(contextDelegate, new CordovaHybridCallback(callbackContext), orderId, cashierBusinessScene);
        } else {
            return false;
        }
        return true;
    }
}
