/*
 * Connects event calls from the web page to native event delivery through a Cordova plugin.
 * executeWrapper reads eventName from the first argument object. "off" removes that listener, "on"
 * and "listenNativeEvent" hand the callback to CordovaEventCenter, and "emit" passes the name and
 * any object data to HybridEvent. The lifecycle callbacks forward to the same center, and pause
 * and resume also emit host "hide" and "show" events tagged with the activity.
 */
package com.telsalia.ilife.common.cordova.plugins.event;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telsalia.android.web.browser.plugin.AbstractCordovaPlugin;
import com.telsalia.ilife.common.hybrid.HybridEvent;
import com.telsalia.ilife.common.hybrid.event.CordovaEventCenter;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Event extends AbstractCordovaPlugin {
    /**
     * One center per plugin instance holds the listeners registered here; it is also the receiver
     * unregistered in onDestroy.
     */
    public CordovaEventCenter mCordovaEventListener = new CordovaEventCenter();

    @Override
    public boolean executeWrapper(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // checkParams returning true means the arguments are unusable, so the call is answered
        // with an error and still reported as handled.
        if (checkParams(args, cordova.getActivity())) {
            callbackContext.error("参数异常");
            return true;
        }

        JSONObject eventObject = args.getJSONObject(0);

        String eventName = eventObject.optString("eventName");

        // A missing or empty eventName ends the call as handled without answering the callback.
        if (TextUtils.isEmpty(eventName)) {
            return true;
        }

        // Only unrecognised actions reach the final return false.
        switch (action) {
            case "off":
                mCordovaEventListener.cancelListen(eventName);
                return true;
            case "on":
            case "listenNativeEvent":
                mCordovaEventListener.listen(eventName, callbackContext);
                return true;
            case "emit":
                // Without data the event is emitted bare; data that is present but not an object,
                // such as an array or string, emits nothing, yet the call still returns true.
                if (!eventObject.has("data")) {
                    HybridEvent.emit(eventName);
                } else if (eventObject.get("data") instanceof JSONObject) {
                    JSONObject data = eventObject.getJSONObject("data");
                    HybridEvent.emit(eventName, jsonToBundle(data));
                }
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        mCordovaEventListener.onInit(cordova.getContext());
    }

    @Override
    public void onPause(boolean multitasking) {
        super.onPause(multitasking);
        mCordovaEventListener.onPause();
        if (webView != null && webView.getView() != null && webView.getView().getHandler() != null) {
            // Hide is sent 1000 ms after pausing, and only when the view has a Handler to post to;
            // show on resume is sent at once.
            webView.getView().getHandler().postDelayed(() -> {
                emitHostEvent("hide");
            }, 1000);
        }
    }

    @Override
    public void onResume(boolean multitasking) {
        super.onResume(multitasking);
        mCordovaEventListener.onResume();
        emitHostEvent("show");
    }

    private void emitHostEvent(String hookEventName) {
        //宿主事件,传递viewId
        if (cordova.getActivity() != null) {
            Bundle bundle = new Bundle();
            // The activity's hashCode identifies the hosting screen, so show and hide from the
            // same activity carry the same viewId.
            bundle.putInt("viewId", cordova.getActivity().hashCode());
            HybridEvent.emit(hookEventName, bundle);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCordovaEventListener.onDestroy(cordova.getContext());
        LocalBroadcastManager.getInstance(cordova.getContext()).unregisterReceiver(mCordovaEventListener);
    }
}
