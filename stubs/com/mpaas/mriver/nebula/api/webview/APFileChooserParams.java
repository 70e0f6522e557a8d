// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.nebula.api.webview, host runtime, not rebuilt): what a page's file input asks for (accepted types, camera capture).
package com.mpaas.mriver.nebula.api.webview;

public class APFileChooserParams {
    private final String[] acceptTypes;
    private final boolean captureEnabled;

    public APFileChooserParams(String[] acceptTypes, boolean captureEnabled) {
        this.acceptTypes = acceptTypes;
        this.captureEnabled = captureEnabled;
    }

    public String[] getAcceptTypes() {
        return acceptTypes;
    }

    public boolean isCaptureEnabled() {
        return captureEnabled;
    }
}
