// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.ui.loading, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.ui.loading;

public interface LoadingView {
    boolean backPressed();
    void dismiss();
    void show(String p0, int p1, boolean p2, boolean p3);
}
