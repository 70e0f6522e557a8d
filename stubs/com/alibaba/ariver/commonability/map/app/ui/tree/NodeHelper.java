// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.app.ui.tree, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.app.ui.tree;

public class NodeHelper {
    public static Object toNodes(com.alibaba.fastjson.JSONObject p0) {
        return null;
    }
}
