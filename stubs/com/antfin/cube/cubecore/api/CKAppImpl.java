// Stand-in for vendor mini-program container SDK (com.antfin.cube.cubecore.api, host runtime, not rebuilt): the members the integration layer uses.
package com.antfin.cube.cubecore.api;

public class CKAppImpl {
}
