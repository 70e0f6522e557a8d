// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.base.setup, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.base.setup;

public class MRSetupComposer {
    public static final Object initialized = null;
    public static final Object isInitializing = null;
    public static com.mpaas.mriver.base.setup.MRSetupComposer current() {
        return null;
    }
    public static Object getApplicationContext() {
        return null;
    }
    public static String getLanguage() {
        return null;
    }
    public static String getProductName() {
        return null;
    }
    public static android.content.ContextWrapper getTopActivity() {
        return null;
    }
    public static Object setApplication(android.app.Application p0) {
        return null;
    }
}
