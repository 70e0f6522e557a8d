// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.engine.cube.adaptor, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.engine.cube.adaptor;

public class PerformanceHandlerAdapter {
}
