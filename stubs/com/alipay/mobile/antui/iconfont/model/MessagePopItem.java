// Stand-in for the AntUI widget library (com.alipay.mobile.antui.iconfont.model, not served here): one row of an action sheet.
package com.alipay.mobile.antui.iconfont.model;

public class MessagePopItem {
    public String title;

    public MessagePopItem() {
    }

    public MessagePopItem(String title) {
        this.title = title;
    }
}
