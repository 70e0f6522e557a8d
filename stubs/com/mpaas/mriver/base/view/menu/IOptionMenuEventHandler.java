// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.base.view.menu, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.base.view.menu;

public interface IOptionMenuEventHandler {
    void onExitAppEvent();
    void onPopMenuEvent();
    void attachPage(com.alibaba.ariver.app.api.Page p0);
    android.view.View getContent();
    android.view.View getDivider();
    android.graphics.Bitmap getImgTitle();
    String getSubTitle();
    String getTitle();
    int getTitleColor();
    String getTransparentTitle();
    void onDestroy();
    void setDivider(android.view.View p0);
    void setTitle(String p0, String p1, String p2, String p3, boolean p4);
    void setTitleColor(int p0, boolean p1, boolean p2);
    void setTransparentTitle(String p0);
    void showBackButton(boolean p0);
    void showOptionMenu(boolean p0);
    void showTitleLoading(boolean p0);
}
