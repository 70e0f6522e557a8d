// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.console, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.console;

public class ConsoleViewCreateCallback {
    public Object onConsoleViewCreated(com.alibaba.ariver.console.view.IConsoleView p0) {
        return null;
    }
}
