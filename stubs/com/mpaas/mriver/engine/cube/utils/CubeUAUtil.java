// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.engine.cube.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.engine.cube.utils;

public class CubeUAUtil {
    public static String getUA() {
        return null;
    }
}
