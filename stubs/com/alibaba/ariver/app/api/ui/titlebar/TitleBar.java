// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.ui.titlebar, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.ui.titlebar;

public interface TitleBar {
    android.view.View getContent();
    void setTitle(String p0, String p1, String p2, String p3, boolean p4);
}
