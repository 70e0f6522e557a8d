/*
 * Bridges React Native calls to a shared RNEventCenter and to HybridEvent. The constructor
 * initializes the event center, hands it the React context, and then subscribes the module to
 * activity and host lifecycle callbacks. JS calls register/on and off to add or drop a named
 * listener. emit sends a named event with an optional params map to HybridEvent, after first
 * notifying page statistics for onPageReady/onNetReady. Host resume and pause notify the event
 * center and then broadcast "show"/"hide" for the current activity.
 */
package com.telsalia.android.rn.internal.nativemodule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telsalia.android.rn.RNModuleManager;
import com.telsalia.android.rn.internal.event.RNEventCenter;
import com.telsalia.ilife.common.hybrid.HybridEvent;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

/**
 * className: NativeModuleEventBus
 * description: native mod 事件总线
 */
public class NativeModuleEventBus extends AbstractReactContextBaseJavaModule implements ActivityEventListener,
    LifecycleEventListener {
    public static final String NAME = "GCTRNEventBus";
    public static final String KEY_EVENT_NAME = "eventName";
    public static final String KEY_EVENT_PARAMS = "params";

    /**
     * One event center per module instance: listen/cancel calls from JS and every host lifecycle
     * callback go to this same object.
     */
    public RNEventCenter mRNEventListener = new RNEventCenter();

    public NativeModuleEventBus(ReactApplicationContext reactContext) {
        super(reactContext);
        // The event center receives the application context through onInit before setReactContext
        // is called; the listeners are registered only after both calls.
        mRNEventListener.onInit(getReactApplicationContext());
        mRNEventListener.setReactContext(reactContext);
        reactContext.addActivityEventListener(this);
        reactContext.addLifecycleEventListener(this);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onHostResume() {
        mRNEventListener.onResume();
        // The event center is told about the resume before "show" goes out, and the order is
        // reversed for nothing: pause works the same way with "hide".
        emitHostEvent("show");
    }

    @Override
    public void onHostPause() {
        mRNEventListener.onPause();
        emitHostEvent("hide");
    }

    private void emitHostEvent(String eventName) {
        // With no attached activity no event is emitted, but the event center was already notified
        // by the caller.
        if (getCurrentActivity() != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("viewId", getCurrentActivity().hashCode());
            HybridEvent.emit(eventName, bundle);
        }
    }

    @Override
    public void onHostDestroy() {
        mRNEventListener.onDestroy(getReactApplicationContext());
    }

    /**
     * 注册事件
     *
     * @param params 事件参数，包含事件名称
     */
    @ReactMethod
    public void register(ReadableMap params) {
        // Alias of on, so both JS names register a listener in the same way.
        on(params);
    }

    /**
     * 取消广播通知事件
     *
     * @param params 事件参数，包含事件名称
     */
    @ReactMethod
    public void off(ReadableMap params) {
        // A map without eventName is ignored silently, and nothing is reported back to JS.
        if (!params.hasKey(KEY_EVENT_NAME)) {
            return;
        }
        String eventName = params.getString(KEY_EVENT_NAME);
        mRNEventListener.cancelListen(eventName);
    }

    /**
     * 广播通知事件
     *
     * @param params 事件名称-事件数据
     */
    @ReactMethod
    public void emit(ReadableMap params) {
        if (getReactApplicationContext() == null) {
            return;
        }
        if (!params.hasKey(KEY_EVENT_NAME)) {
            return;
        }
        String eventName = params.getString(KEY_EVENT_NAME);
        ReadableMap readableMap = null;
        // params is optional; without it readableMap stays null and the event is still emitted
        // below.
        if (params.hasKey(KEY_EVENT_PARAMS)) {
            readableMap = params.getMap(KEY_EVENT_PARAMS);
        }

        // Example: {eventName:"onPageReady", params:{viewId:"42"}} records onPageReady("42") and
        // then still falls through to the emit below; viewId is read with getString, so JS must
        // send it as a string.
        if (eventName != null && readableMap != null && readableMap.hasKey("viewId")) {
            if (eventName.equals("onPageReady")) {
                RNModuleManager.get().getPageStatistics().onPageReady(readableMap.getString("viewId"));
            } else if (eventName.equals("onNetReady")) {
                RNModuleManager.get().getPageStatistics().onNetReady(readableMap.getString("viewId"));
            }
        }
        // Every event that gets past the eventName check reaches HybridEvent, including the two
        // statistics events above.
        HybridEvent.emit(eventName, Arguments.toBundle(readableMap));
    }

    /**
     * 监听通知事件
     *
     * @param params 事件参数，包含事件名称
     */
    @ReactMethod
    public void on(ReadableMap params) {
        if (!params.hasKey(KEY_EVENT_NAME)) {
            return;
        }
        String eventName = params.getString(KEY_EVENT_NAME);

        mRNEventListener.listen(eventName);
    }
}
