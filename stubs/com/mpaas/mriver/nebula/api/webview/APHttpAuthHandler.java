// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.nebula.api.webview, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.nebula.api.webview;

public interface APHttpAuthHandler {
    void cancel();
    void proceed(String p0, String p1);
    boolean useHttpAuthUsernamePassword();
}
