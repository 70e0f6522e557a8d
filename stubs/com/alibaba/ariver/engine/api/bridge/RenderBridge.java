// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.api.bridge, host runtime, not rebuilt): carries native-to-page messages of one render; without a page kernel behind it a message goes nowhere.
package com.alibaba.ariver.engine.api.bridge;

import com.alibaba.ariver.engine.api.bridge.model.RenderCallContext;
import com.alibaba.ariver.engine.api.bridge.model.SendToRenderCallback;

public class RenderBridge {
    public void sendToRender(RenderCallContext context, SendToRenderCallback callback) {
    }
}
