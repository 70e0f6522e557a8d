// Stand-in for vendor mini-program container SDK (com.mpaas.core, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.core;

public class MPInitParam {
    public com.mpaas.mriver.api.cube.MriverCubeInitParam getComponentInitParam(String p0) {
        return null;
    }
    public static Object obtain() {
        return null;
    }
}
