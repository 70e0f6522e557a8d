// Stand-in for the Ariver RVTools debugger (com.alibaba.ariver.tools, host runtime, not rebuilt): whether the host has started a tools session.
package com.alibaba.ariver.tools;

public class RVTools {
    private static volatile boolean sRun;

    /** Called by the host when it starts (true) or ends (false) a tools session. */
    public static void setRun(boolean run) {
        sRun = run;
    }

    public static boolean hasRun() {
        return sRun;
    }
}
