// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.api.legacy, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.resource.api.legacy;

public class LegacyPluginInfoRes {
    public int plugins;
}
