// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.console.view, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.console.view;

public interface IConsoleView {
    void destroy();
    android.view.View getView();
    void sendMsg(String p0, com.alibaba.fastjson.JSONObject p1);
}
