/*
 * Cordova plugin that answers only the getLocation action by handing HybridSensor a context
 * delegate and a callback wrapper; every other action returns false.
 */
package com.telsalia.ilife.common.cordova.plugins.sensor;

import com.telsalia.android.web.browser.plugin.AbstractCordovaPlugin;
import com.telsalia.ilife.common.context.CordovaContextDelegate;
import com.telsalia.ilife.common.cordova.CordovaHybridCallback;
import com.telsalia.ilife.common.hybrid.HybridSensor;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;

public class Sensor extends AbstractCordovaPlugin {
    public HybridSensor mHybridSensor;
    public Sensor() {
        this.mHybridSensor = new HybridSensor();
    }


    @Override
    public boolean executeWrapper(String action, JSONArray args, CallbackContext callbackContext) {
        // No argument check is made and args is never read; the return value is whatever
        // HybridSensor.getLocation reports.
        if ("getLocation".equals(action)) {
            return this.mHybridSensor.getLocation(new CordovaContextDelegate(this.cordova, this), new CordovaHybridCallback(callbackContext));
        }
        return false;
    }
}
