// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.api.point.network, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.engine.api.point.network;

public class WebResourceResponseHandlePoint {
    public static Object onHandleResponse(String p0, boolean p1, boolean p2, Object p3, String p4, com.alibaba.fastjson.JSONObject p5) {
        return null;
    }
    public static void onHandleResponse(String p0, boolean p1, boolean p2, Object p3, String p4, Object p5) {
        
    }
}
