// Stand-in for vendor mini-program container SDK (com.antfin.cube.cubebridge, host runtime, not rebuilt): the members the integration layer uses.
package com.antfin.cube.cubebridge;

public class JSRuntime {
    public static class CKComponentModel {
    }
}
