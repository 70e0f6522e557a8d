// Stand-in for vendor mini-program container SDK (com.uc.webview.export.extension, host runtime, not rebuilt): the members the integration layer uses.
package com.uc.webview.export.extension;

public class IRunningCoreInfo {
    public Object failedInfo() {
        return null;
    }
    public Object libPath() {
        return null;
    }
}
