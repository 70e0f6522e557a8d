// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.api.track, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.api.track;

public class Event {
    public Object getTimestamp() {
        return null;
    }
    public String getTrackId() {
        return null;
    }
    public void putAttr(String p0, Object p1) {
        
    }
    public void setTrackId(String p0) {
        
    }
}
