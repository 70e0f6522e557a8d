package com.mpaas.mriver.integration.view;

import android.content.Context;

import com.alibaba.ariver.app.api.Page;
import com.mpaas.mriver.integration.view.menu.TinyMenuItemData;

import java.util.List;

/**
 * The "more" menu of a tiny app title bar: a popup or a modal sheet of TinyMenuItemData.
 */
public interface ITinyMenuPopupWindow {

    /**
     * Told when the menu window has gone away.
     */
    interface OnMenuWindowDismissListener {
        void onDismiss(ITinyMenuPopupWindow window);
    }

    void setH5Page(Page page);

    void setCurrentAppId(String appId);

    void setMenus(List<TinyMenuItemData> menus);

    void setOnMenuWindowDismissListener(OnMenuWindowDismissListener listener);

    void showMenu(Context context);

    boolean isShowMenu();

    boolean isShowing();

    void doDismissWithAnimation(boolean animation);
}
