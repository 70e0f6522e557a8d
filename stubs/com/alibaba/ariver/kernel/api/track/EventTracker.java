// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.api.track, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.api.track;

public interface EventTracker {
    void addAttr(com.alibaba.ariver.kernel.api.node.Node p0, String p1, String p2);
    com.alibaba.ariver.kernel.api.track.Event cost(com.alibaba.ariver.kernel.api.node.Node p0, String p1, long p2);
    com.alibaba.ariver.kernel.api.track.Event error(com.alibaba.ariver.kernel.api.node.Node p0, String p1, String p2);
    void event(com.alibaba.ariver.kernel.api.node.Node p0, com.alibaba.ariver.kernel.api.track.Event p1);
    com.alibaba.ariver.kernel.api.track.Event interceptLoad(com.alibaba.ariver.kernel.api.node.Node p0, String p1, java.util.Map<String, Object> p2);
    void logPageAbnormal(com.alibaba.ariver.kernel.api.node.Node p0);
    com.alibaba.ariver.kernel.api.track.Event stub(com.alibaba.ariver.kernel.api.node.Node p0, String p1);
    com.alibaba.ariver.kernel.api.track.Event stub(com.alibaba.ariver.kernel.api.node.Node p0, String p1, long p2);
    com.alibaba.ariver.kernel.api.track.Event whiteScreen(String p0, String p1, java.util.Map<String, Object> p2);
    com.alibaba.ariver.kernel.api.track.Event whiteScreen(com.alibaba.ariver.kernel.api.node.Node p0, String p1, String p2, String p3, java.util.Map<String, Object> p4);
    com.alibaba.ariver.kernel.api.track.Event whiteScreen(com.alibaba.ariver.kernel.api.node.Node p0, String p1, String p2, java.util.Map<String, Object> p3);
}
