// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.prepare, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api.prepare;

public interface RVPrepareStateProxy {
    public static void notifyStatus(Object p0, com.alibaba.ariver.resource.api.prepare.PrepareStatus p1) {
        
    }
    void notifyStatus(com.alibaba.ariver.resource.api.models.AppModel p0, com.alibaba.ariver.resource.api.prepare.PrepareStatus p1);
}
