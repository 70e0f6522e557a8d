// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.model, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.model;

public class AppConfigModel {
    public com.alibaba.fastjson.JSONObject getPageLaunchParams() {
        return null;
    }
    public java.util.List<String> getPages() {
        return null;
    }
}
