// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.tools.core, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.tools.core;

public class RVToolsManager {
    public void dispatchOperationMessage(com.alibaba.ariver.tools.message.OperationMessage p0) {
        
    }
    public Object getContext() {
        return null;
    }
    public Object getCurrentAppId() {
        return null;
    }
}
