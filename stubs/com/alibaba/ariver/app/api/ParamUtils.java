// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api;

public class ParamUtils {
    public static void parseMagicOptions(android.os.Bundle p0, String p1) {
        
    }
    public static void unify(android.os.Bundle p0, String p1, boolean p2) {
        
    }
    public static void unifyAll(android.os.Bundle p0, boolean p1) {
        
    }
}
