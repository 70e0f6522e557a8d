// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.tools, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.tools;

public class RVTools {
    public static boolean hasRun() {
        return false;
    }
}
