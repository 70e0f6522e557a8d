// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.integration, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.integration;

public class RVInitializer {
    public static com.alibaba.ariver.integration.RVManifest getProjectManifest() {
        return null;
    }
    public static void init(android.content.Context p0) {
        
    }
}
