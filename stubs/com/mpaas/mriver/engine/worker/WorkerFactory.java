// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.engine.worker, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.engine.worker;

public class WorkerFactory {
    public static final Object WorkerType = null;
}
