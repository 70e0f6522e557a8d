// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.ui.tabbar, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.ui.tabbar;

public class TabBar {
    public Object isTabPage(com.alibaba.ariver.app.api.Page p0) {
        return null;
    }
}
