// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.tools.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.tools.utils;

public class ConfigUtils {
    public static com.alibaba.fastjson.JSONObject getConfig(String p0) {
        return null;
    }
    public static void checkAppConfig(com.alibaba.fastjson.JSONObject p0, Object p1) {
        
    }
    public static Object isEnabled(String p0, Object p1) {
        return null;
    }
}
