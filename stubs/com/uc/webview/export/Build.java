// Stand-in for the UC U4 web engine (com.uc.webview.export, not served here): version of the core, which here is the framework WebView.
package com.uc.webview.export;

public class Build {
    public static final String CORE_TIME = "0";

    public static class Version {
        public static final String NAME = "framework-webview";
    }
}
