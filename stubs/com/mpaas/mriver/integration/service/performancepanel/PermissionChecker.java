// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.service.performancepanel, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration.service.performancepanel;

public class PermissionChecker {
    public boolean hasPermission(com.alibaba.ariver.app.api.Page p0) {
        return false;
    }
}
