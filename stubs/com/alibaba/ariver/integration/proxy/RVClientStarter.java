// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.integration.proxy, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.integration.proxy;

public interface RVClientStarter {
    androidx.fragment.app.Fragment createFragment(android.content.Context p0, com.alibaba.ariver.integration.ipc.server.RVAppRecord p1, android.os.Bundle p2);
    com.alibaba.ariver.resource.api.prepare.PrepareController createPrepareController(com.alibaba.ariver.resource.api.prepare.PrepareContext p0, com.alibaba.ariver.resource.api.prepare.PrepareCallback p1);
    Class startClient(android.content.Context p0, com.alibaba.ariver.integration.ipc.server.RVAppRecord p1, android.content.Intent p2);
}
