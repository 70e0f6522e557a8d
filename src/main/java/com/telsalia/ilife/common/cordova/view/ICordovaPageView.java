package com.telsalia.ilife.common.cordova.view;

import com.telsalia.ilife.common.cordova.plugins.ui.RightButtonItem;

import java.util.List;

/**
 * These are operations a hosting page exposes for its title, left and right buttons, and back
 * handling.
 */
public interface ICordovaPageView {

    /**
     * 设置标题
     */
    void setTitle(String title);

    void setTitle(String title, String value);

    /**
     * webview行为
     */
    void setWebViewBehavior(String opttype, String value);

    /**
     * 设置左边按钮属性
     *
     * @param type     0左边显示一个图片作为按钮
     * @param text     左侧按钮标题
     * @param backable 是否点击返回，仅type=0时有效
     * @param icon     左侧按钮图标url
     * @param success  函数名称
     * @param id       函数ID
     */
    void setLeftButtonAction(int type, String text, boolean backable, String icon, String success, String id);

    /**
     * 设置右侧按钮
     */
    void setRightBtn(List<RightButtonItem> data, String success);

    /**
     * 左侧back键
     */
    void doLeftBackClick();

    /**
     * 左右按钮还原默认状态
     */
    void hideRightBtn();

    /**
     * 物理返回键
     */
    void onBackButtonPress();

    void forceClose();
}
