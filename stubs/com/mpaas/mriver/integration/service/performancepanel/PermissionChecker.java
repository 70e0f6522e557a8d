// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.service.performancepanel, host runtime, not rebuilt): who may open the performance panel.
package com.mpaas.mriver.integration.service.performancepanel;

public interface PermissionChecker {
    boolean hasPermission(com.alibaba.ariver.app.api.Page page);
}
