// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.base.view.proxy, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.base.view.proxy;

public interface ActivityAnimBeanProxy {
    com.alibaba.ariver.app.api.activity.ActivityAnimBean getAnimBean(android.content.Context p0, com.alibaba.ariver.integration.ipc.server.RVAppRecord p1, android.os.Bundle p2);
}
