// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.point, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration.point;

public class EmbedViewPoint {
    public void onEmbedViewDestroyBefore(com.alibaba.ariver.app.api.Page p0, String p1) {
        
    }
}
