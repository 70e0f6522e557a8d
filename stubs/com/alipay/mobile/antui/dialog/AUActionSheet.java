// Stand-in for vendor mini-program container SDK (com.alipay.mobile.antui.dialog, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.antui.dialog;

public class AUActionSheet {
    public AUActionSheet(android.content.Context p0, String p1, Object p2, java.util.List<com.alipay.mobile.antui.iconfont.model.MessagePopItem> p3, Object p4, Object p5, Object p6) {
    }
    public AUActionSheet() {
    }
    public AUActionSheet(android.content.Context p0, java.util.List<com.alipay.mobile.antui.iconfont.model.MessagePopItem> p1, Object p2) {
    }
    public void show() {
        
    }
}
