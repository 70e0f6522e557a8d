// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.app.data, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.app.data;

public class Point {
    public Point(double p0, double p1) {
    }
    public Point() {
    }
}
