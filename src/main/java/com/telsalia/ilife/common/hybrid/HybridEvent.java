/*
 * Relays named events from native code to hybrid pages over an app-local broadcast. emit puts the
 * event name, and an optional Bundle, into an intent with a fixed action and sends it through
 * LocalBroadcastManager. A single NativeEventCenter is built and initialised with the application
 * when the class first loads, and it is shared through a static field.
 */
package com.telsalia.ilife.common.hybrid;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telsalia.ilife.common.hybrid.event.NativeEventCenter;
import com.telsalia.ilife.framework.common.AppHolder;

public class HybridEvent extends AbstractHybridBridge {
    public static NativeEventCenter mNativeEventListener;

    static {
        mNativeEventListener = new NativeEventCenter();
        mNativeEventListener.onInit(AppHolder.getApplication());
    }

    /**
     * 发送事件
     *
     * @param eventName 事件名称
     */
    public static void emit(String eventName) {
        emit(eventName, null);
    }

    public static NativeEventCenter getNativeEventCenter() {
        return mNativeEventListener;
    }

    public static void emit(String eventName, Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction("action_hybrid_event_bus");
        intent.putExtra("hybrid_event_name", eventName);
        // A null bundle leaves the param extra absent rather than present and empty, so receivers
        // must allow for a missing extra.
        if (bundle != null) {
            intent.putExtra("hybrid_event_param", bundle);
        }
        LocalBroadcastManager.getInstance(AppHolder.getApplication()).sendBroadcast(intent);
    }
}
