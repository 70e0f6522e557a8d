// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.prepare, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api.prepare;

public class PrepareStatus {
    public PrepareStatus(int p0, Object p1) {
    }
    public PrepareStatus() {
    }
    public PrepareStatus(int p0, String p1) {
    }
    public Object code;
    public Object msg;
    public Object startData;
    public int startParams;
    public int step;
}
