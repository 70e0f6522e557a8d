// Stand-in for vendor mini-program container SDK (com.mpaas.core, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.core;

public class ComponentInitParam {
    public String getName() {
        return null;
    }
}
