// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.base.proxy, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.base.proxy;

public interface MiniAppNavigatorCreatorProxy {
    com.mpaas.mriver.base.other.BaseMiniAppNavigator create(android.content.Context p0, String p1, String p2);
}
