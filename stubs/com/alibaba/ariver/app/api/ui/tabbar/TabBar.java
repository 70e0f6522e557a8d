// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.ui.tabbar, host runtime, not rebuilt): an app's tab bar (this container loads no tab bar config, so no page is a tab page).
package com.alibaba.ariver.app.api.ui.tabbar;

public class TabBar {
    public boolean isTabPage(com.alibaba.ariver.app.api.Page page) {
        return false;
    }
}
