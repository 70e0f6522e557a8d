// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.engine, host runtime, not rebuilt): the bridge script a web page gets on load, with the page's parameters as globals.
package com.mpaas.mriver.engine;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class WebRenderUtils {
    public static String loadJsBridge(Map<String, String> params, Page page, String renderId) {
        JSONObject vars = new JSONObject();
        if (params != null) {
            vars.putAll(params);
        }
        vars.put("renderId", renderId);
        vars.put("pageUrl", page == null ? null : page.getPageURI());
        return "(function(){window.__mriver=" + vars.toJSONString() + ";"
                + "document.dispatchEvent(new Event('AlipayJSBridgeReady'));})();";
    }
}
