// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.ui, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.ui;

public class ViewUtils {
    public static boolean isTransparentTitle(android.os.Bundle p0, String p1) {
        return false;
    }
}
