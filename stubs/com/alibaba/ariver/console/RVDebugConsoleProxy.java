// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.console, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.console;

public interface RVDebugConsoleProxy {
    boolean getToggleButtonVisible(String p0);
    int getConsoleToggleButtonColor(android.app.Activity p0);
    int getDebugConsoleViewHeight(android.app.Activity p0);
    void initConsoleView(android.app.Activity p0, long p1, com.alibaba.ariver.console.ConsoleViewCreateCallback p2);
    void setToggleButtonVisible(String p0, boolean p1);
}
