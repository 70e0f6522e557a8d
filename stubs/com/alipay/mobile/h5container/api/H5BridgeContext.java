// Stand-in for the Nebula H5 container (host runtime, not served here): answers one JavaScript call; hands each result to its listener and keeps the last one.
package com.alipay.mobile.h5container.api;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

public class H5BridgeContext {
    public interface ResultListener {
        void onResult(JSONObject result);
    }

    private final Activity activity;
    private final ResultListener listener;
    private JSONObject lastResult;

    public H5BridgeContext(Activity activity, ResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean sendBridgeResult(JSONObject result) {
        lastResult = result;
        if (listener != null) {
            listener.onResult(result);
        }
        return true;
    }

    public boolean sendBridgeResult(String key, Object value) {
        JSONObject result = new JSONObject();
        result.put(key, value);
        return sendBridgeResult(result);
    }

    public boolean sendError(H5Event event, H5Event.Error error) {
        JSONObject result = new JSONObject();
        result.put("error", error.code());
        result.put("errorMessage", error.name());
        return sendBridgeResult(result);
    }

    public boolean sendError(int error, String errorMessage) {
        JSONObject result = new JSONObject();
        result.put("error", error);
        result.put("errorMessage", errorMessage);
        return sendBridgeResult(result);
    }

    public JSONObject getLastResult() {
        return lastResult;
    }
}
