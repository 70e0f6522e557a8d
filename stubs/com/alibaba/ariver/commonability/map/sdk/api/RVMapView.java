// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.sdk.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.sdk.api;

public class RVMapView {
    public RVMapView(android.content.Context p0) {
    }
    public RVMapView() {
    }
}
