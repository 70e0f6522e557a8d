// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.engine.api;

public class Render {
    public Object getCurrentUri() {
        return null;
    }
    public com.alibaba.ariver.engine.api.RVEngine getEngine() {
        return null;
    }
    public com.alibaba.ariver.kernel.api.node.DataNode getPage() {
        return null;
    }
    public Object getRenderBridge() {
        return null;
    }
    public Object getRenderId() {
        return null;
    }
    public Object getStartParams() {
        return null;
    }
    public static android.app.Activity getActivity() {
        return null;
    }
    public static Object getScrollY() {
        return null;
    }
    public static String getUserAgent() {
        return null;
    }
    public static android.view.View getView() {
        return null;
    }
    public static void load(com.alibaba.ariver.engine.api.bridge.model.LoadParams p0) {
        
    }
    public static Object setScrollChangedCallback(com.alibaba.ariver.engine.api.bridge.model.ScrollChangedCallback p0) {
        return null;
    }
}
