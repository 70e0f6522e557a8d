// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.view.autolayout, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration.view.autolayout;

public class AutoLayoutUtils {
    public static void applyChildrenForAutoLayout(android.view.ViewGroup p0, float p1) {
        
    }
}
