// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.compositeui.multilevel, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.compositeui.multilevel;

public class MultilevelSelectCallBack {
    public void onCancel() {
        
    }
    public void onSuccess(com.alibaba.fastjson.JSONArray p0) {
        
    }
}
