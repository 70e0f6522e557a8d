// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.base.other, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.base.other;

public class BaseMiniAppNavigator {
    public BaseMiniAppNavigator(android.content.Context p0, String p1, String p2) {
    }
    public BaseMiniAppNavigator() {
    }
    public boolean canNavigateToTargetApp() {
        return false;
    }
}
