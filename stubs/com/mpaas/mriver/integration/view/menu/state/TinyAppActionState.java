// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.view.menu.state, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration.view.menu.state;

public class TinyAppActionState {
    public String getAction() {
        return null;
    }
    public String getCount() {
        return null;
    }
    public String getIconUnicode(android.content.res.Resources p0) {
        return null;
    }
    public Object getTips(android.content.res.Resources p0) {
        return null;
    }
}
