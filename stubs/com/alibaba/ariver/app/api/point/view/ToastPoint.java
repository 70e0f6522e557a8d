// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.point.view, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.point.view;

public class ToastPoint {
    public Object showToast(android.content.Context p0, String p1, int p2, String p3, int p4, int p5) {
        return null;
    }
}
