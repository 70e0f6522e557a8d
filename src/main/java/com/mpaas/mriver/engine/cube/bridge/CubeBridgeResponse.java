/*
 * Relays a native bridge result back to the cube caller's JS API callback. It logs the method and
 * instance ids with each result it passes on.
 */
package com.mpaas.mriver.engine.cube.bridge;

import com.alibaba.ariver.engine.api.bridge.model.SendToNativeCallback;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.antfin.cube.platform.handler.ICKJsApiHandler;

/**
 * cube forward observe implements
 * cube转发JsApi调用返回
 */
public class CubeBridgeResponse implements SendToNativeCallback {
  public static final String TAG = "NebulaX.AriverEngine:CubeBridgeResponse";
  public ICKJsApiHandler.JsApiCallback jsApiCallback;
  public String jsMethodName;
  public String appInstanceId;
  public String pageInstanceId;
  public CubeBridgeResponse(String methodName, String appInstanceId, String pageInstanceId, ICKJsApiHandler.JsApiCallback jsApiCallback) {
    this.jsApiCallback = jsApiCallback;
    this.jsMethodName = methodName;
    this.appInstanceId = appInstanceId;
    this.pageInstanceId = pageInstanceId;
  }


  @Override
  public void onCallback(JSONObject param, boolean keepCallback) {
    RVLogger.d(TAG, "cube jsapi send back , methodName="+jsMethodName+", appInstanceId="+appInstanceId+", pageInstanceId="+pageInstanceId+", param="+param +"  keepCallback="+keepCallback);
    if(jsApiCallback != null){
      // keepCallback picks between handleJsResultAlive and handleJsResult. Each result is wrapped
      // in a new JsApiResult. With a null callback, the result is only logged and then dropped.
      if(keepCallback){
        jsApiCallback.handleJsResultAlive(new ICKJsApiHandler.JsApiResult(param));
      }else{
        jsApiCallback.handleJsResult(new ICKJsApiHandler.JsApiResult(param));
      }
    }

  }
}
