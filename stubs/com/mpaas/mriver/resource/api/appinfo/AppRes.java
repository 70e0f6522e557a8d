// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.api.appinfo, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.resource.api.appinfo;

public class AppRes {
    public Object data;
    public Object discardData;
}
