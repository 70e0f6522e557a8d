package com.telsalia.android.web.browser.container.ui;

/**
 * H5 设置的标题栏右侧按钮：图标（base64）、文字及文字颜色
 */
public class RightButtonItem {
    public String icon;
    public String title;
    public String color;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
