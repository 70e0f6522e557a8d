// Stand-in for vendor mini-program container SDK (com.alipay.mobile.antui.iconfont.model, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.antui.iconfont.model;

public class MessagePopItem {
    public MessagePopItem(String p0) {
    }
    public MessagePopItem() {
    }
    public Object title;
}
