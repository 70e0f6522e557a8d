// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map;

import com.alibaba.ariver.commonability.core.ProxyReference;
import com.alibaba.ariver.commonability.map.google.IGoogleEmbedMapService;

/** Host services of the map app layer, looked up through RVProxy. */
public enum MapProxyPool {
    INSTANCE;

    public final ProxyReference<IGoogleEmbedMapService> googleEmbedMapService = new ProxyReference<>(IGoogleEmbedMapService.class);
}
