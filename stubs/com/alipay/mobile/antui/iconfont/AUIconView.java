// Stand-in for vendor mini-program container SDK (com.alipay.mobile.antui.iconfont, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.antui.iconfont;

public class AUIconView {
    public Object setOnClickListener(Object p0) {
        return null;
    }
}
