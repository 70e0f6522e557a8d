// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.base.view.title, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.base.view.title;

public interface ITitleView {
    void applyTheme(com.mpaas.mriver.base.view.TitleBarTheme p0);
    android.view.View getContentView();
    android.view.View getDivider();
    android.view.View getOptionMenuContainer(int p0);
    android.view.View getOptionMenuContainer();
    boolean isShowHomeButton();
    void onRelease();
    void setAlpha(int p0, boolean p1);
    void setBackgroundColor(int p0);
    void setOptionMenu(android.graphics.Bitmap p0);
    void setPage(com.alibaba.ariver.app.api.Page p0);
    void setStatusBarColor(int p0);
    void setTitle(String p0);
    void setTitleEventDispatcher(com.mpaas.mriver.base.view.ITitleEventDispatcher p0);
    void setTitleImage(android.graphics.Bitmap p0, String p1);
    void setTitlePenetrate(boolean p0);
    void showBackButton(boolean p0);
    void showHomeButton(boolean p0);
    void showOptionMenu(boolean p0);
    void showTitleLoading(boolean p0);
    void addCapsuleButtonGroup(android.view.View p0);
    String getTitle();
}
