// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.view.autolayout.attr, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration.view.autolayout.attr;

public class PaddingAttr {
    public PaddingAttr(int p0) {
    }
    public PaddingAttr() {
    }
}
