// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.integration, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.integration;

public class RVMain {
    public static Object createPage(android.app.Activity p0, String p1, boolean p2, android.os.Bundle p3, Object p4, com.alibaba.ariver.integration.CreatePageCallback p5) {
        return null;
    }
    /** Starting a mini app needs the container runtime, which is not bundled: the request is only logged. */
    public static void startApp(android.content.Context p0, String p1, android.os.Bundle p2, android.os.Bundle p3) {
        android.util.Log.w("RVMain", "no mini-program container: cannot start " + p1);
    }
    public static class Callback {
    public void onFragmentCreate(androidx.fragment.app.Fragment p0) {
        
    }
    }
    public static Object createFragment(android.app.Activity p0, String p1, android.os.Bundle p2, android.os.Bundle p3, Object p4) {
        return null;
    }
}
