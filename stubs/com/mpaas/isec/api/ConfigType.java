// Stand-in for vendor mini-program container SDK (com.mpaas.isec.api, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.isec.api;

public class ConfigType {
    public ConfigType(String p0, int p1) {
    }
    public ConfigType() {
    }
}
