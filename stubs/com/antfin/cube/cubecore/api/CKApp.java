// Stand-in for vendor mini-program container SDK (com.antfin.cube.cubecore.api, host runtime, not rebuilt): the members the integration layer uses.
package com.antfin.cube.cubecore.api;

public interface CKApp {
    String getAppInstanceId();
    void onDestroy();
    com.alibaba.fastjson.JSONObject callJsBridge(String p0, com.alibaba.fastjson.JSONObject p1);
    com.antfin.cube.cubecore.api.CKView createPage(android.app.Activity p0, String p1, int p2, int p3, android.os.Bundle p4);
}
