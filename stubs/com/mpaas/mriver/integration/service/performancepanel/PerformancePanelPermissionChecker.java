// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.service.performancepanel, host runtime, not rebuilt): the panel is for development versions only (start param "nbsv" of a debug or trial app).
package com.mpaas.mriver.integration.service.performancepanel;

import com.alibaba.ariver.app.api.Page;

public class PerformancePanelPermissionChecker implements PermissionChecker {
    @Override
    public boolean hasPermission(Page page) {
        if (page == null || page.getApp() == null || page.getApp().getStartParams() == null) {
            return false;
        }
        String version = page.getApp().getStartParams().getString("nbsv");
        return "debug".equalsIgnoreCase(version) || "trial".equalsIgnoreCase(version);
    }
}
