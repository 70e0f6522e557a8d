// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.view, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration.view;

public interface ITinyMenuPopupWindow {
    void doDismissWithAnimation(boolean p0);
    boolean isShowMenu();
    boolean isShowing();
    void showMenu(android.content.Context p0);
    void onCreate(android.os.Bundle p0);
    void onStart();
    void setCurrentAppId(String p0);
    void setH5Page(com.alibaba.ariver.app.api.Page p0);
    void setMenus(java.util.List<Object> p0);
    void setOnMenuWindowDismissListener(Object p0);
    void setOnMenuWindowDismissListener(com.mpaas.mriver.integration.view.ITinyMenuPopupWindow.OnMenuWindowDismissListener p0);
    public interface OnMenuWindowDismissListener {
    }
}
