// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.engine.api;

import com.alibaba.ariver.engine.api.bridge.EngineRouter;
import com.alibaba.ariver.engine.api.bridge.NativeBridge;
import com.alibaba.ariver.kernel.api.node.Node;

public interface RVEngine {
    NativeBridge getBridge();
    EngineRouter getEngineRouter();
    Node getNode();
    Render getTopRender();
    String getAppId();
    String getEngineType();
    String getInstanceId();
    boolean isReady();
    void onDestroy();
}
