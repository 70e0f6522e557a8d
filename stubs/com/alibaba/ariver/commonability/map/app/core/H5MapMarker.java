// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.app.core, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.app.core;

public class H5MapMarker {
    public int marker;
    public void setRotateAngle(float p0) {
        
    }
}
