// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.integration, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.integration;

public class RVMain {
    public static Object createPage(android.app.Activity p0, String p1, boolean p2, android.os.Bundle p3, Object p4, com.alibaba.ariver.integration.CreatePageCallback p5) {
        return null;
    }
    /** Starts the app through the container's app manager; without one (no container runtime) the request is only logged. */
    public static void startApp(android.content.Context context, String appId, android.os.Bundle startParams, android.os.Bundle sceneParams) {
        com.alibaba.ariver.app.api.AppManager manager = com.alibaba.ariver.kernel.common.RVProxy.get(com.alibaba.ariver.app.api.AppManager.class);
        if (manager == null) {
            android.util.Log.w("RVMain", "no mini-program container: cannot start " + appId);
            return;
        }
        manager.startApp(appId, startParams, sceneParams);
    }
    public static class Callback {
    public void onFragmentCreate(androidx.fragment.app.Fragment p0) {
        
    }
    }
    public static Object createFragment(android.app.Activity p0, String p1, android.os.Bundle p2, android.os.Bundle p3, Object p4) {
        return null;
    }
}
