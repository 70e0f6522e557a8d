// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.api.sdk.mapbox, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.api.sdk.mapbox;

/** MapBox switches of the maps initializer (none are called here). */
public interface IMapBoxMapsInitializerInvoker {
}
