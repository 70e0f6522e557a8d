/*
 * Lets React Native scripts ask for the device location under the module name GCTRNSensor;
 * HybridSensor settles the promise through PromiseCallback.
 */
package com.tencent.server.task.rn.nativemodule;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import unnamed.ActivityHolder;
import unnamed.HybridSensor;
import unnamed.PromiseCallback;

/**
 * @description : 桥接——定位模块
 */
public class NativeModuleSensor extends ReactContextBaseJavaModule {
    private HybridSensor mHybridSensor = new HybridSensor();

    public NativeModuleSensor(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "GCTRNSensor";
    }

    @ReactMethod
    public void getLocation(final Promise promise) {
        // Unlike the router methods, no activity check is made; ActivityHolder receives whatever
        // getCurrentActivity returns, null included.
        mHybridSensor.getLocation(new ActivityHolder(getCurrentActivity()), new PromiseCallback(promise));
    }
}
