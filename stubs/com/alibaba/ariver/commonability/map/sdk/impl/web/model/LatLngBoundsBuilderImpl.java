// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.sdk.impl.web.model, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.sdk.impl.web.model;

public class LatLngBoundsBuilderImpl {
}
