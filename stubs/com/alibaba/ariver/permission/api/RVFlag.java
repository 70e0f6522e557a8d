// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.permission.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.permission.api;

public class RVFlag {
    public static boolean getOpenAuthGrantFlag(String p0) {
        return false;
    }
    public static void setOpenAuthGrantFlag(String p0, boolean p1) {
        
    }
}
