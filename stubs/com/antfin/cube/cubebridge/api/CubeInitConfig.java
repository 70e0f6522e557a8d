// Stand-in for vendor mini-program container SDK (com.antfin.cube.cubebridge.api, host runtime, not rebuilt): the members the integration layer uses.
package com.antfin.cube.cubebridge.api;

public class CubeInitConfig {
}
