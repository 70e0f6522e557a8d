// Stand-in for vendor mini-program container SDK (com.mpaas.core.impl, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.core.impl;

public class MPInit {
    public static com.mpaas.core.impl.MPInit getInstance() {
        return null;
    }
    public static com.mpaas.core.MPInitParam getMPInitParam() {
        return null;
    }
    public Object hasInit() {
        return null;
    }
    public void init(android.app.Application p0, com.mpaas.core.MPInitParam p1) {
        
    }
}
