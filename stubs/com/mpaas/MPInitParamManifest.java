// Stand-in for vendor mini-program container SDK (com.mpaas, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas;

public class MPInitParamManifest {
    public Object initParam(android.content.Context p0) {
        return null;
    }
}
