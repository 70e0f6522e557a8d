// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.api.extension.bridge, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.api.extension.bridge;

public class SimpleBridgeExtension {
    public void onFinalized() {
        
    }
}
