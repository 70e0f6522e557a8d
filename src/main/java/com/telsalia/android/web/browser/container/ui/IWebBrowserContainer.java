/*
 * Declares what a screen hosting the web browser must offer for its title bar: left and right
 * buttons with callbacks, title text and styling, back handling and a forced close.
 */
package com.telsalia.android.web.browser.container.ui;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface IWebBrowserContainer {

    /**
     * This is a source-retention IntDef, so the three int actions are checked only by lint and
     * leave no annotation in the compiled code.
     */
    @IntDef({TitleBarClickEvent.BACK, TitleBarClickEvent.CLOSE, TitleBarClickEvent.CUSTOM})
    @Retention(RetentionPolicy.SOURCE)
    @interface TitleBarClickEvent {
        int BACK = 0;
        int CLOSE = 1;
        int CUSTOM = 2;
    }

    void setRightBtn(List<RightButtonItem> rightBtns, String levelBtnCallback);

    void hideRightBtn();

    void setTitleBarStyle(String titleBarStyle, String titleTextStyle);

    /**
     * 点击左侧按钮
     */
    void onLeftButtonClicked();

    /**
     * @param title         标题文本
     */
    void setLeftButtonAction(@TitleBarClickEvent int action, String title,
                             boolean showCloseBtn, String icNavCloseUrl, String icNavBackUrl, String callback);

    /**
     * 设置顶部标题内容
     *
     * @param channelName 频道名
     */
    void setTitle(String channelName, String colorStyle);

    void onBackButtonPressed();

    void forceClose();

}
