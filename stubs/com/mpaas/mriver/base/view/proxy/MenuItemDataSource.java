// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.base.view.proxy, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.base.view.proxy;

public class MenuItemDataSource {
    public static java.util.List<com.mpaas.mriver.base.view.menu.MriverMenuItem> getDataSource(String p0) {
        return null;
    }
}
