// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.tools.core, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.tools.core;

import com.alibaba.ariver.tools.message.OperationMessage;

/** The RVTools debugging session of the host (registered through RVProxy). */
public interface RVToolsManager {
    void dispatchOperationMessage(OperationMessage message);

    RVToolsContext getContext();

    String getCurrentAppId();

    interface RVToolsContext {
        boolean isConnected();
    }
}
