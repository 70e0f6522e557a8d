// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.app.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.app.utils;

public interface WKT {
    public static class Builder {
    public com.alibaba.ariver.commonability.map.app.utils.WKT.WKTPoint build(double p0, double p1) {
        return null;
    }
    }
    public static class WKTPoint {
    }
}
