// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.api.sdk.mapbox, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.api.sdk.mapbox;

public interface IMapBoxTextureMapViewInvoker {
    void loadWorldVectorMap(com.alibaba.ariver.commonability.map.sdk.api.ITextureMapView p0, boolean p1);
}
