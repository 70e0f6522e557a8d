// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.base.view.menu, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.base.view.menu;

public class OptionMenuViewFactoryProxy {
    public static Object createOptionMenu(android.content.Context p0, com.alibaba.ariver.app.api.Page p1) {
        return null;
    }
}
