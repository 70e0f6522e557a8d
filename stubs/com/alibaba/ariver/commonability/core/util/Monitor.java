// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.core.util, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.core.util;

public class Monitor {
    public static com.alibaba.ariver.commonability.core.util.Monitor.Event event(String p0) {
        return null;
    }
    public static class Event {
    }
}
