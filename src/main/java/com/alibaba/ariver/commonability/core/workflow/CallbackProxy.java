/*
 * Wraps a bridge callback so that each response is first forwarded unchanged to the wrapped
 * callback and then reported as a monitor event. The event carries the stored app id, JS API name,
 * request parameters and the response, each attached only when present. Workflow.analyse builds
 * this wrapper in place of its own callback.
 */
package com.alibaba.ariver.commonability.core.workflow;

import android.text.TextUtils;

import com.alibaba.ariver.commonability.core.util.Monitor;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.fastjson.JSONObject;

public class CallbackProxy implements BridgeCallback {
    public BridgeCallback mCallback;
    public JSONObject mParam;
    public String mJsAPI;
    public String mAppId;
    public String mEventId;

    public CallbackProxy(BridgeCallback callback, JSONObject param, String jsAPI, String appId, String eventId) {
        mCallback = callback;
        mParam = param;
        mJsAPI = jsAPI;
        mAppId = appId;
        mEventId = eventId;
    }

    /**
     * Builds one event per response under mEventId. Empty app id or API name and null request or
     * response objects are left out, and the event is sent even when nothing was attached.
     */
    private void analyse(JSONObject resParam) {
        Monitor.Event rpc = Monitor.event(mEventId);
        if (!TextUtils.isEmpty(mAppId)) {
            rpc.bindApp(mAppId);
        }
        if (!TextUtils.isEmpty(mJsAPI)) {
            rpc.append("js_api", mJsAPI);
        }
        if (mParam != null) {
            rpc.append("request_param", mParam.toJSONString());
        }
        if (resParam != null) {
            rpc.append("response_param", resParam.toJSONString());
        }
        rpc.send();
    }


    @Override
    public void sendBridgeResponse(BridgeResponse bridgeResponse) {
        // The caller receives the response before reporting runs, so reporting happens only after
        // delivery.
        mCallback.sendBridgeResponse(bridgeResponse);
        analyse(bridgeResponse.get());
    }

    @Override
    public void sendJSONResponse(JSONObject result, boolean keepCallback) {
        mCallback.sendJSONResponse(result, keepCallback);
        analyse(result);
    }

    @Override
    public void sendJSONResponse(JSONObject result) {
        mCallback.sendJSONResponse(result);
        analyse(result);
    }


}
