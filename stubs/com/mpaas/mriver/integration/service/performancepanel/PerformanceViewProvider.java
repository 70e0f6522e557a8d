// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.service.performancepanel, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration.service.performancepanel;

public class PerformanceViewProvider {
    public android.view.ViewGroup.LayoutParams generatePerformancePanelParams(android.app.Activity p0) {
        return null;
    }
    public android.view.View provideView(android.app.Activity p0, android.view.ViewGroup p1, Object p2) {
        return null;
    }
    public void bindData(Object p0) {
        
    }
    public void refreshRecycleView(Object p0) {
        
    }
}
