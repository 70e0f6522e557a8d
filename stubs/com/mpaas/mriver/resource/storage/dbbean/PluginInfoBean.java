// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.storage.dbbean, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.resource.storage.dbbean;

public class PluginInfoBean {
}
