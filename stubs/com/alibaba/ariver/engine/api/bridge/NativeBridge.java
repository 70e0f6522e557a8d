// Stand-in for the Ariver container core (host runtime, not rebuilt): carries a JS call to native; without the container's dispatcher every call is answered "not found".
package com.alibaba.ariver.engine.api.bridge;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.engine.api.bridge.model.SendToNativeCallback;

public class NativeBridge {
    public void sendToNative(NativeCallContext context, SendToNativeCallback callback) {
        if (callback != null) {
            callback.onCallback(BridgeResponse.NOT_FOUND.get(), false);
        }
    }
}
