/*
 * Exposes user, number-account and car data to React Native scripts under the module name
 * GCTRNData. Each bridge method wraps the caller's promise in a PromiseCallback and hands it to
 * one shared HybridData instance, which settles it. Activity results reach this module as a
 * registered listener and are forwarded to its own HybridRouter instance.
 */
package com.tencent.server.task.rn.nativemodule;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import unnamed.HybridData;
import unnamed.HybridRouter;
import unnamed.PromiseCallback;

/**
 * @description : 桥接——存取数据模块
 */
public class NativeModuleData extends ReactContextBaseJavaModule implements ActivityEventListener {
    public static final String NAME = "GCTRNData";

    private HybridData mHybridData = new HybridData();
    private HybridRouter mHybridRouter = new HybridRouter();

    public NativeModuleData(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addActivityEventListener(this);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void getUserInfo(final Promise promise) {
        // Only this fetch passes an extra true flag; the other two fetches take just the callback.
        mHybridData.fetchUserInfo(new PromiseCallback(promise), true);
    }

    @ReactMethod
    public void getNumberAccount(final Promise promise) {
        mHybridData.fetchNumberAccount(new PromiseCallback(promise));
    }

    @ReactMethod
    public void getCarInfo(final Promise promise) {
        mHybridData.fetchCarInfo(new PromiseCallback(promise));
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The activity argument is dropped; only the codes and the result intent reach the router.
        mHybridRouter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }
}
