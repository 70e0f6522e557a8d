/*
 * Adapts hybrid-bridge results into replies on a Cordova callback, so a native call can answer the
 * page that started it. Every reply is one JSON object holding a code, plus errMsg and data when
 * they are present. Only onError goes out through the error channel. Both onFailed forms and all
 * three onSuccess forms go out as success, so the page must read the code to tell failure from
 * success. Each method sends nothing once the callback is null or already finished, so only the
 * first reply reaches the page.
 */
package com.telsalia.ilife.common.cordova;

import com.telsalia.ilife.common.hybrid.IHybridBridge;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CordovaHybridCallback implements IHybridBridge.HybridCallback {
    public CallbackContext mCallback;

    public CordovaHybridCallback(CallbackContext context) {
        mCallback = context;
    }

    /**
     * Fields are added only when non-null, so the page finds no errMsg key when message is null
     * and no data key when data is null. A JSONException is printed and the object built so far is
     * still returned.
     */
    private JSONObject getResultJSONOject(int code, String message, Object data) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            if (message != null) {
                result.put("errMsg", message);
            }
            if (data != null) {
                result.put("data", data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onError(int code, String message) {
        if (mCallback != null && !mCallback.isFinished()) {
            mCallback.error(getResultJSONOject(code, message, null));
        }
    }

    @Override
    public void onFailed(int code, String message) {
        if (mCallback != null && !mCallback.isFinished()) {
            mCallback.success(getResultJSONOject(code, message, null));
        }
    }

    @Override
    public void onSuccess(int code, JSONObject json) {
        if (mCallback != null && !mCallback.isFinished()) {
            mCallback.success(getResultJSONOject(code, null, json));
        }
    }

    @Override
    public void onFailed(int code, String message, JSONObject json) {
        if (mCallback != null && !mCallback.isFinished()) {
            mCallback.success(getResultJSONOject(code, message, json));
        }
    }

    @Override
    public void onSuccess(int code, JSONArray jsonArray) {
        if (mCallback != null && !mCallback.isFinished()) {
            mCallback.success(getResultJSONOject(code, null, jsonArray));
        }
    }

    @Override
    public void onSuccess(int code, String message) {
        // The string goes under data, not errMsg; for example, code 0 with "ok" gives
        // {"code":0,"data":"ok"}.
        if (mCallback != null && !mCallback.isFinished()) {
            mCallback.success(getResultJSONOject(code, null, message));
        }
    }
}
