/*
 * Cordova plugin that forwards the first argument object of a transmitParametersWifi call to
 * PaidWifiBridge.sendOrderStatus with a callback wrapper; other actions return false.
 */
package com.telsalia.ilife.common.cordova.plugins.wifi;

import com.telsalia.android.web.browser.plugin.AbstractCordovaPlugin;
import com.telsalia.ilife.common.context.CordovaContextDelegate;
import com.telsalia.ilife.common.cordova.CordovaHybridCallback;
import com.telsalia.ilife.common.hybrid.PaidWifiBridge;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaidWifi extends AbstractCordovaPlugin {
    public PaidWifiBridge mHybridCashier;

    public PaidWifi() {
        this.mHybridCashier = new PaidWifiBridge();
    }

    @Override
    public boolean executeWrapper(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

        // A true checkParams result counts as bad input: the page gets an error and false is
        // returned before any action is matched.
        if (checkParams(args, cordova.getActivity())) {
            callbackContext.error("参数异常");
            return false;
        }

        CordovaContextDelegate delegate = new CordovaContextDelegate(this.cordova, this);
        if ("transmitParametersWifi".equals(action)) {
            // A missing or non-object first argument throws JSONException, which propagates out of
            // executeWrapper.
            JSONObject jsonObject = args.getJSONObject(0);
            mHybridCashier.sendOrderStatus(delegate, new CordovaHybridCallback(callbackContext), jsonObject);
        } else {
            return false;
        }
        return true;
    }
}
