// Stand-in for vendor mini-program container SDK (com.antfin.cube.platform.handler, host runtime, not rebuilt): the members the integration layer uses.
package com.antfin.cube.platform.handler;

public class CKException {
}
