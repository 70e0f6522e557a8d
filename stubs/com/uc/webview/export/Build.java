// Stand-in for vendor mini-program container SDK (com.uc.webview.export, host runtime, not rebuilt): the members the integration layer uses.
package com.uc.webview.export;

public class Build {
    public static final String CORE_TIME = "CORE_TIME";
    public static final Object Version = null;
}
