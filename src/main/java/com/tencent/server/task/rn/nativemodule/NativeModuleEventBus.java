/*
 * Bridges a named event bus between React Native scripts and native code under the module name
 * GCTRNEventBus. Scripts register names and emit events with optional params. Activity results
 * carrying an eventName extra are emitted the same way. Host resume and pause become "show" and
 * "hide" events tagged with the current activity's hash code. Each emit goes through EventBus with
 * the React application context, and emit and onActivityResult send nothing while that context is
 * null.
 */
package com.tencent.server.task.rn.nativemodule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import unnamed.EventBus;

public class NativeModuleEventBus extends ReactContextBaseJavaModule implements ActivityEventListener, LifecycleEventListener {

    private static final String NAME = "GCTRNEventBus";

    private static final String EVENT_SHOW = "show";
    private static final String EVENT_HIDE = "hide";

    public NativeModuleEventBus(ReactApplicationContext reactContext) {
        super(reactContext);
        // The two host event names are registered up front, before any script registers names of
        // its own.
        EventBus.register(EVENT_SHOW);
        EventBus.register(EVENT_HIDE);
        reactContext.addActivityEventListener(this);
        reactContext.addLifecycleEventListener(this);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void register(ReadableMap map) {
        if (map.hasKey("eventName")) {
            String eventName = map.getString("eventName");
            EventBus.register(eventName);
        }
    }

    @ReactMethod
    public void emit(ReadableMap map) {
        if (getReactApplicationContext() != null) {
            if (map.hasKey("eventName")) {
                String eventName = map.getString("eventName");
                // A missing params key gives a null map, which is still handed to
                // Arguments.toBundle.
                ReadableMap params = map.hasKey("params") ? map.getMap("params") : null;
                EventBus.emit(getReactApplicationContext(), eventName, Arguments.toBundle(params));
            }
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode,
            Intent data) {
        if (getReactApplicationContext() != null && data != null) {
            // Results without an eventName extra are ignored; the params extra is optional and
            // becomes a null Bundle when absent.
            if (data.hasExtra("eventName")) {
                Bundle params = data.hasExtra("params") ? data.getBundleExtra("params") : null;
                EventBus.emit(
                        getReactApplicationContext(),
                        data.getStringExtra("eventName"),
                        params);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onHostResume() {
        dispatchHostEvent(EVENT_SHOW);
    }

    @Override
    public void onHostPause() {
        dispatchHostEvent(EVENT_HIDE);
    }

    @Override
    public void onHostDestroy() {

    }

    private void dispatchHostEvent(String eventName) {
        if (getCurrentActivity() != null) {
            Bundle params = new Bundle();
            // viewId is the activity's hashCode, so events from the same activity instance carry
            // the same id; nothing is sent when no activity is attached.
            params.putInt("viewId", getCurrentActivity().hashCode());
            EventBus.emit(getReactApplicationContext(), eventName, params);
        }
    }
}
