// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.base.view.menu, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.base.view.menu;

public interface IOptionMenuView {
    void applyTheme(com.mpaas.mriver.base.view.TitleBarTheme p0);
    android.view.View getInternalOptionMenuContainer();
    android.view.View getRightOptionMenuContainer();
    android.view.View getView();
    void setEventHandler(com.mpaas.mriver.base.view.menu.IOptionMenuEventHandler p0);
    void setPage(com.alibaba.ariver.app.api.Page p0);
    boolean showOptionMenu(com.alibaba.ariver.app.api.Page p0);
}
