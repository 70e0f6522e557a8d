/*
 * Exposes one call to React Native as GCTRNSensor: getLocation wraps the current activity in a
 * StandardContextDelegate and passes it, with a promise-backed RNHybridCallback, to HybridSensor.
 */
package com.telsalia.android.rn.internal.nativemodule;

import com.telsalia.ilife.common.context.StandardContextDelegate;
import com.telsalia.ilife.common.hybrid.HybridSensor;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

/**
 * className: NativeModuleSensor
 * description: sensor module for RN
 */
public class NativeModuleSensor extends AbstractReactContextBaseJavaModule {

    public HybridSensor mHybridSensor = new HybridSensor();

    public NativeModuleSensor(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "GCTRNSensor";
    }

    @ReactMethod
    public void getLocation(Promise promise) {
        // The current activity is wrapped without the null check the other modules use.
        mHybridSensor
            .getLocation(new StandardContextDelegate(getCurrentActivity()),
                new RNHybridCallback(promise));
    }
}
