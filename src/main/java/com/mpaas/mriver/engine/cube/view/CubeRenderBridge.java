/*
 * Delivers framework messages to a cube page through the CKView JS bridge. executeSendToRender
 * checks the context, reshapes "syncMessage" payloads, stamps page and instance ids onto the
 * parameters, calls callJsBridge, and hands the result, or an empty object, to the callback. The
 * CKView passed at construction is used for every send.
 */
package com.mpaas.mriver.engine.cube.view;

import android.text.TextUtils;

import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.model.RenderCallContext;
import com.alibaba.ariver.engine.api.bridge.model.SendToRenderCallback;
import com.alibaba.ariver.engine.common.bridge.BaseRenderBridgeImpl;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.antfin.cube.cubecore.api.CKView;

public class CubeRenderBridge extends BaseRenderBridgeImpl{
    public static final String TAG = "NebulaX.AriverEngine:CubeRenderBridge";
    public CKView mCKView;

    public CubeRenderBridge(CKView mCKView, Node owner){
        super(owner);
        this.mCKView = mCKView;
    }

    /**
     * Ids go into the nested "data" object when one exists, otherwise into params itself. The
     * outer object is returned either way, so {"data":{}} becomes {"data":{"pageName":...,
     * "instanceId":..., "appInstanceId":...}}.
     */
    private JSONObject warpCubeWebResp(Render target, JSONObject params) {
        if (params == null){
            params = new JSONObject();
        }
        JSONObject wrappedParams = params.getJSONObject("data");
        if (wrappedParams == null){
            wrappedParams = params;
        }

        wrappedParams.put("pageName", target.getCurrentUri());
        wrappedParams.put("instanceId", target.getRenderId());
        wrappedParams.put("appInstanceId", mCKView.getAppInstanceId());
        return params;
    }

    /**
     * Moves the "data" value to the "syncMessage" key, for example {"data":"x"} becomes
     * {"syncMessage":"x"}, and a missing "data" gives an empty string.
     */
    private void wrapSyncMessage(JSONObject param) {
        String data = JSONUtils.getString(param, "data", "");
        param.remove("data");
        param.put("syncMessage", data);
    }

    @Override
    public void executeSendToRender(RenderCallContext context, SendToRenderCallback callback) {
        // A message with no action is dropped with only a log, and the callback is not called.
        if(context == null || TextUtils.isEmpty(context.getAction())){
            RVLogger.e(TAG, "cube platformKernelExecuteSendToView  context is null or action is empty");
            return;
        }
        JSONObject params = context.getParam();
        // This runs before the ids are stamped, so once "data" is removed they land on the
        // top-level params.
        if (context.getAction().startsWith("syncMessage")){
            if (params == null) {
                params = new JSONObject();
            }
            wrapSyncMessage(params);
        }
        JSONObject wrappedParams;
        try {
            wrappedParams = warpCubeWebResp(context.getTarget(), params);
            RVLogger.d(TAG, "cube sendToView, action=" + context.getAction() + ",  params="
                    + wrappedParams );
            // The call is synchronous and its return value is the reply to the callback.
            JSONObject callbackResult = mCKView.callJsBridge(context.getAction(), wrappedParams);
            if(callback != null){
                RVLogger.d(TAG, "cube sendToView, action=" + context.getAction() + ",  return="
                        + callbackResult );
                // A null bridge result still completes the callback, with an empty object.
                if (callbackResult != null) {
                    callback.onCallBack(callbackResult);
                } else {
                    callback.onCallBack(new JSONObject());
                }
            }
        } catch (Exception e) {
            // Any exception from wrapping or the bridge call is logged, and the callback is not
            // called.
            RVLogger.e(TAG, "cube callJsBridge exception", e);
        }
    }
}
